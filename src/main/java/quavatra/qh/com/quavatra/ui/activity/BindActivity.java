/*
 * Shows the info screen for one device and lets the user act on it. initViews reads the device's
 * attributes from the "data" bundle extra and turns the RGB/CCT order indices into display names.
 * It then shows or hides each action row according to host status, modeType, way and the
 * isRead/isBleDev flags, and finally calls initData to attach click listeners. Network calls
 * (firmware lookup, bind list, unbind) deliver their results through LiveData to observer callback
 * classes that are told apart by an integer code. The activity's Handler is installed on the
 * shared application object while the screen lives and is cleared in onDestroy.
 */
package quavatra.qh.com.quavatra.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.s;
import androidx.lifecycle.MutableLiveData;

import app.callbacks.BindActivityClickListener;
import app.callbacks.BindCheckedChangeListener;
import app.callbacks.BindDialogCallback;
import app.callbacks.BindNameObserver;
import app.callbacks.BindResultObserver;
import app.callbacks.ListAdapter;
import app.message.handler.MessageDispatcher;
import app.api2.ApiClient;
import app.net.RequestManager;
import app.api.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;

import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.base.BaseActivity;
import quavatra.qh.com.quavatra.base.BaseViewModel;
import quavatra.qh.com.quavatra.bean.BindDevData;
import quavatra.qh.com.quavatra.bean.basebean.ParamsBuilder;
import quavatra.qh.com.quavatra.databinding.ActivityBindBinding;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.BIndActivityViewModel;
import quavatra.qh.com.quavatra.utils.ToastUtils;
import quavatra.qh.com.techlifepro.R;

public class BindActivity
        extends BaseActivity<BIndActivityViewModel, ActivityBindBinding> {
    public static final int DEFAULT_MODE = 0;
    public final ArrayList deviceList;
    public final Handler handler;
    public boolean isConnect;
    public boolean isFinished;
    public boolean isHost;
    public boolean isRead;
    public boolean isShowPwd;
    public ListAdapter deviceListAdapter;
    public int modeType;
    /**
     * Index into rgbNames; a value outside that array's range leaves the RGB label unchanged.
     */
    public int rgbOrder;
    /**
     * Numbered after the RGB orders, so cctNames is indexed by cctOrder minus rgbNames.length.
     */
    public int cctOrder;
    public int memorySwitch;
    public String pwd;
    /**
     * Picks which action rows are shown; initViews checks the values 0, 2, 4, 5, 9, 10 and 12.
     */
    public int way;
    public TextView upgradeView;
    public int deviceType;
    /**
     * Read by onWifiConfig to choose between unbinding with a success toast and showing a failure
     * toast.
     */
    public boolean wifiOpSuccess;
    /**
     * Stays -1 until the bundle supplies it; any value of 0 or less makes the version label show
     * "0".
     */
    public int deviceVersionMinor;
    public String[] rgbNames;
    public String[] cctNames;
    public String macAddress;
    public String deviceName;
    public String deviceVersion;
    public boolean isBleDev;
    public String wifiName;

    /**
     * With no "data" bundle, modeType stays 0 and isRead stays false, so the branches that
     * dereference deviceVersion are never reached.
     */
    public BindActivity() {
        macAddress = "";
        deviceName = "";
        deviceType = -1;
        isShowPwd = false;
        deviceVersionMinor = -1;
        way = 0;
        isHost = false;
        isRead = false;
        isConnect = false;
        isBleDev = false;
        pwd = "";
        deviceList = new ArrayList<>();
        wifiName = "";
        memorySwitch = 0;
        // Installed as the application-wide handler in initViews, so messages posted through
        // application.handler reach this activity.
        handler = new Handler(new MessageDispatcher(2, this));
        wifiOpSuccess = false;
        isFinished = false;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_bind;
    }

    @Override
    public final void initViews() {
        rgbNames = getResources().getStringArray(R.array.rgbs);
        cctNames = getResources().getStringArray(R.array.ccts);
        // Messages posted through application.handler now reach this activity; onDestroy clears
        // the reference again.
        application.handler = handler;
        setupTitleBar(1, getString(R.string.deviceinfo));
        // Missing keys fall back to Bundle defaults: 0 for getInt, false for getBoolean, and null
        // for getString without a default (devicev).
        Bundle jSONObject = getIntent().getBundleExtra("data");
        if (jSONObject != null) {
            jSONObject.getString("ip", "");
            macAddress = jSONObject.getString("mac", "");
            deviceName = jSONObject.getString("name", "");
            isShowPwd = jSONObject.getBoolean("isShowPwd", false);
            isRead = jSONObject.getBoolean("isRead");
            deviceType = jSONObject.getInt("type");
            deviceVersion = jSONObject.getString("devicev");
            deviceVersionMinor = jSONObject.getInt("devicev1");
            modeType = jSONObject.getInt("modetype");
            rgbOrder = jSONObject.getInt("rgborder");
            cctOrder = jSONObject.getInt("cctorder");
            pwd = jSONObject.getString("pwd", "");
            isBleDev = jSONObject.getBoolean("isBleDev");
            // A missing or zero CCT order becomes 6; with six RGB names, for example, that selects
            // CCT index 0.
            if (cctOrder <= 0) {
                cctOrder = 6;
            }
            isConnect = jSONObject.getBoolean("isconnect");
            way = jSONObject.getInt("way");
            memorySwitch = jSONObject.getInt("memorySwitch");
        }
        binding.switchMemory.setChecked(memorySwitch != 0);

        // Matching by loop rather than direct indexing means an out-of-range order is silently
        // skipped instead of throwing.
        for (int i = 0; i < rgbNames.length; ++i) {
            if (i == rgbOrder) {
                binding.rgbText.setText(rgbNames[i]);
            }
        }

        // CCT orders are numbered after the RGB orders
        for (int i = 0; i < cctNames.length; ++i) {
            // Example: with six RGB names and cctOrder 8, the loop picks cctNames[2].
            if (i == cctOrder - rgbNames.length) {
                binding.cctText.setText(cctNames[i]);
            }
        }

        upgradeView = findViewById(R.id.text_right);
        upgradeView.setText(getString(R.string.upgrade));
        // The adapter gets its own list, which is then refilled from deviceList and refreshed.
        deviceListAdapter = new ListAdapter(1);
        deviceListAdapter.arrayList = new ArrayList<>();
        deviceListAdapter.context = getLayoutInflater();
        binding.listBind.setAdapter(deviceListAdapter);
        ArrayList devices = deviceListAdapter.arrayList;
        devices.clear();
        devices.addAll(deviceList);
        deviceListAdapter.notifyDataSetChanged();
        // The version label is the major part padded to two digits followed by the minor part
        // padded to two digits: "1" and 5 give "0105", "2" and 12 give "0212".
        if (modeType > 1) {
            binding.headerLayout.setVisibility(View.VISIBLE);
            if (isRead || isBleDev) {
                if (deviceVersionMinor <= 0) {
                    binding.versionText.setText("0");
                } else {
                    if (deviceVersion.length() == 1) {
                        deviceVersion = "0" + deviceVersion;
                    }

                    String versionMinor = deviceVersionMinor + "";
                    if (deviceVersionMinor < 10) {
                        versionMinor = "0" + deviceVersionMinor;
                    }

                    binding.versionText.setText(deviceVersion + versionMinor);
                }
            } else {
                binding.versionText.setText("0");
            }
        }

        // Must run after upgradeView is assigned, because initData attaches a listener to it.
        initData();
        // The name label starts as the MAC address, is replaced by a stored rename if one exists,
        // and is replaced by deviceName when modeType is above 2.
        binding.nameText.setText(macAddress);
        binding.macText.setText(macAddress);
        // application.devices is keyed by MAC address and holds BindDevData entries.
        if (application.devices.containsKey(macAddress)) {
            BindDevData deviceBind = (BindDevData) application.devices.get(macAddress);
            if (deviceBind != null) {
                binding.nameText.setText(deviceBind.deviceReName);
                binding.macText.setText(macAddress);
            }
        }

        if (application.devices.containsKey(macAddress)) {
            BindDevData deviceBind = (BindDevData) application.devices.get(macAddress);
            // Host status is stored as the string "1", not as a boolean.
            if (deviceBind != null && "1".equals(deviceBind.ishost)) {
                isHost = true;
            }
        }

        if (modeType > 2 && !TextUtils.isEmpty(deviceName)) {
            binding.nameText.setText(deviceName);
        }

        // Non-host users see only the unshare row among these rows.
        if (!isHost) {
            binding.extraLayout.setVisibility(View.GONE);
            binding.footerLayout.setVisibility(View.GONE);
            binding.memoryLayout.setVisibility(View.GONE);
            binding.innerLayout.setVisibility(View.GONE);
            binding.shareLayout.setVisibility(View.GONE);
            binding.unshareLayout.setVisibility(View.VISIBLE);
            binding.lineView.setVisibility(View.GONE);
        }

        if (isHost) {
            // Readable or BLE devices show the memory row; other hosts instead get the extra row
            // relabelled with the wifidelect string, plus the share row.
            if (isRead || isBleDev) {
                binding.innerLayout.setVisibility(View.VISIBLE);
                binding.shareText.setVisibility(View.VISIBLE);
                binding.unshareLayout.setVisibility(View.VISIBLE);
                binding.extraLayout.setVisibility(View.GONE);
                binding.footerLayout.setVisibility(View.GONE);
                binding.memoryLayout.setVisibility(View.VISIBLE);
            } else {
                binding.extraLayout.setVisibility(View.VISIBLE);
                binding.unbindText.setText(getString(R.string.wifidelect));
                binding.footerLayout.setVisibility(View.GONE);
                binding.memoryLayout.setVisibility(View.GONE);
                binding.innerLayout.setVisibility(View.VISIBLE);
                binding.shareLayout.setVisibility(View.VISIBLE);
                binding.unshareLayout.setVisibility(View.VISIBLE);
            }
        }

        // Applied after every branch above, so the footer row stays hidden whatever the earlier
        // code set.
        binding.footerLayout.setVisibility(View.GONE);

        // Modes 3 and 5 drop the share and unshare rows, relabel the reset text, and, when
        // connected, may show the RGB and password rows.
        if (modeType == 3 || modeType == 5) {
            binding.unshareLayout.setVisibility(View.GONE);
            binding.shareLayout.setVisibility(View.GONE);
            binding.memoryLayout.setVisibility(View.VISIBLE);
            binding.resetText.setText(getString(R.string.delect_share));
            if (isConnect) {
                binding.lowerLayout.setVisibility(View.VISIBLE);
                binding.rgbLayout.setVisibility(View.VISIBLE);
                binding.rgbLinear.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(pwd)) {
                    binding.pwdText.setText(pwd);
                }

                if (way == 5) {
                    binding.bindLayout.setVisibility(View.VISIBLE);
                }

                // Overrides the lowerLayout visibility set just above, so the password row shows
                // only when isShowPwd is true.
                if (isShowPwd) {
                    binding.lowerLayout.setVisibility(View.VISIBLE);
                } else {
                    binding.lowerLayout.setVisibility(View.GONE);
                }
            }
            binding.sideLayout.setVisibility(View.GONE);
        }

        // The visibility blocks from here on run in order, and later ones override earlier ones.
        // For example, with modeType 2 and way 2, this block shows rgbLayout, then the way 2/12
        // check below hides it again.
        if (isRead || isBleDev) {
            if (modeType > 1 && way > 1) {
                binding.rgbLayout.setVisibility(View.VISIBLE);
                if (way == 5 || way == 10) {
                    binding.bindLayout.setVisibility(View.VISIBLE);
                }
            } else if (way == 0) {
                binding.rgbLayout.setVisibility(View.VISIBLE);
            } else {
                binding.rgbLayout.setVisibility(View.GONE);
            }
        }

        if (isRead || isBleDev) {
            if (modeType == 2 && way == 9) {
                binding.rgbLayout.setVisibility(View.GONE);
                binding.topLayout.setVisibility(View.VISIBLE);
            }

            if (way == 4) {
                binding.rgbLayout.setVisibility(View.GONE);
            }

            if (modeType == 3 && way == 9) {
                binding.rgbLayout.setVisibility(View.GONE);
            }
        }

        if (way == 2 || way == 12) {
            binding.rgbLayout.setVisibility(View.GONE);
            binding.bindLayout.setVisibility(View.VISIBLE);
        }

        // Only readable devices look up firmware. Mode 2 sends two-digit type and version strings
        // (type 3 becomes "03", version "7" becomes "07"); mode 1 sends the raw version with the
        // MAC address.
        if (isRead) {
            if (modeType == 2) {
                String version = deviceVersion;
                if (!TextUtils.isEmpty(deviceVersion)) {
                    if (deviceVersion.length() < 2) {
                        version = "0" + deviceVersion;
                    }
                }

                String type = deviceType + "";
                if (deviceType < 10) {
                    type = "0" + deviceType;
                }

                // Requests are skipped entirely when no user is logged in.
                if (MyApplication.getCurrentUser() != null) {
                    BaseViewModel model = viewModel;
                    HashMap map = RequestParams.buildTypeModeParams(type, version);
                    ParamsBuilder paramsBuilder = ParamsBuilder.build().isShowDialog(false);
                    RequestManager requestManager = model.requestManager;
                    MutableLiveData liveData = s.d(requestManager);
                    requestManager.request(ApiClient.getApi().getFirmwareNew(map), liveData, paramsBuilder);
                    // Observing with this activity as lifecycle owner ties delivery of the result
                    // to the screen's lifecycle; code 0 selects how BindResultObserver handles the
                    // mode-2 firmware result.
                    liveData.observe(this, new BindResultObserver(this, 0));
                }
            } else {
                if (modeType == 1) {
                    String version = deviceVersion;
                    String ip = macAddress;
                    if (MyApplication.getCurrentUser() != null) {
                        BaseViewModel model = viewModel;
                        HashMap<String, Object> map = new HashMap<>();
                        // The version string is sent under the "type" key and the MAC address
                        // under "hardwareMacIp".
                        map.put("type", version);
                        map.put("hardwareMacIp", ip);
                        ParamsBuilder paramsBuilder = ParamsBuilder.build().isShowDialog(false);
                        RequestManager requestManager = model.requestManager;
                        MutableLiveData liveData = s.d(requestManager);
                        requestManager.request(ApiClient.getApi().getFirmware(map), liveData, paramsBuilder);
                        // Code 1 tells BindResultObserver that this is the mode-1 firmware
                        // response.
                        liveData.observe(this, new BindResultObserver(this, 1));
                    }
                }
            }
        }
    }

    @Override
    public final void initData() {
        // One listener class serves every row; the integer code (0 to 9) tells it which action was
        // tapped.
        binding.unshareLayout.setOnClickListener(new BindActivityClickListener(this, 2));
        binding.lowerLayout.setOnClickListener(new BindActivityClickListener(this, 3));
        binding.shareLayout.setOnClickListener(new BindActivityClickListener(this, 4));
        binding.footerLayout.setOnClickListener(new BindActivityClickListener(this, 5));
        binding.extraLayout.setOnClickListener(new BindActivityClickListener(this, 6));
        binding.innerLayout.setOnClickListener(new BindActivityClickListener(this, 7));
        binding.memoryLayout.setOnClickListener(new BindActivityClickListener(this, 8));
        upgradeView.setOnClickListener(new BindActivityClickListener(this, 9));
        binding.rgbLayout.setOnClickListener(new BindActivityClickListener(this, 0));
        binding.bindLayout.setOnClickListener(new BindActivityClickListener(this, 1));
        // The memory switch has a separate checked-change listener; initViews sets its initial
        // state from memorySwitch before this listener is attached.
        binding.switchMemory.setOnCheckedChangeListener(new BindCheckedChangeListener(0, this));
    }

    @Override
    public final void onDestroy() {
        // A null token removes every pending callback and message, so nothing queued runs against
        // a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        // Cleared only if the application still holds this activity's handler, so a handler
        // installed by another screen is not removed.
        if (application.handler == handler) {
            application.handler = null;
        }
        super.onDestroy();
        // Reset after destruction so the flag does not stay set on this instance.
        isFinished = false;
    }

    /**
     * Refreshes the device's bind list each time the screen comes to the foreground, but only for
     * a logged-in user.
     */
    @Override
    public final void onResume() {
        if (MyApplication.getCurrentUser() != null) {
            BaseViewModel model = viewModel;
            String mac = macAddress;
            HashMap<String, Object> map = new HashMap<>();
            map.put("hardwareMacIp", mac);
            ParamsBuilder paramsBuilder = ParamsBuilder.build().isShowDialog(false);
            RequestManager requestManager = model.requestManager;
            MutableLiveData liveData = s.d(requestManager);
            requestManager.request(ApiClient.getApi().getBindList(map), liveData, paramsBuilder);
            // Code 2 tells BindResultObserver that this is the bind-list response.
            liveData.observe(this, new BindResultObserver(this, 2));
        }

        super.onResume();
    }

    /**
     * Expects wifiOpSuccess to have been set before it is called; on success it unbinds the
     * current MAC and then shows the success toast.
     */
    public final void onWifiConfig() {
        if (wifiOpSuccess) {
            unbindDevice(macAddress);
            ToastUtils.show(getString(R.string.wifiop_ok));
        } else {
            ToastUtils.show(getString(R.string.wifiop_false));
        }
    }

    /**
     * Uses the cancel/ok labels and hands the user's choice to BindDialogCallback with code 4.
     */
    public final void showConfirmDialog(String title, String message) {
        this.showConfirmDialog(title, message, this.getString(R.string.cancel), this.getString(R.string.ok),
                new BindDialogCallback(this, 4));
    }

    /**
     * Unlike the other requests here, this one shows a loading dialog. The MAC is passed to
     * BindNameObserver, so the result handler knows which device was unbound.
     */
    public final void unbindDevice(String mac) {
        BaseViewModel model = viewModel;
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", MyApplication.getCurrentUserId());
        map.put("hardwareMacIp", mac);
        ParamsBuilder paramsBuilder = ParamsBuilder.build().isShowDialog(true);
        RequestManager requestManager = model.requestManager;
        MutableLiveData liveData = s.d(requestManager);
        requestManager.request(ApiClient.getApi().unbindDev(map), liveData, paramsBuilder);
        liveData.observe(this, new BindNameObserver(this, mac, 0));
    }

    public void onClick(View view) {

    }
}
