/*
 * Shows the detail page for one bound device. initViews reads the device's values from the
 * launching intent's "data" bundle, fills labels from string arrays and the stored device record,
 * then runs a chain of visibility rules in which later rules override earlier ones. initData
 * attaches to each row a BindHcClickListener that receives this activity and its own integer tag.
 * Server calls go through the view model's RequestManager: firmware lookups in initViews, the bind
 * list on every resume, and unbinding, with results delivered to observers holding this activity.
 * The page's Handler is published on the application in initViews and withdrawn in onDestroy.
 */
package quavatra.qh.com.quavatra.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.s;
import androidx.lifecycle.MutableLiveData;

import app.message.handler.MessageDispatcher;

import app.net.Apiservice;
import app.net.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;

import app.api.RequestParams;

import app.callbacks.ListAdapter;
import app.callbacks.BindCheckedChangeListener;
import app.callbacks.BindHcModeObserver;
import app.callbacks.BindHcStringObserver;
import app.callbacks.BindHcClickListener;
import app.callbacks.BindHcDialogCallback;

import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.base.BaseActivity;
import quavatra.qh.com.quavatra.bean.BindDevData;
import quavatra.qh.com.quavatra.bean.WifiColor;
import quavatra.qh.com.quavatra.bean.basebean.ParamsBuilder;
import quavatra.qh.com.quavatra.databinding.ActivityBindHcBinding;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.BIndActivityViewModel;
import quavatra.qh.com.quavatra.utils.ToastUtils;
import quavatra.qh.com.techlifepro.R;

public class BindHcActivity extends BaseActivity<BIndActivityViewModel, ActivityBindHcBinding> {
    /**
     * Device address read from the bundle; it is the key into application.devices, a label value,
     * and the hardwareMacIp sent in every request on this page.
     */
    public String mac = "";
    public String deviceName = "";
    public int type = -1;
    public boolean isShowPwd = false;
    public int deviceVersionSub = -1;
    public int way = 0;
    public boolean isHost = false;
    public boolean isRead = false;
    public boolean isconnect = false;
    public boolean isBleDev = false;
    public String pwd = "";
    public static final int defaultValue = 0 ;
    public WifiColor wifiColor;
    public String[] cctNames;
    public String[] rgbNames;
    public String[] run_modes;
    /**
     * Subtracting rgbNames.length from this gives the cctNames entry shown; a value of zero or
     * below from the bundle is replaced by 6.
     */
    public int cctorder;
    public String devicev;
    public int modetype;
    public ListAdapter adapter;
    public TextView button;
    /**
     * Copied into the list adapter once in initViews; addAll copies the entries, so later changes
     * to this list do not reach the adapter unless they are copied again.
     */
    public final ArrayList devdata = new ArrayList();
    public String content = "";
    public int memorySwitch = 0;
    /**
     * Dispatches messages through MessageDispatcher with tag 3 and this activity; initViews stores
     * it as application.handler so other code holding the application can post to this page.
     */
    public final Handler handler = new Handler(new MessageDispatcher(3, this));
    /**
     * Read by handleWifiDeleteResult to choose between unbinding and showing the failure toast.
     */
    public boolean success = false;
    public boolean alive = false;

    @Override

    public final void initViews() {
        // The three arrays are loaded first because the label loops below index into them.
        rgbNames = getResources().getStringArray(R.array.rgbs);
        cctNames = getResources().getStringArray(R.array.ccts);
        run_modes = getResources().getStringArray(R.array.run_modes);
        application.handler = handler;//设置当前页面的handler
        setupTitleBar(1, getString(R.string.deviceinfo));
        // Without a bundle every field keeps its declared default, for example modetype 0 and
        // cctorder 0.
        Bundle bundle = getIntent().getBundleExtra("data");
        if (bundle != null) {
            this.wifiColor = (WifiColor) bundle.getSerializable("info");
            bundle.getString("ip", "");//ip地址
            this.mac = bundle.getString("mac", "");
            this.deviceName = bundle.getString("name", "");
            this.isShowPwd = bundle.getBoolean("isShowPwd", false);
            this.isRead = bundle.getBoolean("isRead");
            this.type = bundle.getInt("type");
            this.devicev = bundle.getString("devicev");
            this.deviceVersionSub = bundle.getInt("devicev1");
            this.modetype = bundle.getInt("modetype");
            bundle.getInt("rgborder");//rgb顺序
            this.cctorder = bundle.getInt("cctorder");
            this.pwd = bundle.getString("pwd", "");
            this.isBleDev = bundle.getBoolean("isBleDev");
            // A missing or non-positive cctorder falls back to 6, so the cct label lookup below
            // still has an index to try.
            if (cctorder <= 0) {
                this.cctorder = 6;
            }
            this.isconnect = bundle.getBoolean("isconnect");
            this.way = bundle.getInt("way");
            this.memorySwitch = bundle.getInt("memorySwitch");
        }
        // Any non-zero memorySwitch checks the box; BindCheckedChangeListener is attached later in
        // initData, so this initial setChecked does not reach it.
        binding.checkBox.setChecked(memorySwitch != 0);
        if (wifiColor != null) {
            // Picks run_modes[wifiColor.mod]; a mod outside the array's range leaves thirdText
            // unchanged instead of throwing.
            for (int i = 0; i < run_modes.length; i++) {
                if (i == wifiColor.mod) {
                    binding.thirdText.setText(run_modes[i]);
                }
            }
        }
        // Shows cctNames[cctorder - rgbNames.length]; with 4 rgb names and cctorder 6, index 2 is
        // shown, and an index outside cctNames leaves headerText untouched.
        for (int i = 0; i < cctNames.length; i++) {
            if (i == cctorder - rgbNames.length) {
                binding.headerText.setText(cctNames[i]);
            }
        }
        if (wifiColor != null) {
            // A count of zero or below shows a placeholder string instead of the number; the cycle
            // time below follows the same rule.
            if (wifiColor.lightNum > 0) {
                binding.subText.setText(wifiColor.lightNum + "");
            } else {
                binding.subText.setText(getString(R.string.points_length));
            }
            if (wifiColor.time > 0) {
                binding.eighthText.setText(wifiColor.time + "");
            } else {
                binding.eighthText.setText(getString(R.string.circletimenum));
            }
        }
        // The title bar's right text is looked up before initData runs, because initData attaches
        // a listener to it.
        button = findViewById(R.id.text_right);
        button.setText(getString(R.string.upgrade));
        // The adapter gets a fresh list, then devdata's current entries are copied in and the list
        // view is refreshed.
        adapter = new ListAdapter(2);
        adapter.arrayList = new ArrayList();
        adapter.context = getLayoutInflater();
        binding.listView.setAdapter(adapter);
        ArrayList items = adapter.arrayList;
        items.clear();
        items.addAll(devdata);
        adapter.notifyDataSetChanged();
        if (modetype > 1) {
            binding.sixthLayout.setVisibility(View.VISIBLE);
            if (!isRead && !isBleDev) {
                binding.tenthText.setText("0");
            } else {
                // The version label is devicev padded to two characters followed by the
                // sub-version padded to two digits: devicev "3" with sub-version 7 shows "0307",
                // and sub-version 12 gives "0312"; a sub-version of zero or less shows "0".
                if (deviceVersionSub > 0) {
                    if (devicev.length() == 1) {
                        devicev = "0" + devicev;
                    }
                    String devicv1 = "" + deviceVersionSub;
                    if (deviceVersionSub < 10) {
                        devicv1 = "0" + deviceVersionSub;
                    }
                    binding.tenthText.setText(devicev + devicv1);
                } else {
                    binding.tenthText.setText("0");
                }
            }
        }
        initData();
        // Both labels start as the mac. The first is replaced by the stored rename when
        // application.devices holds a record for this mac, and again by deviceName when modetype
        // is above 2; the last assignment wins.
        binding.fourthText.setText(mac);
        binding.secondText.setText(mac);
        if (application.devices.containsKey(mac)) {
            BindDevData bindDevData = (BindDevData) application.devices.get(mac);
            if (bindDevData != null) {
                binding.fourthText.setText(bindDevData.deviceReName);
                binding.secondText.setText(mac);
            }
        }
        if (application.devices.containsKey(mac)) {
            BindDevData bindDevData = (BindDevData) application.devices.get(mac);
            if (bindDevData != null) {
                // Only a stored ishost of exactly "1" marks this user as host; otherwise isHost
                // keeps its default false.
                String ishost = bindDevData.ishost;
                if ("1".equals(ishost)) {
                    isHost = true;
                }
            }
        }
        if (modetype > 2) {
            if (!TextUtils.isEmpty(deviceName)) {
                binding.fourthText.setText(deviceName);
            }
        }
        // From here on, each block sets visibilities that later blocks may override, so the order
        // of the blocks decides the final layout.
        if (!isHost) {
            binding.fourteenthLayout.setVisibility(View.GONE);
            binding.seventhLayout.setVisibility(View.GONE);
            binding.tenthLayout.setVisibility(View.GONE);
            binding.eleventhLayout.setVisibility(View.GONE);
            binding.thirteenthLayout.setVisibility(View.GONE);
            binding.fifteenthLayout.setVisibility(View.VISIBLE);
            binding.dividerView.setVisibility(View.GONE);
        }
        // For a host, a device that is neither read nor BLE gets the wifidelect row and the
        // thirteenth row, while a read or BLE device gets the tenth row and seventhText instead.
        if (isHost) {
            if (!isRead && !isBleDev) {
                binding.fourteenthLayout.setVisibility(View.VISIBLE);
                binding.ninthText.setText(getString(R.string.wifidelect));
                binding.seventhLayout.setVisibility(View.GONE);
                binding.tenthLayout.setVisibility(View.GONE);
                binding.eleventhLayout.setVisibility(View.VISIBLE);
                binding.thirteenthLayout.setVisibility(View.VISIBLE);
                binding.fifteenthLayout.setVisibility(View.VISIBLE);
            } else {
                binding.eleventhLayout.setVisibility(View.VISIBLE);
                binding.seventhText.setVisibility(View.VISIBLE);
                binding.fifteenthLayout.setVisibility(View.VISIBLE);
                binding.fourteenthLayout.setVisibility(View.GONE);
                binding.seventhLayout.setVisibility(View.GONE);
                binding.tenthLayout.setVisibility(View.VISIBLE);
            }
        }
        // Hidden here regardless of the host branches above.
        binding.seventhLayout.setVisibility(View.GONE);
        // For modetype 3 or 5, the fifteenth and thirteenth rows are hidden and sixthText gets the
        // delect_share string. When connected, the fifth row's visibility is finally decided by
        // isShowPwd, overriding the VISIBLE set just before.
        if (modetype == 3 || modetype == 5) {
            binding.fifteenthLayout.setVisibility(View.GONE);
            binding.thirteenthLayout.setVisibility(View.GONE);
            binding.tenthLayout.setVisibility(View.VISIBLE);
            binding.sixthText.setText(getString(R.string.delect_share));
            if (isconnect) {
                binding.fifthLayout.setVisibility(View.VISIBLE);
                binding.twelfthLayout.setVisibility(View.VISIBLE);
                binding.lineViewHc.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(pwd)) {
                    binding.fifthText.setText(pwd);
                }
                if (way == 5) {
                    binding.eighthLayout.setVisibility(View.VISIBLE);
                }
                if (isShowPwd) {
                    binding.fifthLayout.setVisibility(View.VISIBLE);
                } else {
                    binding.fifthLayout.setVisibility(View.GONE);
                }
            }
            binding.linearLayoutHc.setVisibility(View.GONE);
        }
        // For read or BLE devices, twelfthLayout is shown when modetype > 1 and way > 1, or when
        // way is 0, and hidden otherwise; modetype 1 with way 3 hides it, while modetype 2 with
        // way 3 shows it.
        if (isRead || isBleDev) {
            if (modetype > 1 && way > 1) {
                binding.twelfthLayout.setVisibility(View.VISIBLE);
                if (way == 5 || way == 10) {
                    binding.eighthLayout.setVisibility(View.VISIBLE);
                }
            } else if (way == 0) {
                binding.twelfthLayout.setVisibility(View.VISIBLE);
            } else {
                binding.twelfthLayout.setVisibility(View.GONE);
            }
        }
        // These exceptions run after the general rule. They hide twelfthLayout again for way 4 and
        // for way 9 with modetype 2 or 3, and modetype 2 with way 9 also shows the ninth row.
        if (isRead || isBleDev) {
            if (modetype == 2 && way == 9) {
                binding.twelfthLayout.setVisibility(View.GONE);
                binding.ninthLayout.setVisibility(View.VISIBLE);
            }
            if (way == 4) {
                binding.twelfthLayout.setVisibility(View.GONE);
            }
            if (modetype == 3 && way == 9) {
                binding.twelfthLayout.setVisibility(View.GONE);
            }
        }
        // For read or BLE devices, modetype 4 and 5 force twelfthLayout visible again, overriding
        // the exceptions above; way 13 or 14 hides the fourth and second rows.
        if ((modetype == 5 || modetype == 4) && (isRead || isBleDev)) {
            binding.thirdLayout.setVisibility(View.VISIBLE);
            binding.twelfthLayout.setVisibility(View.VISIBLE);
            if (way != 14 && way != 13) {
                binding.fourthLayout.setVisibility(View.VISIBLE);
                binding.secondLayout.setVisibility(View.VISIBLE);
            } else {
                binding.fourthLayout.setVisibility(View.GONE);
                binding.secondLayout.setVisibility(View.GONE);
            }
        }
        // The firmware lookup runs only for read devices and only while a user is logged in; the
        // result reaches BindHcModeObserver with tag 2 for modetype 2 or 4 and tag 0 for modetype
        // 1.
        if (isRead) {
            if (modetype == 2 || modetype == 4) {
                String deviceversion1 = this.devicev;
                if (!TextUtils.isEmpty(devicev)) {
                    if (this.devicev.length() < 2) {
                        deviceversion1 = "0" + devicev;
                    }
                }
                // Both type and devicev are sent padded to two characters: type 7 becomes "07",
                // type 12 stays "12", and an empty devicev is sent unchanged.
                String typestr = type < 10 ? "0" + type : type + "";
                if (MyApplication.getCurrentUser() != null) {
                    HashMap map = RequestParams.buildTypeModeParams(typestr, deviceversion1);
                    ParamsBuilder showDialog = ParamsBuilder.build().isShowDialog(false);
                    // The MutableLiveData obtained for this request manager is passed to the
                    // request and then observed with this activity as lifecycle owner, so results
                    // stop arriving once the page is destroyed.
                    RequestManager requestManager = viewModel.requestManager;
                    MutableLiveData data = s.d(requestManager);
                    requestManager.request(Apiservice.getService().getFirmwareNew(map), data, showDialog);
                    data.observe(this, new BindHcModeObserver(this, 2));
                }
            } else if (modetype == 1) {
                // modetype 1 queries a different endpoint, sending the unpadded devicev as type
                // together with the mac.
                String devicev2 = this.devicev;
                String mac2 = this.mac;
                if (MyApplication.getCurrentUser() != null) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("type", devicev2);
                    map.put("hardwareMacIp", mac2);//硬件地址
                    ParamsBuilder showDialog = ParamsBuilder.build().isShowDialog(false);
                    RequestManager requestManager = viewModel.requestManager;
                    MutableLiveData data = s.d(requestManager);
                    requestManager.request(Apiservice.getService().getFirmware(map), data, showDialog);
                    data.observe(this, new BindHcModeObserver(this, 0));
                }
            }
        }



    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_bind_hc;
    }

    @Override
    public final void initData() {
        binding.fifteenthLayout.setOnClickListener(new BindHcClickListener(this, 5));
        binding.fifthLayout.setOnClickListener(new BindHcClickListener(this, 6));
        binding.thirteenthLayout.setOnClickListener(new BindHcClickListener(this, 7));
        binding.seventhLayout.setOnClickListener(new BindHcClickListener(this, 8));
        binding.fourteenthLayout.setOnClickListener(new BindHcClickListener(this, 9));
        binding.eleventhLayout.setOnClickListener(new BindHcClickListener(this, 10));
        binding.tenthLayout.setOnClickListener(new BindHcClickListener(this, 11));
        button.setOnClickListener(new BindHcClickListener(this, 12));
        binding.twelfthLayout.setOnClickListener(new BindHcClickListener(this, 0));
        binding.thirdText.setOnClickListener(new BindHcClickListener(this, 1));
        binding.eighthText.setOnClickListener(new BindHcClickListener(this, 2));
        binding.eighthLayout.setOnClickListener(new BindHcClickListener(this, 3));
        binding.checkBox.setOnCheckedChangeListener(new BindCheckedChangeListener(1, this));
        binding.subText.setOnClickListener(new BindHcClickListener(this, 4));
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Shows a confirm dialog with cancel and ok buttons; the choice is handled by
     * BindHcDialogCallback with tag 4.
     */
    public final void showOkCancelDialog(String str, String str2) {
        showConfirmDialog(str, str2, getString(R.string.cancel), getString(R.string.ok), new BindHcDialogCallback(this, 4));
    }

    /**
     * Sends the current user id and the given address to the unbind endpoint with a loading dialog
     * shown; the response goes to BindHcStringObserver, which also receives the address.
     */
    public final void unbindDevice(String str) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", MyApplication.getCurrentUserId());
        map.put("hardwareMacIp", str);
        ParamsBuilder showDialog = ParamsBuilder.build().isShowDialog(true);
        RequestManager requestManager = viewModel.requestManager;
        MutableLiveData data = s.d(requestManager);
        requestManager.request(Apiservice.getService().unbindDev(map), data, showDialog);
        data.observe(this, new BindHcStringObserver(this, str, 0));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The handler is withdrawn from the application only if it is still this page's own, so a
        // handler registered since then by another page stays in place; pending messages are
        // dropped so none run after destruction.
        alive = false;
        if (application.handler == handler) {
            application.handler = null;
        }
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * When success is true, it unbinds mac on the server and shows the success toast; otherwise it
     * shows only the failure toast and leaves the binding in place.
     */
    public final void handleWifiDeleteResult() {
        if (success) {
            unbindDevice(mac);
            ToastUtils.show(getString(R.string.wifiop_ok));
        } else {
            ToastUtils.show(getString(R.string.wifiop_false));
        }
    }

    @Override
    public final void onResume() {
        // The bind list for this mac is requested again on every resume while a user is logged in,
        // with the result going to BindHcModeObserver with tag 1; the request is issued before
        // super.onResume.
        if (MyApplication.getCurrentUser() != null) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("hardwareMacIp", mac);
            ParamsBuilder showDialog = ParamsBuilder.build().isShowDialog(false);
            RequestManager requestManager = viewModel.requestManager;
            MutableLiveData data = s.d(requestManager);
            requestManager.request(Apiservice.getService().getBindList(map), data, showDialog);
            data.observe(this, new BindHcModeObserver(this, 1));
        }
        super.onResume();
    }
}
