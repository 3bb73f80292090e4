/*
 * Drives the app's Wi-Fi screens end to end under Robolectric: each test logs a user into a local
 * cloud server, starts a local MQTT broker, and points the app's static client settings
 * (ApiClient, MultipleMQTT, TCPClient) at them before any screen opens. Simulated lights connect
 * over MQTT or TCP and keep what they receive in plain fields, so assertions read the light, the
 * server's bindings and the broker's client list rather than the UI alone. Waits poll through
 * Jobs.until, widened to three rounds by waitFor, while settle runs the main looper for a fixed
 * time to show that something does not happen. start must run before any screen so the static
 * URLs, ports and the reset view model factory are in place; stop closes screens before the light
 * connections, the broker and the server.
 */
package quavatra.qh.com.quavatra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.LongSupplier;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import app.api2.ApiClient;
import app.ui.picker.ColorPickerStyle;
import app.mqtt.MqttDeviceManager;
import lightsim.Light;
import lightsim.Lights;
import lightsim.MqttLight;
import lightsim.TcpLight;
import quavatra.com.quavatra.ui.fragment.sm.AdjustSMFragment;
import quavatra.qh.com.quavatra.bean.MyChild;
import quavatra.qh.com.quavatra.bean.WifiColor;
import quavatra.qh.com.quavatra.connect.wifi.mqtt.MultipleMQTT;
import quavatra.qh.com.quavatra.connect.wifi.tcp.TCPClient;
import quavatra.qh.com.quavatra.databinding.FragmentModBinding;
import quavatra.qh.com.quavatra.ui.MainActivity;
import quavatra.qh.com.quavatra.ui.activity.ControlActivity;
import quavatra.qh.com.quavatra.ui.activity.ControlSMActivity;
import quavatra.qh.com.quavatra.ui.activity.ControlSmHcActivity;
import quavatra.qh.com.quavatra.ui.activity.SetAPWIFI1Activity;
import quavatra.qh.com.quavatra.ui.activity.SetAPWIFIActivity;
import quavatra.qh.com.quavatra.ui.activity.SetESPWifiActivity;
import quavatra.qh.com.quavatra.ui.fragment.adjust.AdjustFragment;
import quavatra.qh.com.quavatra.ui.fragment.adjust.ModFragment;
import quavatra.qh.com.quavatra.ui.fragment.hc.AdjustSmHcFragment;
import quavatra.qh.com.quavatra.ui.view.RingColorPicker;
import quavatra.qh.com.quavatra.ui.view.wh.WheelView;
import quavatra.qh.com.techlifepro.R;
import standin.Broker;
import standin.CloudServer;
import util.PrefsUtil;

/**
 * Wi-Fi light jobs through the app's own screens against the stand-in cloud server, the MQTT
 * broker and the light stand-in's MQTT and TCP sides.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiJobsTest {
    /**
     * MAC of the main light, upper-case as the server stores it; the access-point tests look for a
     * binding under MAC.toLowerCase() instead.
     */
    static final String MAC = "AA:BB:CC:DD:EE:01";

    /**
     * New server per test; tests write its devices map and the user's bindings directly to set up
     * what the app will load.
     */
    CloudServer cloud;
    /**
     * The logged-in user; a binding shows up as a key, by MAC, in groupOfDevice.
     */
    CloudServer.User user;
    Broker broker;
    /**
     * Tests preset this light's colour fields before it connects and read them back as what
     * arrived from the app.
     */
    Light light;
    /**
     * Set only by tests that connect the light over MQTT, so stop disconnects it only when
     * non-null; a test that disconnects it early sets it to null to keep stop from doing it again.
     */
    MqttLight mqttLight;
    /**
     * Set only by access-point set-up; null in every other test.
     */
    TcpLight tcp;

    @Before
    public void start() throws Exception {
        // Paired with Jobs.closeScreens in stop, which closes the screens opened during the test.
        Jobs.trackScreens();
        // androidx keeps its view model factory, with the application it was made for, in a static
        // field: each test's application needs its own.
        java.lang.reflect.Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        // Lights is static and shared across tests, so it is emptied before this test adds its own
        // light.
        Lights.clear();
        cloud = new CloudServer();
        // cloud.start(0) takes port 0, so the server listens on a free port and returns its base
        // URL; ApiClient.instance is cleared so that a client built for an earlier test's URL is
        // not reused.
        ApiClient.baseUrl = cloud.start(0);
        ApiClient.instance = null;
        broker = Broker.start();
        // The app's MQTT clients take host and port from these statics, so they reach this test's
        // broker on loopback.
        MultipleMQTT.prot = broker.port;
        MultipleMQTT.url = "127.0.0.1";
        // Gives the server the broker's current client list each time it asks.
        cloud.brokerClients = broker::clients;
        // The password is stored in the form PrefsUtil.encrypt gives, while logIn types the plain
        // text on the login screen.
        user = cloud.newUser(null, "ann@example.com", PrefsUtil.encrypt("secret12"));
        Activity login = AccountJobsTest.logIn("ann@example.com", "secret12");
        // Login has gone through once the login screen starts another screen; later steps assume
        // the session exists.
        assertTrue(Jobs.until(() -> shadowOf(login).peekNextStartedActivity() != null));
        // Added after login, so the registry holds only this test's light.
        light = Lights.add(new Light(MAC));
    }

    @After
    public void stop() throws Exception {
        // Screens close first, while the broker and server they talk to are still up.
        Jobs.closeScreens();
        if (mqttLight != null) mqttLight.disconnect();
        if (tcp != null) tcp.stop();
        broker.stop();
        cloud.stop();
    }

    /** As Jobs.until, up to 30 s. */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each round is a full Jobs.until and the loop returns on the first round that sees the
        // condition, so a fast success costs no extra time; false means all three rounds ran out.
        for (int i = 0; i < 3; i++) {
            if (Jobs.until(condition)) return true;
        }
        return false;
    }

    /** Runs the main looper with its clock for about this long, for what must not happen. */
    static void settle(long millis) throws InterruptedException {
        // Steps of 50 ms: each advances the main looper's clock by 50 ms, then sleeps 50 ms of
        // real time so socket and MQTT threads also get to act. settle(3000) runs 60 steps; a
        // value that is not a multiple of 50 rounds up, e.g. 120 runs 3 steps.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** The server lists the light for the user (bound, group 0) with the given type and way. */
    void bind(int type, int way) {
        // Writes the device record straight into the server's map under MAC and puts it in group 0
        // for the user; open passes type and way here, e.g. 0 and 5 for ControlActivity.
        CloudServer.Device d = new CloudServer.Device();
        d.hardwareMacIp = MAC;
        d.deviceName = "Desk";
        d.deviceReName = "Desk";
        d.owner = user.userId;
        d.type = type;
        d.way = way;
        cloud.devices.put(MAC, d);
        user.groupOfDevice.put(MAC, 0);
    }

    /**
     * All text under the window's decor view, gathered by Jobs.collect, so drawer rows such as
     * "Desk (wifi)" can be searched.
     */
    static String texts(Activity a) {
        StringBuilder b = new StringBuilder();
        Jobs.collect(a.getWindow().getDecorView(), b);
        return b.toString();
    }

    /** The phone on a Wi-Fi network with this name (connected, with a BSSID). */
    static void onWifi(String ssid) {
        Context app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The SSID is wrapped in double quotes, the form WifiInfo reports; the BSSID is always the
        // same.
        shadowOf(info).setSSID("\"" + ssid + "\"");
        shadowOf(info).setBSSID("50:64:2b:45:28:2b");
        shadowOf(wifi).setConnectionInfo(info);
        // Connectivity is set to connected Wi-Fi as well, both as the Wi-Fi network info and as
        // the active one.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, net);
        shadowOf(cm).setActiveNetworkInfo(net);
    }

    /**
     * Access-point set-up as the user goes through it, with the router "Home" and the light's TCP side: the router's
     * password typed on the first screen, the phone joined to the light's access point on the second, and the set-up
     * screen opened, still on the access point.
     */
    SetESPWifiActivity setUpThroughTheAccessPoint(String password) throws Exception {
        // The router Home accepts only pass1234, so a test that types another password sees the
        // light fail to join.
        Lights.addRouter("Home", "pass1234");
        // The light's TCP side gets the broker URI and the server's MQTT prefix, and the app's
        // TCPClient statics are aimed at its port on loopback.
        tcp = TcpLight.start(light, broker.uri(), cloud.mqttPrefix);
        TCPClient.host = "127.0.0.1";
        TCPClient.port = tcp.port;
        onWifi("Home");
        SetAPWIFIActivity first = Robolectric.buildActivity(SetAPWIFIActivity.class).setup().get();
        // The password field is filled through the binding; clicking tv_ok must start the second
        // screen, checked by class name, and that same intent builds it so its extras carry on.
        first.binding.passwordEdit.setText(password);
        first.findViewById(R.id.tv_ok).performClick();
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(SetAPWIFI1Activity.class.getName(), next.getComponent().getClassName());

        // The second and third screens open while the phone reports the light's access-point
        // network.
        onWifi("AP-QuavaTra-01");
        SetAPWIFI1Activity second = Robolectric.buildActivity(SetAPWIFI1Activity.class, next).setup().get();
        second.findViewById(R.id.tv_next).performClick();
        next = shadowOf(second).getNextStartedActivity();
        assertEquals(SetESPWifiActivity.class.getName(), next.getComponent().getClassName());
        // Still on the access point when returned: each caller decides whether and when to switch
        // back to Home.
        return Robolectric.buildActivity(SetESPWifiActivity.class, next).setup().get();
    }

    /** Runs the main looper 10 s at a time until the access-point set-up shows its error, and says whether it did. */
    static boolean setUpFails() throws InterruptedException {
        // Looks for the error title inside the shown dialog's text; every poll advances the looper
        // 10 s so the screen's timers can fire without waiting that long in real time.
        String title = RuntimeEnvironment.getApplication().getString(R.string.aperrormsgtitle);
        return Jobs.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            return Jobs.dialogText().contains(title);
        });
    }

    @Test
    public void accessPointSetupGivesTheLightTheNetworkAndBindsIt() throws Exception {
        SetESPWifiActivity third = setUpThroughTheAccessPoint("pass1234");
        // Switching back to Home is what lets the binding happen; the next test shows none happens
        // while the phone stays on the access point.
        onWifi("Home");
        // The light joins the router and comes online; the app hears it there and binds the MAC as it
        // lower-cases it from the light's answer.
        assertTrue(waitFor(() -> user.groupOfDevice.containsKey(MAC.toLowerCase())));
        // The light kept the router name and password typed on the first screen and joined the
        // router.
        assertEquals("Home", light.ssid);
        assertEquals("pass1234", light.password);
        assertTrue(light.joined);
        // getNextStartedActivity removes the intent it returns, so each poll looks at a later
        // start until one is MainActivity.
        assertTrue(waitFor(() -> {
            android.content.Intent started = shadowOf(third).getNextStartedActivity();
            return started != null && started.getComponent() != null
                    && MainActivity.class.getName().equals(started.getComponent().getClassName());
        }));
    }

    @Test
    public void accessPointSetupBindsNothingWhileThePhoneIsStillOnTheLightsAccessPoint() throws Exception {
        SetESPWifiActivity third = setUpThroughTheAccessPoint("pass1234");
        // The screen has started configuring and tcp.online is set before the check, so the
        // missing binding is not just a matter of timing.
        assertTrue(waitFor(() -> third.configStarted && tcp.online != null));
        // Three seconds of looper and real time bring no binding; the set-up must then end in its
        // error, still with nothing bound.
        settle(3000);
        assertFalse(user.groupOfDevice.containsKey(MAC.toLowerCase()));
        assertTrue(setUpFails());
        assertFalse(user.groupOfDevice.containsKey(MAC.toLowerCase()));
    }

    @Test
    public void accessPointSetupWithAWrongRouterPasswordBindsNothingAndShowsTheError() throws Exception {
        // wrong999 is typed for Home, which accepts only pass1234.
        SetESPWifiActivity third = setUpThroughTheAccessPoint("wrong999");
        assertTrue(waitFor(() -> third.configStarted));
        onWifi("Home");
        assertTrue(setUpFails());
        // The light took the typed password but never joined, so no broker client with its
        // lower-case MAC appears and nothing is bound.
        assertEquals("wrong999", light.password);
        assertFalse(light.joined);
        assertFalse(broker.clients().contains(MAC.toLowerCase()));
        assertFalse(user.groupOfDevice.containsKey(MAC.toLowerCase()));
    }

    /** Opens a control screen as the home list does (extras tag = devtype, way) and waits until the light shows online. */
    <T extends Activity> T open(Class<T> screen, int devtype, int type, int way, String online) throws Exception {
        // The server record and the light's MQTT connection both exist before the screen is built.
        bind(type, way);
        mqttLight = MqttLight.connect(light, broker.uri(), cloud.mqttPrefix);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Extras as the home list passes them; tests use 1/5 for ControlActivity, 2/5 for
        // ControlSMActivity and 4/11 for ControlSmHcActivity.
        intent.putExtra("tag", devtype);
        intent.putExtra("way", way);
        T control = Robolectric.buildActivity(screen, intent).setup().get();
        // The drawer row is the name plus a suffix that differs by screen: "Desk (wifi)" on
        // ControlActivity, "Desk (w)" on the other two.
        assertTrue(waitFor(() -> texts(control).contains("Desk " + online)));
        return control;
    }

    /** Clicks item i of the list that shows this adapter. */
    static void clickItem(View root, RecyclerView.Adapter<?> adapter, int i) {
        RecyclerView list = findList(root, adapter);
        // Views here are not laid out on their own; measuring within 1080 by 1920 and laying out
        // at the measured size creates the view holders, without which
        // findViewHolderForAdapterPosition returns null and the click throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(i).itemView.performClick();
    }

    /** The text view that shows this text. */
    static TextView row(View v, String text) {
        // Depth-first, returning the first TextView whose text equals the given string exactly, or
        // null if none does.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = row(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    static RecyclerView findList(View v, RecyclerView.Adapter<?> adapter) {
        // Depth-first, matching the adapter by identity; null if no list shows it.
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() == adapter) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = findList(((ViewGroup) v).getChildAt(i), adapter);
                if (r != null) return r;
            }
        }
        return null;
    }

    @Test
    public void controlScreenShowsTheLightOnlineAndSwitchesIt() throws Exception {
        ControlActivity control = open(ControlActivity.class, 1, 0, 5, "(wifi)");
        CheckBox power = control.findViewById(R.id.all_open);
        // Two clicks check switching both ways whatever the light's starting state.
        for (int i = 0; i < 2; i++) {
            power.performClick();
            assertTrue(waitFor(() -> light.on == power.isChecked()));
        }
    }

    @Test
    public void controlScreenSetsAColour() throws Exception {
        ControlActivity control = open(ControlActivity.class, 1, 0, 5, "(wifi)");
        AdjustFragment page = (AdjustFragment) control.fragments.get(0);
        // Item 1 of the colour list is clicked; the light's channels are compared only by the sign
        // of their differences, so any scaling the app applies still passes. A selected colour
        // with red above green and green equal to blue needs r > g and g == b on the light.
        clickItem(page.getView(), page.colorAdapter, 1);
        int c = page.colorAdapter.getSelectedColor();
        assertTrue(waitFor(() -> light.ww == 0 && light.r + light.g + light.b > 0));
        assertEquals(Integer.signum(Color.red(c) - Color.green(c)), Integer.signum(light.r - light.g));
        assertEquals(Integer.signum(Color.green(c) - Color.blue(c)), Integer.signum(light.g - light.b));
    }

    @Test
    public void controlScreenDimsTheColourWithTheBrightnessBarAlone() throws Exception {
        // Pure red at 10000 with no warm white; dragging the brightness bar to 40 must set
        // rgbBright to 40 and scale red to 10000 × 40 / 100 = 4000.
        light.ww = 0;
        light.r = 10000;
        ControlActivity control = open(ControlActivity.class, 1, 0, 5, "(wifi)");
        AdjustFragment page = (AdjustFragment) control.fragments.get(0);
        BleJobsTest.drag(page.proSeekBar, 40);
        assertTrue(waitFor(() -> light.rgbBright == 40));
        assertEquals(4000, light.r);
    }

    @Test
    public void controlScreenKeepsTheBrightnessWhileTheTemperatureBarMoves() throws Exception {
        // Same start as above; once brightness is 40, moving the temperature bar to 70 must bring
        // green in while rgbBright stays 40.
        light.ww = 0;
        light.r = 10000;
        ControlActivity control = open(ControlActivity.class, 1, 0, 5, "(wifi)");
        AdjustFragment page = (AdjustFragment) control.fragments.get(0);
        BleJobsTest.drag(page.proSeekBar, 40);
        assertTrue(waitFor(() -> light.rgbBright == 40));
        BleJobsTest.drag(page.tempSeekBar, 70);
        assertTrue(waitFor(() -> light.g > 0));
        assertEquals(40, light.rgbBright);
    }

    @Test
    public void controlScreenWheelsDrawTheirMarksAndRingAndMeasureInAScroll() throws Exception {
        AdjustFragment page = (AdjustFragment) open(ControlActivity.class, 1, 0, 5, "(wifi)").fragments.get(0);
        List<Paint> circles = new ArrayList<>();
        // The Canvas subclass records the paint of every drawCircle call instead of drawing, so
        // the test can see which paints the picker used.
        Canvas canvas = new Canvas(Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawCircle(float x, float y, float radius, Paint paint) {
                circles.add(paint);
            }
        };
        RingColorPicker picker = page.ringColorPicker;
        // With this style and markTouched set, the picker must draw its mark's background circle
        // and a radial-gradient circle at spreadAlpha.
        picker.colorPickerStyle = ColorPickerStyle.MARK_RING_DOWN_OUTER;
        picker.markTouched = true;
        picker.draw(canvas);
        assertTrue(circles.contains(picker.markBackgroundPaint));
        assertTrue(circles.stream().anyMatch(p -> p.getShader() instanceof RadialGradient && p.getAlpha() == picker.spreadAlpha));
        // wwWheelView is drawn in ring mode only to run that path; nothing about its output is
        // checked.
        page.wwWheelView.setRing(true);
        page.wwWheelView.draw(canvas);
        // UNSPECIFIED on both axes is how a scrolling parent measures a child; the bar must still
        // come out 240 dp wide.
        page.wwBar.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(PrefsUtil.dip2px(page.getContext(), 240), page.wwBar.getMeasuredWidth());
    }

    @Test
    public void controlScreenPickerLongPressComesOnTheUiThreadAndNotAfterACancel() throws Exception {
        AdjustFragment page = (AdjustFragment) open(ControlActivity.class, 1, 0, 5, "(wifi)").fragments.get(0);
        RingColorPicker picker = page.ringColorPicker;
        // Drawn once before touching; centerX and centerY are then used as the touch point.
        picker.draw(new Canvas(Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888)));
        List<Thread> pressed = new CopyOnWriteArrayList<>();
        // The listener records its thread and returns false; the && only joins the add to that
        // false.
        picker.setOnLongClickListener(v -> pressed.add(Thread.currentThread()) && false);
        long t = SystemClock.uptimeMillis();
        // A DOWN held with no UP must bring the long press, and it must arrive on the main
        // looper's thread.
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, picker.centerX, picker.centerY, 0));
        assertTrue(waitFor(() -> !pressed.isEmpty()));
        assertEquals(Looper.getMainLooper().getThread(), pressed.get(0));
        // UP, a second DOWN and at once CANCEL; 600 ms of settle must bring no second long press,
        // so the count stays 1.
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, picker.centerX, picker.centerY, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, picker.centerX, picker.centerY, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_CANCEL, picker.centerX, picker.centerY, 0));
        settle(600);
        assertEquals(1, pressed.size());
    }

    @Test
    public void controlScreenSetsWhite() throws Exception {
        // From pure red, item 1 of the temperature list must clear red and light at least one
        // white channel.
        light.ww = 0;
        light.r = 10000;
        ControlActivity control = open(ControlActivity.class, 1, 0, 5, "(wifi)");
        AdjustFragment page = (AdjustFragment) control.fragments.get(0);
        clickItem(page.getView(), page.tempAdapter, 1);
        assertTrue(waitFor(() -> light.r == 0 && light.ww + light.cw > 0));
    }

    @Test
    public void controlScreenStartsAnEffectMode() throws Exception {
        ControlActivity control = open(ControlActivity.class, 1, 0, 5, "(wifi)");
        // Page 2 of the pager holds ModFragment; its view can appear after the page is selected,
        // hence the wait for getView.
        control.binding.pager.setCurrentItem(2);
        ModFragment page = (ModFragment) control.fragments.get(2);
        Jobs.until(() -> page.getView() != null);
        WheelView wheel = ((FragmentModBinding) page.binding).wheelView;
        // Uses this file's drag to move the wheel up three item heights; the light's mode must
        // then be the id at the wheel's selected position.
        drag(wheel.recyclerView, wheel.itemHeight * 3);
        assertTrue(waitFor(() -> light.mode != 0));
        assertEquals(page.currentModeIds[wheel.selectedPosition], light.mode);
    }

    @Test
    public void controlScreenPlaysACustomColourSequence() throws Exception {
        ControlActivity control = open(ControlActivity.class, 1, 0, 5, "(wifi)");
        control.binding.pager.setCurrentItem(2);
        ModFragment page = (ModFragment) control.fragments.get(2);
        assertTrue(Jobs.until(() -> page.colorAdapter != null));
        // After tv_mic2, three items are clicked, each time the first whose color is -1; tv_mod2
        // then sends the sequence, which the light must take as mode 0xF2 with three colours more
        // than before.
        page.getView().findViewById(R.id.tv_mic2).performClick();
        int before = page.colorAdapter.getColors().length;
        for (int i = 0; i < 3; i++) {
            int add = 0;
            while (page.colorAdapter.items.get(add).color != -1) add++;
            clickItem(page.getView(), page.colorAdapter, add);
        }
        page.getView().findViewById(R.id.tv_mod2).performClick();
        assertTrue(waitFor(() -> light.mode == 0xF2));
        assertEquals(before + 3, page.colorAdapter.getColors().length);
        assertEquals(before + 3, light.colors.length);
    }

    @Test
    public void quickModeTapsReachTheLightInTheOrderGiven() throws Exception {
        ControlActivity control = open(ControlActivity.class, 1, 0, 5, "(wifi)");
        control.binding.pager.setCurrentItem(2);
        ModFragment page = (ModFragment) control.fragments.get(2);
        assertTrue(Jobs.until(() -> page.colorAdapter != null));
        List<Integer> modes = new CopyOnWriteArrayList<>();
        // A separate client on the topic dev_sub_ plus MAC records byte 1 of each payload, masked
        // to 0..255.
        MqttClient watcher = new MqttClient(broker.uri(), "watcher", new MemoryPersistence());
        watcher.connect();
        watcher.subscribe("dev_sub_" + MAC, (topic, message) -> modes.add(message.getPayload()[1] & 0xff));
        int[] ids = {R.id.tv_mod1, R.id.tv_mod2, R.id.tv_mod3};
        List<Integer> given = new ArrayList<>();
        for (int i = 0; i < 90; i++) {
            CompoundButton tap = page.getView().findViewById(ids[i % 3]);
            // A tap on a button that is already checked is expected to send nothing, so only taps
            // on unchecked ones add 0xF1 plus the button index; 90 taps cycle the three buttons 30
            // times.
            if (!tap.isChecked()) given.add(0xF1 + i % 3);
            tap.performClick();
        }
        assertTrue(waitFor(() -> modes.size() >= given.size()));
        // Comparing whole lists checks count and order together, so a dropped, extra or reordered
        // mode fails.
        assertEquals(given, modes);
        // The last tap, i = 89, is on tv_mod3, so the light ends on 0xF3.
        assertTrue(waitFor(() -> light.mode == 0xF3));
        watcher.disconnect();
    }

    @Test
    public void controlScreenKeepsOneClientPerBrokerHostForThreeLights() throws Exception {
        String[] names = {"Garage", "Kitchen", "Hall"};
        List<MqttLight> lights = new ArrayList<>();
        try {
            for (int i = 0; i < names.length; i++) {
                // substring(0, 16) drops the last character, giving AA:BB:CC:DD:EE:0 plus 1, 2 or
                // 3; the first equals MAC, so it reuses light instead of adding a new one.
                String mac = MAC.substring(0, 16) + (i + 1);
                CloudServer.Device d = new CloudServer.Device();
                d.hardwareMacIp = mac;
                d.deviceName = d.deviceReName = names[i];
                d.owner = user.userId;
                d.way = 5;
                cloud.devices.put(mac, d);
                user.groupOfDevice.put(mac, 0);
                lights.add(MqttLight.connect(i == 0 ? light : Lights.add(new Light(mac)), broker.uri(), cloud.mqttPrefix));
            }
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ControlActivity.class).putExtra("tag", 1).putExtra("way", 5);
            ControlActivity control = Robolectric.buildActivity(ControlActivity.class, intent).setup().get();
            // Every light online in the drawer, through the one client the screen keeps for the host.
            assertTrue(waitFor(() -> texts(control).contains("Garage (wifi)") && texts(control).contains("Kitchen (wifi)")
                    && texts(control).contains("Hall (wifi)")));
            // The clients the screen made and dropped close, even those that were still connecting.
            LongSupplier appClients = () -> broker.clients().stream().filter(id -> id.startsWith(user.userId)).count();
            // App clients are those whose id starts with the user's id; exactly one must remain,
            // and still one after a further second.
            assertTrue(waitFor(() -> appClients.getAsLong() == 1));
            settle(1000);
            assertEquals(1, appClients.getAsLong());
        } finally {
            // The three light connections are closed even when an assertion fails, since stop only
            // knows mqttLight.
            for (MqttLight l : lights) l.disconnect();
        }
    }

    /** Drags the list up by dy with a finger, drawing it after each move as the screen would. */
    static void drag(RecyclerView list, int dy) {
        // The touch starts dy/2 below the centre and moves up in 10 px steps, each timed 20 ms per
        // pixel moved, with a draw after each. For dy 90: DOWN at centre + 45, moves of 10 to 90,
        // UP at centre − 45 at 90 × 20 + 500 = 2300 ms; a dy that is not a multiple of 10 leaves
        // the last step for the UP to finish.
        Bitmap frame = Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888);
        long t = SystemClock.uptimeMillis();
        int x = list.getWidth() / 2;
        int y = list.getHeight() / 2 + dy / 2;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int moved = 10; moved <= dy; moved += 10) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + moved * 20L, MotionEvent.ACTION_MOVE, x, y - moved, 0));
            list.draw(new Canvas(frame));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + dy * 20L + 500, MotionEvent.ACTION_UP, x, y - dy, 0));
    }

    @Test
    public void smScreenSwitchesTheLightAndSetsAColour() throws Exception {
        // The SM screen uses devtype 2 and type 1, and its drawer suffix is "(w)".
        ControlSMActivity control = open(ControlSMActivity.class, 2, 1, 5, "(w)");
        CheckBox power = control.findViewById(R.id.all_open);
        for (int i = 0; i < 2; i++) {
            power.performClick();
            assertTrue(waitFor(() -> light.on == power.isChecked()));
        }
        AdjustSMFragment page = (AdjustSMFragment) control.fragments.get(0);
        clickItem(page.getView(), page.colorAdapter, 1);
        assertTrue(waitFor(() -> light.ww == 0 && light.r + light.g + light.b > 0));
    }

    @Test
    public void smWhiteWheelAfterTheTemperatureBarKeepsTheBrightness() throws Exception {
        ControlSMActivity control = open(ControlSMActivity.class, 2, 1, 5, "(w)");
        AdjustSMFragment page = (AdjustSMFragment) control.fragments.get(0);
        // Brightness 50 and temperature position 40, reported as from the user, then wheel
        // position 100, resent on every poll until the light shows it.
        page.wwProSeekBar.setProgress(50);
        page.wsbView.seekBarListener.onItemChanged(40, true);
        // Cold 100 and warm 155 at brightness 50 reach the light as 50 and 77 of 255.
        assertTrue(waitFor(() -> {
            page.wwWheelView.colorListener.onPositionChanged(100);
            // On the light's 0..10000 scale, 77 and 50 of 255 come to 3019 warm and 1960 cold, by
            // integer division.
            return light.ww == 77 * 10000 / 255 && light.cw == 50 * 10000 / 255 && light.whiteBright == 50;
        }));
    }

    @Test
    public void pixelStripScreenSwitchesTheLightAndSetsAColour() throws Exception {
        // The light is set as hc with way 11 and no warm white before it connects, matching the
        // 4/11 extras given to the screen.
        light.hc = true;
        light.way = 11;
        light.ww = 0;
        ControlSmHcActivity control = open(ControlSmHcActivity.class, 4, 2, 11, "(w)");
        CheckBox power = control.findViewById(R.id.all_open);
        power.performClick();
        assertTrue(waitFor(() -> light.on == power.isChecked()));
        AdjustSmHcFragment page = (AdjustSmHcFragment) control.fragments.get(0);
        // Item 1 of the preset list must give the light some colour.
        clickItem(page.getView(), page.presetAdapter, 1);
        assertTrue(waitFor(() -> light.r + light.g + light.b > 0));
    }

    @Test
    public void aLightLeftOutInTheDrawerGetsNoCommands() throws Exception {
        ControlActivity control = open(ControlActivity.class, 1, 0, 5, "(wifi)");
        // The parent of the "Desk (wifi)" text holds that light's cb_selected box; unticked, a
        // power click must leave the light as it was for 2 s, and ticked again the next click goes
        // through.
        CheckBox chosen = ((View) row(control.getWindow().getDecorView(), "Desk (wifi)").getParent()).findViewById(R.id.cb_selected);
        CheckBox power = control.findViewById(R.id.all_open);
        chosen.performClick();
        assertFalse(chosen.isChecked());
        boolean before = light.on;
        power.performClick();
        settle(2000);
        assertEquals(before, light.on);
        chosen.performClick();
        power.performClick();
        assertTrue(waitFor(() -> light.on == power.isChecked()));
    }

    @Test
    public void aLeftOutLightStaysLeftOutWhenItsRowIsReusedForAnother() throws Exception {
        // A second bound device with no connected light, so the drawer holds two rows to swap.
        CloudServer.Device lamp = new CloudServer.Device();
        lamp.hardwareMacIp = "AA:BB:CC:DD:EE:02";
        lamp.deviceName = lamp.deviceReName = "Lamp";
        lamp.owner = user.userId;
        lamp.way = 5;
        cloud.devices.put(lamp.hardwareMacIp, lamp);
        user.groupOfDevice.put(lamp.hardwareMacIp, 0);
        ControlActivity control = open(ControlActivity.class, 1, 0, 5, "(wifi)");
        View desk = (View) row(control.getWindow().getDecorView(), "Desk (wifi)").getParent();
        ((CheckBox) desk.findViewById(R.id.cb_selected)).performClick();
        assertTrue(control.viewModel.hiddenDevices.containsKey(MAC));
        // The order of children in group 0 is not fixed here, so Lamp's index is found by name.
        int other = "Lamp".equals(((MyChild) control.adapter.getChild(0, 0)).name) ? 0 : 1;
        // Binds the other child into the Desk row's view, as a list does when it reuses a row;
        // Desk must stay hidden afterwards.
        control.adapter.getChildView(0, other, false, desk, (ViewGroup) desk.getParent());
        assertTrue(control.viewModel.hiddenDevices.containsKey(MAC));
    }

    @Test
    public void accessPointSetupWithNoLightAnsweringShowsTheError() throws Exception {
        onWifi("AP-QuavaTra-01");
        // Opening a ServerSocket on port 0 and closing it leaves a free port with nothing
        // listening, so the screen's TCP connection finds no light.
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            TCPClient.port = closed.getLocalPort();
        }
        TCPClient.host = "127.0.0.1";
        // Built with no intent, skipping the first two set-up screens.
        Robolectric.buildActivity(SetESPWifiActivity.class).setup();
        assertTrue(setUpFails());
        assertFalse(user.groupOfDevice.containsKey(MAC.toLowerCase()));
    }

    @Test
    public void aLightThatGoesOfflineIsShownOffline() throws Exception {
        ControlActivity control = open(ControlActivity.class, 1, 0, 5, "(wifi)");
        // mqttLight is set to null after the disconnect so stop does not disconnect it again.
        mqttLight.disconnect();
        mqttLight = null;
        // The light must leave the "Desk (wifi)" label and the view model must no longer count it
        // as on.
        assertTrue(waitFor(() -> !texts(control).contains("Desk (wifi)")));
        assertFalse(control.viewModel.isDeviceOn(MAC));
    }

    @Test
    public void managerSendsOnTheLightsTopicAndReadsItsStatus() throws Exception {
        // Bound as type 0 way 5; red 10000, no warm white and off are set before the light
        // connects, so its reported status must carry them.
        bind(0, 5);
        light.r = 10000;
        light.ww = 0;
        light.on = false;
        mqttLight = MqttLight.connect(light, broker.uri(), cloud.mqttPrefix);
        List<String> topics = new CopyOnWriteArrayList<>();
        MqttClient watcher = new MqttClient(broker.uri(), "watcher", new MemoryPersistence());
        watcher.connect();
        // # matches every topic, so topics lists each topic any client publishes on.
        watcher.subscribe("#", (topic, message) -> topics.add(topic));
        // Runs the manager with no screen: broker host, client address set to the user's id, and a
        // map from MAC to host, then a connect.
        MqttDeviceManager manager = new MqttDeviceManager("127.0.0.1");
        manager.setClientAddress(user.userId);
        Hashtable<String, String> macs = new Hashtable<>();
        macs.put(MAC, "127.0.0.1");
        manager.setDeviceMap(macs);
        manager.reconnectThrottled();
        // Waits until the manager has subscribed for MAC and holds a colour status for it.
        assertTrue(waitFor(() -> manager.isSubscribed(MAC) && manager.colors.get(MAC) != null));
        assertTrue(topics.contains("dev_sub_" + MAC));
        assertTrue(topics.contains("dev_pub_" + MAC));
        WifiColor status = manager.colors.get(MAC);
        assertEquals(10000, status.r);
        assertEquals(0, status.ww);
        assertFalse(status.isOpen);
        // The timer table is read once the light has answered.
        assertTrue(waitFor(() -> manager.pendingStates.get(MAC) != null));
        // The table kept for MAC must hold 178 entries.
        assertEquals(178, manager.pendingStates.get(MAC).length);
        // Commands for a light that has not answered are dropped.
        manager.setWifiOpen("AA:BB:CC:DD:EE:99", 0, true);
        settle(1000);
        assertFalse(manager.isSubscribed("AA:BB:CC:DD:EE:99"));
        assertFalse(topics.contains("dev_sub_AA:BB:CC:DD:EE:99"));
        // The watcher and the manager are closed here because stop does not know about them.
        watcher.disconnect();
        manager.disconnect();
    }
}
