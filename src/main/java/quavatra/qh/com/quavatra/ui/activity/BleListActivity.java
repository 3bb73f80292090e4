/*
 * Lists nearby BLE devices for selection with pull-to-refresh, and records a chosen device in a
 * per-user JSON map kept in preferences. initViews reads the mode tag from the intent, builds the
 * DeviceListAdapter with it, and registers a BleListCallback as the listener of the BleCommands
 * singleton; finish clears that listener. initData attaches ClickHandler and BleListCallback
 * instances, each with its own integer tag, to the title text, the select-all box, the refresh
 * layout and the adapter.
 */
package quavatra.qh.com.quavatra.ui.activity;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.google.gson.Gson;
import com.scwang.smart.refresh.header.BezierRadarHeader;

import ble.command.BleCommands;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import util.PrefsUtil;

import app.callbacks.BleListCallback;
import app.callbacks.ClickHandler;
import app.callbacks.HexWriteCallback;

import ui.devicelist.DeviceListAdapter;

import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.base.BaseActivity;
import quavatra.qh.com.quavatra.base.NormalViewModel;
import quavatra.qh.com.quavatra.bean.DevBean;
import quavatra.qh.com.quavatra.bean.MyBleDevice;
import quavatra.qh.com.quavatra.databinding.ActivityBleListBinding;
import quavatra.qh.com.quavatra.ui.view.dialog.ConfirmDialog;
import quavatra.qh.com.quavatra.utils.ToastUtils;
import quavatra.qh.com.techlifepro.R;

public class BleListActivity extends BaseActivity<NormalViewModel, ActivityBleListBinding> {
    public static final int defaultTag = 0;
    public final String defaultPin = "1234";
    public TextView rightText;
    public DeviceListAdapter deviceAdapter;
    /**
     * Mode read from the intent's "tag" extra, default 0; it also becomes the adapter's checkMode.
     */
    public int tag;
    public final HashMap cache = new HashMap();
    public boolean scanning = false;

    public BleListActivity() {
        new Handler();
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Writes raw bytes to one fixed service and characteristic on the device; null data is
     * ignored, and the write result goes to HexWriteCallback with tag 0.
     */
    public static void writeBytes(BleDevice device, byte[] data) {
        if (data == null) {
            return;
        }

        String serviceUuid = "0000ffd5-0000-1000-8000-00805f9b34fb";
        String characteristicUuid = "0000ffd9-0000-1000-8000-00805f9b34fb";


        BleManager.getInstance().write(device, serviceUuid, characteristicUuid, data, false, new HexWriteCallback(0));

    }



    @Override
    public final void initData() {
        // Uses rightText and deviceAdapter, both assigned in initViews, so initViews must run
        // first.
        rightText.setOnClickListener(new ClickHandler(this, 0));
        binding.checkSelectAll.setOnClickListener(new ClickHandler(this, 1));
        binding.refreshLayout.setOnRefreshListener(new BleListCallback(this, 3));
        deviceAdapter.setOnDeviceClickListener(new BleListCallback(this, 4));
    }



    /**
     * 将设备存储到本地 当第一次绑定的时候才会存储
     *
     * @param device     mybleDevice
     * @param deviceType 设备类型
     * @param way        模式
     */
    public final void saveDevice(MyBleDevice device, int deviceType, int way) {
        // The map is stored as JSON under the current user's key, and a new one is started when
        // nothing parses to a map. A mac that is already present stops the save: loading closes, a
        // toast is shown and the device is disconnected.
        String str = String.valueOf(PrefsUtil.get("",  getUserKey()));
        Hashtable devmap = new Gson().fromJson(str, MyApplication.devMapType);
        if (devmap != null && devmap.containsKey(device.getMac())) {
            dismissLoading();
            ToastUtils.show(getString(R.string.already_bound));
            BleManager.getInstance().disconnect(device);
            return;
        }
        if (devmap == null) {
            devmap = new Hashtable();
        }
        // The record keeps the mac, name, given type and way, and the device's isVerify flag as
        // isShowPwd; it is keyed by mac, so saving the same device later hits the duplicate check
        // above.
        DevBean dev = new DevBean();
        dev.mac = device.getMac();
        dev.devtype = deviceType;
        dev.devname = device.getName();
        dev.way = way;
        dev.isShowPwd = device.isVerify;
        devmap.put(dev.mac, dev);
        str = new Gson().toJson(devmap);
        PrefsUtil.put(str,  getUserKey());
        dismissLoading();
        // Disconnect failures are ignored, so the device is still removed from the list and the
        // confirmation dialog still appears.
        try {
            BleManager.getInstance().disconnect(device);
        } catch (Exception e) {
        }
        deviceAdapter.removeDevice(device);
        showConfirmDialog("", getString(R.string.add_ok), getString(R.string.gbcak), getString(R.string.gcontinue), new BleListCallback(this, 0));
    }


    @Override
    public final int getLayoutId() {
        return R.layout.activity_ble_list;
    }

    @Override
    public final void finish() {
        super.finish();
        // Clearing the BleCommands listener stops the singleton from calling back into this
        // closing page.
        BleCommands.getInstance().setListener(null);
    }

    @Override
    public final void initViews() {
        if (getIntent() != null)
            tag = getIntent().getIntExtra("tag", defaultTag);

        setupTitleBar(1, getString(R.string.select));
        DeviceListAdapter adapter = new DeviceListAdapter();
        adapter.activity = this;
        adapter.devices = new ArrayList();
        adapter.checkMode = tag;
        deviceAdapter = adapter;
        binding.deviceList.setAdapter(adapter);
        binding.refreshLayout.setRefreshHeader(new BezierRadarHeader(this));

        rightText = findViewById(R.id.text_right);
        findViewById(R.id.img_back).setVisibility(View.VISIBLE);
        // A tag of 0 or below shows the right-hand title text; tag 1 opens a confirm dialog at
        // once, with its buttons handled by BleListCallback with tag 2.
        if (this.tag <= 0) {
            rightText.setText(getString(R.string.nextwifi));
            rightText.setVisibility(View.VISIBLE);
            rightText.setTextColor(getResources().getColor(com.lihang.smartloadview.R.color.colorPrimary));
        }
        if (this.tag == 1) {
            String content = globalApp.getString(R.string.show_alexa_pro);
            String strNegetive = globalApp.getString(R.string.cancel);
            String strPositive = globalApp.getString(R.string.ok);


            BleListCallback listener = new BleListCallback(this, 2);
            new ConfirmDialog(this, "", content, strNegetive, strPositive, listener).show();
        }
        BleCommands.getInstance().setListener(new BleListCallback(this, 1));
    }




}
