/*
 * Drives Bluetooth light tasks through the app's real screens under Robolectric, with lights
 * simulated by the lightsim Lights registry. A test adds Light objects with chosen state, lets the
 * app scan, connect and send frames, then reads back the fields those frames changed. Control
 * tests first store their lights in prefs under bleDataList, as the app keeps them, then open a
 * control screen whose tag and way extras match that device type. Setup turns the adapter on and
 * grants the permissions the screens ask for, and teardown destroys the BleManager and clears the
 * registry so no link or light carries over. A few tests check frame builders and status parsing
 * directly.
 */
package quavatra.qh.com.quavatra.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.time.Duration;
import java.util.Hashtable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import app.api2.ApiClient;
import app.ble.callback.DeviceNotifyCallback;
import ble.command.BleCommands;
import lightsim.Light;
import lightsim.Lights;
import quavatra.com.quavatra.ui.fragment.smble.AdjustSMbleFragment;
import quavatra.com.quavatra.ui.fragment.smble.ModSMbleFragment;
import quavatra.qh.com.quavatra.ui.fragment.ble.AdjustSmHcBleFragment;
import quavatra.qh.com.quavatra.bean.DevBean;
import quavatra.qh.com.quavatra.bean.ScanBean;
import quavatra.qh.com.quavatra.bean.UserData;
import quavatra.qh.com.quavatra.bean.WifiColor;
import quavatra.qh.com.quavatra.databinding.ActivitySetwifiBinding;
import quavatra.qh.com.quavatra.databinding.FragmentModBinding;
import quavatra.qh.com.quavatra.ui.activity.AddAPWIFIActivity;
import quavatra.qh.com.quavatra.ui.activity.BleListActivity;
import quavatra.qh.com.quavatra.ui.activity.ControlSMbleActivity;
import quavatra.qh.com.quavatra.ui.activity.ControlSmHcBleActivity;
import quavatra.qh.com.quavatra.ui.activity.ScanDevActivity;
import quavatra.qh.com.quavatra.ui.activity.SetAPWIFIActivity;
import quavatra.qh.com.quavatra.ui.activity.SetESPWifiActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSMbleViewModel;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSmHcBleViewModel;
import quavatra.qh.com.quavatra.ui.tem.AudioRecordService;
import quavatra.qh.com.quavatra.ui.view.MyWSB;
import quavatra.qh.com.quavatra.ui.view.dialog.ConfirmDialog;
import quavatra.qh.com.quavatra.ui.view.dialog.InputDialog;
import quavatra.qh.com.techlifepro.R;
import standin.CloudServer;
import util.PrefsUtil;

/** Bluetooth jobs through the app's own screens against the light stand-in (and the cloud stand-in). */
@RunWith(RobolectricTestRunner.class)
public class BleJobsTest {
    /**
     * The default light address; savedBleLight stores it and most tests look their results up by
     * it.
     */
    static final String MAC = "AA:BB:CC:DD:EE:01";

    @Before
    public void radios() {
        Jobs.trackScreens();
        Application app = RuntimeEnvironment.getApplication();
        // Bluetooth is enabled and scan, connect, location, microphone and storage permissions are
        // granted up front, so screens go straight to their work; the permission test denies some
        // again.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void lightsOff() {
        Jobs.closeScreens();
        // BleCommands and BleManager are singletons that outlive a test, hence both are reset
        // here.
        BleCommands.getInstance().setListener(null);
        BleManager.getInstance().destroy();
        Lights.clear();
    }

    /** Bluetooth-only lights the app already keeps (as BleListActivity.saveDevice stores them). */
    static Light[] savedBleLights(int devtype, int way, String... macs) {
        // Keys are MACs, so a repeated MAC in macs replaces the earlier map entry while still
        // adding a second Light.
        Hashtable<String, DevBean> map = new Hashtable<>();
        Light[] lights = new Light[macs.length];
        for (int i = 0; i < macs.length; i++) {
            lights[i] = Lights.add(new Light(macs[i]));
            // wifi false makes each one a Bluetooth-only light.
            lights[i].wifi = false;
            DevBean dev = new DevBean();
            dev.mac = macs[i];
            dev.devtype = devtype;
            // The stored name is taken from the simulated light, which lets tests match drawer
            // rows to lights by name.
            dev.devname = lights[i].name();
            dev.way = way;
            map.put(macs[i], dev);
        }
        // Written as one JSON object mapping MAC to DevBean, so each call replaces any list an
        // earlier call stored.
        PrefsUtil.put(new Gson().toJson(map), "bleDataList");
        return lights;
    }

    static Light savedBleLight(int devtype, int way) {
        return savedBleLights(devtype, way, MAC)[0];
    }

    static ControlSMbleActivity smControl() {
        // tag 3 and way 5 match savedBleLight(3, 5) in the tests that use this helper.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ControlSMbleActivity.class)
                .putExtra("tag", 3).putExtra("way", 5);
        // visible() attaches the window, so the lists and pager lay out children the tests can
        // click.
        return Robolectric.buildActivity(ControlSMbleActivity.class, intent).setup().visible().get();
    }

    /** Clicks the item at index of a list on the current screen (after the page laid it out). */
    static void clickItem(View root, int listId, int index) throws Exception {
        RecyclerView list = root.findViewById(listId);
        // The wait's result is not checked; if the list never fills, the test fails at the click
        // below.
        Jobs.until(() -> list.getChildCount() > index);
        list.getChildAt(index).performClick();
        // A fixed 120 ms real-time pause follows each click, as it follows each drag.
        Thread.sleep(120);
    }

    /** A drag of a seek bar to progress, as the user's finger does it. */
    static void drag(SeekBar bar, int progress) throws Exception {
        // The listener is taken from the shadow and called by hand, so code in
        // onStartTrackingTouch and onStopTrackingTouch runs as it would for a real finger drag;
        // setProgress alone would not call them.
        SeekBar.OnSeekBarChangeListener l = shadowOf(bar).getOnSeekBarChangeListener();
        l.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        l.onStopTrackingTouch(bar);
        Thread.sleep(120);
    }

    @Test
    public void controlASmLightOverBle() throws Exception {
        // Off, full red at 10000 and no warm white, so the later steps start from a known colour.
        Light light = savedBleLight(3, 5);
        light.on = false;
        light.r = 10000;
        light.ww = 0;
        ControlSMbleActivity control = smControl();
        ControlSMbleViewModel vm = control.viewModel;
        // connected and its status read: the drawer row shows it connected
        assertTrue(Jobs.until(() -> vm.wifiColors.containsKey(MAC)));
        assertFalse(((WifiColor) vm.wifiColors.get(MAC)).isOpen);
        // Row 1 of the drawer list holds this light, and its con_selected box is ticked once the
        // light is connected.
        assertTrue(Jobs.until(() -> ((CheckBox) control.binding.deviceListView.getChildAt(1).findViewById(R.id.con_selected)).isChecked()));

        Thread.sleep(120);
        ((CheckBox) control.findViewById(R.id.all_open)).setChecked(true);
        assertTrue(Jobs.until(() -> light.on));

        View adjust = control.fragments.get(0).getView();
        drag(adjust.findViewById(R.id.sb_pro), 40);    // the bar alone dims the colour read back
        // The brightness drag to 40 scales the colour read back: 10000 × 40 / 100 = 4000 red, with
        // rgbBright 40.
        assertTrue(Jobs.until(() -> light.r == 4000 && light.g == 0 && light.b == 0 && light.rgbBright == 40));
        drag(adjust.findViewById(R.id.sb_pro), 100);   // brightness
        drag(adjust.findViewById(R.id.temp_sb), 100);  // full colour
        clickItem(adjust, R.id.recyclerview, 0);       // red
        // The first swatch is red: full 10000 with no warm white, and brightness 100 from the bar
        // set above.
        assertTrue(Jobs.until(() -> light.r == 10000 && light.g == 0 && light.b == 0 && light.ww == 0 && light.rgbBright == 100));

        clickItem(adjust, R.id.recyclerview2, 0);  // warm white
        // The first white swatch sets warm white and clears red.
        assertTrue(Jobs.until(() -> light.ww > 0 && light.r == 0));

        // Page 2 of the pager holds the mode fragment, whose view exists only once the pager has
        // built it.
        control.binding.pager.setCurrentItem(2);
        Jobs.until(() -> control.fragments.get(2).getView() != null);
        FragmentModBinding mod = (FragmentModBinding) ((ModSMbleFragment) control.fragments.get(2)).binding;
        mod.wheelView.setCurrentItem(3);
        Jobs.until(() -> mod.wheelView.getWidth() > 0);
        // The wheel is drawn once into an off-screen bitmap of its own size after it has been laid
        // out, before the speed bar is dragged.
        mod.wheelView.draw(new Canvas(Bitmap.createBitmap(mod.wheelView.getWidth(), mod.wheelView.getHeight(), Bitmap.Config.ARGB_8888)));
        drag(mod.seekBar1, 10);
        // The mode sent is the id at the wheel's current item, read back after drawing rather than
        // assumed to be item 3.
        int mode = ((ModSMbleFragment) control.fragments.get(2)).modeIds[mod.wheelView.getCurrentItem()];
        // Speed is sent inverted: bar 10 gives 31 - 10 = 21.
        assertTrue(Jobs.until(() -> light.mode == mode && light.speed == 31 - 10));
    }

    @Test
    public void theWhiteWheelStaysInRangeAfterTheWhiteBar() throws Exception {
        Light light = savedBleLight(3, 5);
        ControlSMbleActivity control = smControl();
        assertTrue(Jobs.until(() -> control.viewModel.wifiColors.containsKey(MAC)));
        Thread.sleep(120);
        AdjustSMbleFragment adjust = (AdjustSMbleFragment) control.fragments.get(0);
        MyWSB bar = adjust.wsbView;
        bar.loadBitmaps();  // as its first onDraw does
        // An ACTION_UP at x 0 is the bar's warm end; the wheel touched next must still produce an
        // in-range cool value.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));  // the bar's warm end
        Thread.sleep(120);
        View wheel = adjust.wwWheelView;
        // A touch at the wheel's right edge, half way down, is full cool: cw 10000 and ww 0.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, wheel.getWidth(), wheel.getHeight() / 2f, 0));  // full cool
        assertTrue(Jobs.until(() -> light.cw == 10000 && light.ww == 0));
    }

    @Test
    public void controlAPixelStripLightOverBle() throws Exception {
        // Device type 5 with way 4 and hc set is a pixel strip light, controlled through
        // ControlSmHcBleActivity.
        Light light = savedBleLight(5, 4);
        light.hc = true;
        light.on = false;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ControlSmHcBleActivity.class)
                .putExtra("tag", 5).putExtra("way", 4);
        ControlSmHcBleActivity control = Robolectric.buildActivity(ControlSmHcBleActivity.class, intent).setup().visible().get();
        ControlSmHcBleViewModel vm = control.viewModel;
        assertTrue(Jobs.until(() -> vm.wifiColors.containsKey(MAC)));

        Thread.sleep(120);
        ((CheckBox) control.findViewById(R.id.all_open)).setChecked(true);
        assertTrue(Jobs.until(() -> light.on));

        View adjust = control.fragments.get(0).getView();
        drag(adjust.findViewById(R.id.sb_pro), 100);
        drag(adjust.findViewById(R.id.temp_sb), 100);
        clickItem(adjust, R.id.recyclerview, 1);       // green
        // On this screen the second swatch gives green 255, while the SM screen above sends
        // channel values up to 10000.
        assertTrue(Jobs.until(() -> light.g == 255 && light.r == 0 && light.b == 0 && light.rgbBright == 100));
    }

    /** The add-device screen with location, Bluetooth and Wi-Fi on, as the program starts it from the home list. */
    static ScanDevActivity addDeviceScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // The add-device screen is given location and Wi-Fi on as well as Bluetooth before it
        // scans.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        return Robolectric.buildActivity(ScanDevActivity.class).setup().visible().get();
    }

    /** From the add-device screen's "Bluetooth light" entry to the list of lights found, its first dialog confirmed. */
    static BleListActivity bluetoothLightList(ScanDevActivity scan) {
        // linLayout3 is the "Bluetooth light" entry; it only records the Intent, so the list
        // screen is built from it here.
        scan.binding.linLayout3.performClick();
        Intent next = shadowOf(scan).getNextStartedActivity();
        assertEquals(BleListActivity.class.getName(), next.getComponent().getClassName());
        BleListActivity list = Robolectric.buildActivity(BleListActivity.class, next).setup().visible().get();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
        return list;
    }

    /** Taps the connect icon of the first light listed. */
    static void connectFirst(BleListActivity list) throws Exception {
        assertTrue(Jobs.until(() -> list.binding.deviceList.getChildCount() > 0));
        list.binding.deviceList.getChildAt(0).findViewById(R.id.img_connect).performClick();
    }

    static DevBean saved(String mac) {
        // get falls back to "" when nothing is stored, and Gson gives null for empty input, hence
        // the null check below.
        Hashtable<String, DevBean> map = new Gson().fromJson(String.valueOf(PrefsUtil.get("", "bleDataList")),
                new TypeToken<Hashtable<String, DevBean>>() { }.getType());
        // null means the light has not been saved.
        return map == null ? null : map.get(mac);
    }

    @Test
    public void addABluetoothOnlyLight() throws Exception {
        Light light = Lights.add(new Light(MAC));
        light.wifi = false;
        Light joined = Lights.add(new Light("AA:BB:CC:DD:EE:02"));
        // A joined light is already on a network, so the scan must skip it.
        joined.joined = true;
        ScanDevActivity scan = addDeviceScreen();
        // the scan lists the light waiting to be added, not the one already on a network
        assertTrue(Jobs.until(() -> scan.mScanedDevs.size() == 1));
        assertEquals(light.name(), ((ScanBean) scan.mScanedDevs.get(0)).name);

        BleListActivity list = bluetoothLightList(scan);
        connectFirst(list);
        String added = list.getString(R.string.add_ok);
        assertTrue(Jobs.until(() -> Jobs.dialogText().contains(added)));
        // The added light is stored under its MAC with device type 3 and the light's own name.
        assertEquals(3, saved(MAC).devtype);
        assertEquals(light.name(), saved(MAC).devname);
    }

    @Test
    public void theAddDeviceScreenAsksForLocationThenBluetoothOneRequestAtATime() {
        Application app = RuntimeEnvironment.getApplication();
        // Takes back the Bluetooth and location permissions that radios granted.
        shadowOf(app).denyPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ScanDevActivity scan = addDeviceScreen();
        // The screen asks for location first, under request code 1009.
        assertEquals(1009, shadowOf(scan).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Answering the location request by hand, as the system would, makes the screen ask next
        // for Bluetooth under 1011, so only one request is ever open.
        scan.onRequestPermissionsResult(1009, scan.locationPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(1011, shadowOf(scan).getLastRequestedPermission().requestCode);
    }

    @Test
    public void aLightWithAnotherPinAsksForItAndTakesTheRightOne() throws Exception {
        Light light = Lights.add(new Light(MAC));
        light.wifi = false;
        // pinRequired with pin 5678 makes the light refuse the app's default PIN.
        light.pinRequired = true;
        light.pin = "5678";
        BleListActivity list = bluetoothLightList(addDeviceScreen());
        connectFirst(list);
        // the app's default PIN is refused: it asks for the light's PIN and saves nothing yet
        assertTrue(Jobs.until(() -> ShadowDialog.getLatestDialog() instanceof InputDialog));
        assertEquals(null, saved(MAC));
        InputDialog ask = (InputDialog) ShadowDialog.getLatestDialog();
        ask.input.setText("5678");
        ask.confirmButton.performClick();
        assertTrue(Jobs.until(() -> saved(MAC) != null));
        // Once the right PIN is accepted, the light is saved with isShowPwd set.
        assertTrue(saved(MAC).isShowPwd);
    }

    /** The next screen the activity started, built and shown. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().visible().get();
    }

    @Test
    public void giveTheTickedLightsWifiOverBleAndBindThem() throws Exception {
        // This test alone also needs the cloud, to bind the lights to the account; the server is
        // stopped in finally.
        CloudServer cloud = new CloudServer();
        ApiClient.baseUrl = cloud.start(0);
        ApiClient.instance = null;
        try {
            CloudServer.User user = cloud.newUser(null, "ann@example.com", PrefsUtil.encrypt("secret12"));
            // The app's user is saved only in LitePal here, copied from the server's user, so
            // binding uses its userId.
            UserData me = new UserData();
            me.userId = user.userId;
            me.email = user.email;
            me.save();
            // The router the lights will join, named Home with password pass1234.
            Lights.addRouter("Home", "pass1234");
            Light light = Lights.add(new Light(MAC));
            Light second = Lights.add(new Light("AA:BB:CC:DD:EE:02"));
            // the phone is on the home network
            Application app = RuntimeEnvironment.getApplication();
            WifiInfo info = ShadowWifiInfo.newInstance();
            shadowOf(info).setSSID("Home");
            shadowOf(info).setBSSID("50:64:2b:45:28:2b");
            shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
            ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
            shadowOf(cm).setActiveNetworkInfo(wifi);
            shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);

            ScanDevActivity scan = addDeviceScreen();
            // Neither light has joined yet, so the scan lists both.
            assertTrue(Jobs.until(() -> scan.mScanedDevs.size() == 2));
            // Tapping a scanned light leads through the instructions screen and the network
            // screen, each started by the one before.
            clickItem(scan.binding.getRoot(), R.id.scanrecyclerview, 0);
            AddAPWIFIActivity instructions = next(scan, AddAPWIFIActivity.class);
            instructions.findViewById(R.id.tv_ok).performClick();
            SetAPWIFIActivity network = next(instructions, SetAPWIFIActivity.class);
            ((ActivitySetwifiBinding) network.binding).passwordEdit.setText("pass1234");
            network.findViewById(R.id.tv_ok).performClick();
            BleListActivity list = next(network, BleListActivity.class);
            // both lights ticked: each is given the network and bound
            assertTrue(Jobs.until(() -> list.binding.deviceList.getChildCount() > 1));
            list.binding.deviceList.getChildAt(0).findViewById(R.id.ble_check).performClick();
            list.binding.deviceList.getChildAt(1).findViewById(R.id.ble_check).performClick();
            // rightText passes the ticked lights on to the Wi-Fi setup screen.
            list.rightText.performClick();
            SetESPWifiActivity setup = next(list, SetESPWifiActivity.class);

            String done = setup.getString(R.string.configsuccessful);
            assertTrue(Jobs.until(() -> Jobs.dialogText().contains(done)));
            // Both lights end up registered on the server, with the first owned by the test user
            // and carrying the router's SSID and password.
            assertTrue(cloud.devices.containsKey(MAC));
            assertTrue(cloud.devices.containsKey(second.mac) && second.joined);
            assertEquals("Home", light.ssid);
            assertEquals("pass1234", light.password);
            assertTrue(light.joined);
            assertEquals(user.userId, cloud.devices.get(MAC).owner);
        } finally {
            // Stopped even when an assertion fails, since @After does not stop this server.
            cloud.stop();
        }
    }

    @Test
    public void aLightWithAnotherKeyIsDropped() throws Exception {
        Light light = savedBleLight(3, 5);
        // The first 16 bytes of the text give a 16-byte key that differs from the app's.
        light.aesKey = "not the app's key".substring(0, 16).getBytes();
        ControlSMbleViewModel vm = smControl().viewModel;
        // The link is made first, then broken.
        assertTrue(Jobs.until(() -> vm.connectedDevices.containsKey(MAC)));
        // its answer to the key challenge does not match: the app ends the link
        assertTrue(Jobs.until(() -> !vm.connectedDevices.containsKey(MAC)));
    }

    @Test
    public void aLightThatLeftIsNotAdded() throws Exception {
        Light light = Lights.add(new Light(MAC));
        light.wifi = false;
        BleListActivity list = bluetoothLightList(addDeviceScreen());
        assertTrue(Jobs.until(() -> list.binding.deviceList.getChildCount() > 0));
        // The light goes away after being listed, so the connect tap finds nothing.
        Lights.remove(light);
        connectFirst(list);
        // A minute of main-looper time lets the connect attempt's delayed tasks run to the end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        // The failure is reported with the wifiop_false toast, and nothing is saved.
        assertEquals(list.getString(R.string.wifiop_false), ShadowToast.getTextOfLatestToast());
        assertEquals(null, saved(MAC));
    }

    /**
     * XOR of f[from] through f[to - 1], the end index excluded: xor(t, 1, 176) covers bytes 1 to
     * 175.
     */
    static byte xor(byte[] f, int from, int to) {
        byte x = 0;
        for (int i = from; i < to; i++) x ^= f[i];
        return x;
    }

    @Test
    public void framesCarryTheirValuesAndChecksum() {
        BleCommands c = BleCommands.getInstance();
        // colour: channels 0..10000 low byte first, brightness, 0F, XOR of bytes 1..13
        assertArrayEquals(new byte[]{0x28, 0x10, 0x27, 0, 0, (byte) 0xC4, 0x09, 0, 0, 0, 0, 80, 0, 0x0F, (byte) 0xA5, 0x29},
                c.buildScheduleFrame(10000, 0, 2500, 80).clone());
        // white: warm then cool channel, brightness, F0
        assertArrayEquals(new byte[]{0x28, 0, 0, 0, 0, 0, 0, 0x10, 0x27, 0, 0, 0, 60, (byte) 0xF0, (byte) 0xFB, 0x29},
                c.buildSceneFrame(0, 10000, 60).clone());
        // power off, whole light
        assertArrayEquals(new byte[]{(byte) 0xFA, 0x24, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0x24, (byte) 0xFB},
                c.buildModeFrame(0, false).clone());
        // built-in mode 0x26, speed 21, strength 50
        assertArrayEquals(new byte[]{0x66, 0x26, 0, 21, 0, 50, 0, 0, 0, 0, 0, 0, 0, 0, 0x01, (byte) 0x99},
                c.buildStepFrame(0x26, 21, 50).clone());
        // PIN 5678, type 0 (check)
        assertArrayEquals(new byte[]{(byte) 0xF6, 5, 6, 7, 8, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0x6F},
                c.buildPasswordFrame(0, "5678").clone());
        // timer 2 on at 07:30 every day, switching the light on; XOR of bytes 1..175 in 176
        byte[] t = BleCommands.fillDateTimeFull(BleCommands.buildDateTimeFrame(), 1, true, true, 7, 30, 0xFE);
        // The timer frame is 178 bytes; only the bytes for the timer filled in and the trailing
        // two are checked.
        assertEquals(178, t.length);
        assertEquals((byte) 0xF0, t[31]);
        assertEquals(7, t[36]);
        assertEquals(30, t[37]);
        assertEquals((byte) 0xFE, t[39]);
        assertEquals(0x23, t[40]);
        // Byte 176 must equal the XOR of bytes 1 to 175 recomputed by xor, and byte 177 must be
        // 0xDD.
        assertEquals(xor(t, 1, 176), t[176]);
        assertEquals((byte) 0xDD, t[177]);
    }

    @Test
    public void statusAnswersAreReadIntoTheLightsState() {
        // The view model is built without a screen, so statusHandler is set by hand on the main
        // looper.
        ControlSMbleViewModel vm = new ControlSMbleViewModel(RuntimeEnvironment.getApplication());
        vm.statusHandler = new Handler(Looper.getMainLooper());
        BleDevice device = new BleDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC), 0, null);
        // The callback parses answers straight into vm's wifiColors under this device's MAC; the
        // empty runnable does nothing.
        DeviceNotifyCallback answers = new DeviceNotifyCallback(vm, () -> { }, device, 3);
        // 25 bytes: R 5000, G 0, B 10000, WW 0, CW 0, brightness 80/0, mode 0x25, speed 10, 0, 100, firmware 3,
        // device types 1/0, on, firmware type F5, colour order RGB 1 / CCT 2
        answers.onCharacteristicChanged(new byte[]{0x11, (byte) 0x88, 0x13, 0, 0, 0x10, 0x27, 0, 0, 0, 0, 80, 0, 0x25, 0,
                10, 0, 100, 3, 1, 0, 0x23, (byte) 0xF5, 0x21, 0});
        WifiColor c = (WifiColor) vm.wifiColors.get(MAC);
        assertEquals(5000, c.r);
        assertEquals(0, c.g);
        assertEquals(10000, c.b);
        assertEquals(80, c.rgbp);
        assertEquals(0x25, c.mod);
        assertEquals(3, c.firmware);
        assertEquals(0xF5, c.firmwareytpe);
        assertTrue(c.isOpen);
        assertEquals(1, c.rgborder);
        assertEquals(2, c.cctorder);
        // the older 23-byte answer: power at 19, firmware type at 20
        byte[] old = new byte[23];
        old[0] = 0x11;
        old[19] = 0x24;
        old[20] = (byte) 0xF3;
        // The same callback reads the shorter answer, telling it apart by its length.
        answers.onCharacteristicChanged(old);
        c = (WifiColor) vm.wifiColors.get(MAC);
        assertFalse(c.isOpen);
        assertEquals(0xF3, c.firmwareytpe);
    }

    @Test
    public void onlyTheLightsTickedInTheDrawerAreCommanded() throws Exception {
        Light[] lights = savedBleLights(3, 5, MAC, "AA:BB:CC:DD:EE:02");
        lights[0].on = lights[1].on = false;
        ControlSMbleActivity control = smControl();
        // Both saved lights must be connected and read before the drawer is touched.
        assertTrue(Jobs.until(() -> control.viewModel.wifiColors.size() == 2));
        // untick the second light's row
        for (int i = 1; i <= 2; i++) {
            View row = control.binding.deviceListView.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tv_device_name)).getText().equals(lights[1].name())) {
                ((CheckBox) row.findViewById(R.id.cb_selected)).setChecked(false);
            }
        }
        Thread.sleep(120);
        ((CheckBox) control.findViewById(R.id.all_open)).setChecked(true);
        assertTrue(Jobs.until(() -> lights[0].on));
        // A further 300 ms during which the second light would have been switched on had it been
        // sent the command.
        Thread.sleep(300);
        assertFalse(lights[1].on);
    }

    /** Robolectric makes no service on bindService: the mic pages get the recorder service's own binder. */
    static void micServiceReady() {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, AudioRecordService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioRecordService.class),
                Robolectric.buildService(AudioRecordService.class, bind).create().get().onBind(bind));
    }

    /**
     * tag 5 is the pixel strip device type, and way is passed on so tests can open way 4 or way
     * 14.
     */
    static ControlSmHcBleActivity hcControl(int way) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ControlSmHcBleActivity.class)
                .putExtra("tag", 5).putExtra("way", way);
        return Robolectric.buildActivity(ControlSmHcBleActivity.class, intent).setup().visible().get();
    }

    @Test
    public void theLightsOwnMicrophoneOverBle() throws Exception {
        Light light = savedBleLight(3, 5);
        micServiceReady();
        ControlSMbleActivity control = smControl();
        assertTrue(Jobs.until(() -> control.viewModel.wifiColors.containsKey(MAC)));
        // Page 3 holds the microphone fragment.
        control.binding.pager.setCurrentItem(3);
        assertTrue(Jobs.until(() -> control.fragments.get(3).getView() != null));
        View mic = control.fragments.get(3).getView();
        mic.findViewById(R.id.tv_mic2).performClick();  // the light's own microphone
        clickItem(mic, R.id.recyclerview, 2);           // its third sound effect
        // The third effect is index 2 and is sent as micType 2.
        assertTrue(Jobs.until(() -> light.micOn && light.micType == 2));
        mic.findViewById(R.id.tv_mic1).performClick();  // back to the phone's microphone
        // Switching back to the phone microphone turns the light's own microphone off.
        assertTrue(Jobs.until(() -> !light.micOn));
    }

    @Test
    public void aCustomColourSequenceOverBle() throws Exception {
        Light light = savedBleLight(3, 5);
        ControlSMbleActivity control = smControl();
        assertTrue(Jobs.until(() -> control.viewModel.wifiColors.containsKey(MAC)));
        control.binding.pager.setCurrentItem(2);
        assertTrue(Jobs.until(() -> control.fragments.get(2).getView() != null));
        View mod = control.fragments.get(2).getView();
        mod.findViewById(R.id.tv_mic2).performClick();  // custom colours
        mod.findViewById(R.id.tv_mod2).performClick();  // played as the second kind of sequence
        // the three colours of the list (red, green, blue) at the strength bar's 50 %
        assertTrue(Jobs.until(() -> light.mode == 0xF2 && light.colors.length == 3));
        assertArrayEquals(new int[]{5000, 0, 0}, light.colors[0]);
        assertArrayEquals(new int[]{0, 0, 5000}, light.colors[2]);
        // Speed comes out as 31 - 16 = 15 without the speed bar being touched.
        assertEquals(31 - 16, light.speed);
    }

    @Test
    public void whiteOnAPixelStripLightOverBle() throws Exception {
        Light light = savedBleLight(5, 14);
        light.hc = true;
        ControlSmHcBleActivity control = hcControl(14);
        assertTrue(Jobs.until(() -> control.viewModel.wifiColors.containsKey(MAC)));
        View adjust = control.fragments.get(0).getView();
        drag(adjust.findViewById(R.id.sb_pro), 60);
        // The white channel goes to full 255 with whiteBright following the bar at 60, and red is
        // cleared.
        clickItem(adjust, R.id.recyclerview1, 0);  // the light's white channel
        assertTrue(Jobs.until(() -> light.ww == 255 && light.r == 0 && light.whiteBright == 60));
    }

    @Test
    public void aPixelStripTakesWhiteAfterTheDrawersGroupSwitch() throws Exception {
        Light light = savedBleLight(5, 4);
        light.hc = true;
        ControlSmHcBleActivity control = hcControl(4);
        assertTrue(Jobs.until(() -> control.viewModel.wifiColors.containsKey(MAC)));
        AdjustSmHcBleFragment adjust = (AdjustSmHcBleFragment) control.fragments.get(0);
        // CW is picked first, so the group switch follows a white choice.
        clickItem(adjust.getView(), R.id.recyclerview2, 1);  // CW
        // img_open on drawer row 0 is the group switch, and here it turns the light off.
        control.binding.deviceListView.getChildAt(0).findViewById(R.id.img_open).performClick();
        assertTrue(Jobs.until(() -> !light.on));
        clickItem(adjust.getView(), R.id.recyclerview2, 0);  // WW
        // After the switch, picking WW shows 255 warm and 0 cool, so the earlier CW choice does
        // not linger.
        assertEquals("255", adjust.wwText.getText().toString());
        assertEquals("0", adjust.cwText.getText().toString());
    }

    @Test
    public void aPixelStripLightsOwnMicrophoneOverBle() throws Exception {
        Light light = savedBleLight(5, 4);
        light.hc = true;
        micServiceReady();
        ControlSmHcBleActivity control = hcControl(4);
        assertTrue(Jobs.until(() -> control.viewModel.wifiColors.containsKey(MAC)));
        control.binding.pager.setCurrentItem(3);
        assertTrue(Jobs.until(() -> control.fragments.get(3).getView() != null));
        View mic = control.fragments.get(3).getView();
        mic.findViewById(R.id.tv_mic2).performClick();
        clickItem(mic, R.id.recyclerview, 1);
        // The second effect is index 1 and is sent as micType 1.
        assertTrue(Jobs.until(() -> light.micOn && light.micType == 1));
        mic.findViewById(R.id.tv_mic1).performClick();
        assertTrue(Jobs.until(() -> !light.micOn));
    }
}
