package quavatra.qh.com.quavatra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import com.clj.fastble.BleManager;
import com.google.gson.Gson;

import java.time.Duration;
import java.util.Hashtable;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ble.command.BleCommands;
import lightsim.Light;
import lightsim.Lights;
import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.bean.DevBean;
import quavatra.qh.com.quavatra.ui.activity.ControlSMbleActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSMbleViewModel;
import quavatra.qh.com.techlifepro.R;
import util.PrefsUtil;

/** Bluetooth jobs through the app's own screens against the light stand-in (and the cloud stand-in). */
@RunWith(RobolectricTestRunner.class)
public class BleJobsTest {
    static final String MAC = "AA:BB:CC:DD:EE:01";

    @Before
    public void radios() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void lightsOff() {
        BleCommands.getInstance().setListener(null);
        BleManager.getInstance().destroy();
        Lights.clear();
    }

    /**
     * Runs the main looper, its clock 50 ms further each round (the BLE code works by delayed posts), until the
     * condition holds or 10 s have passed; says whether it holds.
     */
    static boolean until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return true;
            Thread.sleep(10);
        }
        return false;
    }

    /** A Bluetooth-only light the app already keeps (as BleListActivity.saveDevice stores it). */
    static Light savedBleLight(int devtype, int way) {
        Light light = Lights.add(new Light(MAC));
        light.wifi = false;
        DevBean dev = new DevBean();
        dev.mac = MAC;
        dev.devtype = devtype;
        dev.devname = light.name();
        dev.way = way;
        Hashtable<String, DevBean> map = new Hashtable<>();
        map.put(MAC, dev);
        PrefsUtil.put(new Gson().toJson(map), "bleDataList");
        return light;
    }

    @Test
    public void controlASmLightOverBle() throws Exception {
        Light light = savedBleLight(3, 5);
        light.on = false;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ControlSMbleActivity.class)
                .putExtra("tag", 3).putExtra("way", 5);
        ControlSMbleActivity control = Robolectric.buildActivity(ControlSMbleActivity.class, intent).setup().get();
        ControlSMbleViewModel vm = control.viewModel;
        until(() -> vm.wifiColors.containsKey(MAC));
        System.out.println("DBG white=" + vm.macWhitelist + " connecting=" + vm.connecting + " connected=" + vm.connectedDevices + " all=" + BleManager.getInstance().getAllConnectedDevice() + " scan=" + BleManager.getInstance().getScanSate() + " listener=" + BleCommands.getInstance().listener + " colors=" + vm.wifiColors);
        assertTrue(until(() -> vm.wifiColors.containsKey(MAC)));

        ((CheckBox) control.findViewById(R.id.all_open)).setChecked(true);
        assertTrue(until(() -> light.on));
    }
}
