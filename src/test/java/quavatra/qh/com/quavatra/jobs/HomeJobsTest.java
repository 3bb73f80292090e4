/*
 * Robolectric tests that drive the app's screens from start to finish against a CloudServer, which
 * is started for each test on a free local port and set as ApiClient.baseUrl. Each test seeds
 * server state through the light helper and the User maps, then logs Ann in, either through the
 * login screen or by having signIn write the local rows and preferences. It opens an activity with
 * open, works its views and dialogs through enter, confirm and pick, and then polls until the
 * server, the simulated Light or the latest toast shows the expected outcome. detailsOverMqtt
 * chains the login, the broker connection and the control screen's device list into the details
 * screen, so that commands really travel to a Light. startServer and stopServer bracket every
 * test, and stopServer tears down the light connection and the broker only when a test has created
 * them.
 */
package quavatra.qh.com.quavatra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import app.api2.ApiClient;
import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.bean.BindDevData;
import quavatra.qh.com.quavatra.bean.MyListData;
import quavatra.qh.com.quavatra.bean.UserData;
import quavatra.qh.com.quavatra.ui.MainActivity;
import quavatra.qh.com.quavatra.ui.activity.AlexaActivity;
import quavatra.qh.com.quavatra.ui.activity.AudioSetActivity;
import quavatra.qh.com.quavatra.ui.activity.AssActivity;
import quavatra.qh.com.quavatra.ui.activity.BindActivity;
import quavatra.qh.com.quavatra.ui.activity.BindHcActivity;
import quavatra.qh.com.quavatra.ui.activity.ControlSMActivity;
import quavatra.qh.com.quavatra.ui.activity.ControlSmHcActivity;
import quavatra.qh.com.quavatra.ui.activity.DragListActivity;
import quavatra.qh.com.quavatra.ui.activity.HelpAllActivity;
import quavatra.qh.com.quavatra.ui.activity.LoginActivity;
import quavatra.qh.com.quavatra.ui.activity.ScanDevActivity;
import quavatra.qh.com.quavatra.ui.activity.ShareOtherActivity;
import quavatra.qh.com.quavatra.ui.activity.ShareOtherHcActivity;
import quavatra.qh.com.quavatra.ui.activity.ThirdManageActivity;
import quavatra.qh.com.quavatra.ui.activity.WebActivity;
import quavatra.qh.com.quavatra.ui.activity.WebWifiActivity;
import quavatra.qh.com.quavatra.ui.activity.AddAPWIFIActivity;
import quavatra.qh.com.quavatra.ui.activity.SetAPWIFIActivity;
import quavatra.qh.com.quavatra.ui.fragment.HomeFragment;
import quavatra.qh.com.quavatra.ui.view.dialog.ConfirmDialog;
import quavatra.qh.com.quavatra.ui.view.dialog.InputDialog;
import quavatra.qh.com.techlifepro.R;
import android.widget.ExpandableListView;
import android.widget.TextView;
import lightsim.Light;
import lightsim.Lights;
import lightsim.MqttLight;
import quavatra.qh.com.quavatra.connect.wifi.mqtt.MultipleMQTT;
import quavatra.qh.com.quavatra.ui.view.dialog.WheelPickerDialog;
import standin.Broker;
import ble.command.BleCommands;
import com.clj.fastble.BleManager;
import quavatra.qh.com.quavatra.ui.activity.ControlSMbleActivity;
import quavatra.qh.com.quavatra.ui.activity.ControlSmHcBleActivity;
import quavatra.qh.com.quavatra.ui.view.dialog.ThreeOptionDialog;
import standin.CloudServer;
import util.PrefsUtil;

/** Home, groups, the light's own screens, sharing, voice assistant and help pages against the stand-in cloud. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * A fresh server for each test. Its devices, users and firmware maps are written directly to
     * seed state, and read directly to check what the app sent.
     */
    CloudServer cloud;
    /**
     * The account every test acts as. It is created in startServer, so its userId is what light()
     * records as owner and what signIn stores locally.
     */
    CloudServer.User ann;
    /**
     * Set only by detailsOverMqtt and null otherwise, which is why stopServer checks it before
     * stopping it.
     */
    Broker broker;
    /**
     * The simulated light's MQTT session, opened in detailsOverMqtt and disconnected in
     * stopServer.
     */
    MqttLight online;
    /** How the drawer row of detailsOverMqtt is to show the light reached: "(w)" over MQTT, "(b)" over Bluetooth. */
    String link = "(w)";

    @Before
    public void startServer() throws Exception {
        // Paired with Jobs.closeScreens in stopServer.
        Jobs.trackScreens();
        cloud = new CloudServer();
        // Port 0 lets the server pick a free port. start returns the base URL that the app's
        // ApiClient then uses.
        ApiClient.baseUrl = cloud.start(0);
        // Dropping the cached instance keeps a client built for an earlier test's server from
        // being reused.
        ApiClient.instance = null;
        // Ann has a null phone, her email, and her password in the form PrefsUtil.encrypt gives
        // it. The plain "secret12" is what the screens are fed.
        ann = cloud.newUser(null, "ann@example.com", PrefsUtil.encrypt("secret12"));
    }

    @After
    public void stopServer() throws Exception {
        // The teardown order runs from screens, to the light's MQTT session, to the broker it
        // used, to the registry of simulated lights, and last to the HTTP server the screens
        // talked to.
        Jobs.closeScreens();
        if (online != null) online.disconnect();
        if (broker != null) broker.stop();
        // Empties the registry that detailsOverMqtt fills through Lights.add, so a light from one
        // test cannot answer in the next.
        Lights.clear();
        cloud.stop();
    }

    /** A light bound to the owner, as the server's device/bundleDev leaves it. */
    CloudServer.Device light(String mac, int type, int way) {
        // The fields set here are the ones the screens read back: MAC, type, way, owner and name.
        CloudServer.Device d = new CloudServer.Device();
        d.hardwareMacIp = mac;
        d.type = type;
        d.way = way;
        // Ann is the owner, which the details, unbind and sharing tests depend on.
        d.owner = ann.userId;
        // The name is "lamp " plus the last two characters of the MAC. For example,
        // AA:00:00:00:00:01 gives "lamp 01", as aLightIsRenamedAndUnbound asserts.
        d.deviceReName = "lamp " + mac.substring(mac.length() - 2);
        cloud.devices.put(mac, d);
        // Group 0 is the default group. The tests read the MAC key's presence in groupOfDevice as
        // "still bound to Ann", and its value as the group the light sits in.
        ann.groupOfDevice.put(mac, 0);
        return d;
    }

    /** Ann logged in: the stored UserData row and the names LoginSuccessCallback keeps. */
    void signIn() {
        UserData row = new UserData();
        row.userId = ann.userId;
        row.email = ann.email;
        // Deleting first leaves Ann's row as the only UserData row.
        LitePal.deleteAll(UserData.class);
        row.save();
        // Fills the login fields on MyApplication and the two preference keys a real login leaves,
        // without going through LoginActivity or the server.
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        app.loginName = ann.email;
        app.loginPassword = "secret12";
        PrefsUtil.put(ann.email, "login_name");
        PrefsUtil.put(ann.userId, "userId");
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup drives the activity from creation through to resumed, so its views exist and its
        // start-up work has begun when it is returned.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    static String toast() {
        // Returns an empty string rather than null when no toast has been shown yet, so the equals
        // checks inside polls never throw.
        return ShadowToast.getTextOfLatestToast() == null ? "" : ShadowToast.getTextOfLatestToast();
    }

    /** Types into the latest input dialog and presses its OK. */
    static void enter(String text) {
        // The latest dialog must be an InputDialog. If the cast fails, the click before did not
        // open one.
        InputDialog d = (InputDialog) ShadowDialog.getLatestDialog();
        d.input.setText(text);
        // Clicking the confirm button hands the typed text to whatever the dialog was opened for.
        d.confirmButton.performClick();
    }

    /**
     * The latest dialog must be a ConfirmDialog. Unbinding chains confirm and then enter, because
     * confirming opens a password input.
     */
    static void confirm() {
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
    }

    // ---- Home grid ----

    @Test
    public void homeShowsOneCardPerKindAndATapOpensItsScreen() throws Exception {
        // Two type-1 lights with way 3 and one type-2 light with way 11. The home grid groups them
        // into one card for each kind.
        light("AA:00:00:00:00:01", 1, 3);
        light("AA:00:00:00:00:02", 1, 3);
        light("AA:00:00:00:00:03", 2, 11);
        // Logs in through the real screen, unlike signIn, so that the device list comes from the
        // server.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.binding.etAccount.setText("ann@example.com");
        login.binding.etPassword.setText("secret12");
        login.binding.cbAgreement.setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        // The login finishes asynchronously, so this waits until the next activity has been
        // started before taking its intent.
        assertTrue(Jobs.until(() -> shadowOf(login).peekNextStartedActivity() != null));
        MainActivity main = open(MainActivity.class, shadowOf(login).getNextStartedActivity());
        HomeFragment home = (HomeFragment) main.fragments.get(0);
        // Three cards: one for each kind, plus an add card.
        assertTrue(Jobs.until(() -> home.items.size() == 3));
        // Card order and devtype: the type-1 lights show as devtype 2, the type-2 light as 4, and
        // -1 marks the trailing add card.
        assertEquals(2, home.items.get(0).devtype);
        assertEquals(4, home.items.get(1).devtype);
        assertEquals(-1, home.items.get(2).devtype);
        // Slot 2 holds the two type-1 lights. The same 2 appears on the first card's tv_num below.
        assertEquals(2, home.typeOneWayCounts[2]);
        // Every server device is also saved locally under Ann's userId.
        assertEquals(3, LitePal.where("userId=?", ann.userId).find(BindDevData.class).size());

        // A RecyclerView creates no child views until it is measured and laid out. Without this,
        // findViewHolderForAdapterPosition returns null.
        RecyclerView grid = home.binding.recyclerView;
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        assertEquals("2", ((android.widget.TextView) grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_num)).getText().toString());
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The first card starts ControlSMActivity and passes way 3, the way the type-1 lights were
        // given.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ControlSMActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("way", -1));
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(ControlSmHcActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The add card leads to ScanDevActivity.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(ScanDevActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- Groups ----

    static View row(DragListActivity screen, boolean group, String name) {
        // Walks the adapter for the first item whose isGroup and name both match, and builds a
        // fresh view for it with getView so its click listeners are live. It returns null when
        // nothing matches, which polls use to see that a row is gone.
        ListView list = screen.binding.dragListView;
        for (int i = 0; i < screen.adapter.getCount(); i++) {
            MyListData d = (MyListData) screen.adapter.getItem(i);
            if (d.isGroup == group && name.equals(d.name)) return screen.adapter.getView(i, null, list);
        }
        return null;
    }

    @Test
    public void groupsAreAddedRenamedAndDeleted() throws Exception {
        // A light has to exist for the group list to load, as the trailing note says.
        light("AA:00:00:00:00:01", 1, 3); // the group screen lists groups only for a user with lights
        signIn();
        DragListActivity screen = open(DragListActivity.class, intent(DragListActivity.class).putExtra("way", 3).putExtra("modetype", 2));
        // img_menu opens the input for a new group name.
        screen.findViewById(R.id.img_menu).performClick();
        enter("Kitchen");
        // Both the server's group map and the rebuilt list must show the new group before the test
        // goes on.
        assertTrue(Jobs.until(() -> ann.groups.containsValue("Kitchen") && row(screen, true, "Kitchen") != null));
        assertTrue(Jobs.until(() -> screen.getString(R.string.add_ok).equals(toast())));

        // The reset icon on a group row opens a rename input for that group.
        row(screen, true, "Kitchen").findViewById(R.id.reset).performClick();
        enter("Hall");
        assertTrue(Jobs.until(() -> ann.groups.containsValue("Hall") && row(screen, true, "Hall") != null));

        // The delete icon asks for confirmation before the group is removed.
        row(screen, true, "Hall").findViewById(R.id.del_img).performClick();
        confirm();
        assertTrue(Jobs.until(() -> ann.groups.isEmpty() && row(screen, true, "Hall") == null));
        // Finishing reports result code 100 to the caller, the same code the details screens
        // report after a change.
        screen.finish();
        assertEquals(100, shadowOf(screen).getResultCode());
    }

    @Test
    public void aLightIsTakenOutOfItsGroup() throws Exception {
        light("AA:00:00:00:00:01", 1, 3);
        // Ann owns group 7, named Hall, and the light starts inside it.
        ann.groups.put(7, "Hall");
        ann.groupOfDevice.put("AA:00:00:00:00:01", 7);
        signIn();
        DragListActivity screen = open(DragListActivity.class, intent(DragListActivity.class).putExtra("way", 3).putExtra("modetype", 2));
        // Waits until the list has loaded the light under group 7.
        assertTrue(Jobs.until(() -> screen.dataList.stream().anyMatch(d -> !d.isGroup && d.groupId == 7)));
        MyListData lamp = screen.dataList.stream().filter(d -> !d.isGroup).findFirst().get();
        // tx_delete on a light row moves the light back to group 0 on the server. It does not
        // unbind it, since the key stays.
        row(screen, false, lamp.name).findViewById(R.id.tx_delete).performClick();
        assertTrue(Jobs.until(() -> ann.groupOfDevice.get("AA:00:00:00:00:01") == 0));
        assertTrue(Jobs.until(() -> screen.getString(R.string.updata_groupname_ok).equals(toast())));
    }

    /** Presses row from, holds it past a long press and lets it go over row to. */
    static void drag(ListView list, int from, int to) {
        // An exact 1080x1920 measure and layout makes the ListView create its children. Children
        // are indexed from the first visible position, hence the subtraction.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View a = list.getChildAt(from - list.getFirstVisiblePosition());
        View b = list.getChildAt(to - list.getFirstVisiblePosition());
        // All three events share one down time. The move at t+800 comes well after the press, so
        // the list treats it as a long-press drag. The up at t+900 drops the row over the vertical
        // centre of the target.
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, (a.getTop() + a.getBottom()) / 2f, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 800, android.view.MotionEvent.ACTION_MOVE, 10, (b.getTop() + b.getBottom()) / 2f, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 900, android.view.MotionEvent.ACTION_UP, 10, (b.getTop() + b.getBottom()) / 2f, 0));
    }

    @Test
    public void aLightIsDraggedIntoAnotherGroup() throws Exception {
        light("AA:00:00:00:00:01", 1, 3);
        ann.groups.put(7, "Hall");
        signIn();
        DragListActivity screen = open(DragListActivity.class, intent(DragListActivity.class).putExtra("way", 3).putExtra("modetype", 2));
        assertTrue(Jobs.until(() -> row(screen, true, "Hall") != null));
        // The positions are looked up in adapter.items, the order the ListView children follow,
        // rather than in dataList.
        int lamp = screen.adapter.items.indexOf(screen.dataList.stream().filter(d -> !d.isGroup).findFirst().get());
        int hall = screen.adapter.items.indexOf(screen.dataList.stream().filter(d -> d.groupId == 7).findFirst().get());
        // Drags the light's row onto the Hall group's row.
        drag(screen.binding.dragListView, lamp, hall);
        assertTrue(Jobs.until(() -> ann.groupOfDevice.get("AA:00:00:00:00:01") == 7));
        assertTrue(Jobs.until(() -> screen.getString(R.string.updata_groupname_ok).equals(toast())));
        // After the drop, the item at Hall's position carries groupId 7.
        assertEquals(7, screen.adapter.items.get(hall).groupId);
    }

    @Test
    public void aGroupNamedLikeTheDefaultOneIsNotAdded() throws Exception {
        light("AA:00:00:00:00:01", 1, 3);
        signIn();
        DragListActivity screen = open(DragListActivity.class, intent(DragListActivity.class).putExtra("way", 3).putExtra("modetype", 2));
        screen.findViewById(R.id.img_menu).performClick();
        // Three tries: the default group's own name, an empty name, then Hall. Only Hall reaches
        // the server, as the size of 1 shows.
        enter(screen.getString(R.string.my_device));
        screen.findViewById(R.id.img_menu).performClick();
        enter("");
        screen.findViewById(R.id.img_menu).performClick();
        enter("Hall");
        assertTrue(Jobs.until(() -> ann.groups.containsValue("Hall")));
        assertEquals(1, ann.groups.size());
    }

    // ---- Light details ----

    Intent details(String mac, boolean isRead) {
        // The details screens read everything from a Bundle under "data". Here it has an empty
        // name, type 1, modetype 2 and way 3. Tests pass isRead true only when they expect the
        // firmware offer.
        Bundle data = new Bundle();
        data.putString("mac", mac);
        data.putString("name", "");
        data.putBoolean("isRead", isRead);
        data.putInt("type", 1);
        data.putString("devicev", "1");
        data.putInt("devicev1", 5);
        data.putInt("modetype", 2);
        data.putInt("way", 3);
        return intent(BindActivity.class).putExtra("data", data);
    }

    /** What the home list leaves in MyApplication.devices for a light the user owns. */
    void homeListed(String mac) {
        // Gives the app the row it would hold for an owned light: same MAC, the server's name, and
        // ishost "1".
        BindDevData d = new BindDevData();
        d.hardwareMacIp = mac;
        d.deviceReName = cloud.devices.get(mac).deviceReName;
        d.ishost = "1";
        ((MyApplication) RuntimeEnvironment.getApplication()).devices.put(mac, d);
    }

    @Test
    public void aLightIsRenamedAndUnbound() throws Exception {
        light("AA:00:00:00:00:01", 1, 3);
        signIn();
        homeListed("AA:00:00:00:00:01");
        BindActivity screen = open(BindActivity.class, details("AA:00:00:00:00:01", false));
        // The Bundle's name is empty, so the name shown is the one homeListed put in
        // MyApplication.devices.
        assertEquals("lamp 01", screen.binding.nameText.getText().toString());
        // innerLayout opens the rename input.
        screen.binding.innerLayout.performClick();
        enter("Desk");
        // The new name must reach the server and then the name row.
        assertTrue(Jobs.until(() -> "Desk".equals(cloud.devices.get("AA:00:00:00:00:01").deviceReName)));
        assertTrue(Jobs.until(() -> "Desk".equals(screen.binding.nameText.getText().toString())));

        // extraLayout unbinds: first a confirmation, then the account password.
        screen.binding.extraLayout.performClick();
        confirm();
        enter("secret12");
        // Unbinding removes the MAC from Ann's groupOfDevice on the server. The screen then
        // finishes with 100.
        assertTrue(Jobs.until(() -> !ann.groupOfDevice.containsKey("AA:00:00:00:00:01")));
        assertTrue(Jobs.until(screen::isFinishing));
        assertEquals(100, shadowOf(screen).getResultCode());
    }

    @Test
    public void theNameRowOpensTheRenameDialog() throws Exception {
        light("AA:00:00:00:00:01", 1, 3);
        signIn();
        homeListed("AA:00:00:00:00:01");
        BindActivity screen = open(BindActivity.class, details("AA:00:00:00:00:01", false));
        ((View) screen.findViewById(R.id.tv_name).getParent()).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof InputDialog);
        assertEquals(screen.getString(R.string.Rename), ((InputDialog) ShadowDialog.getLatestDialog()).titleView.getText().toString());
    }

    @Test
    public void aNewerFirmwareIsOffered() throws Exception {
        light("AA:00:00:00:00:01", 1, 3);
        // The server lists firmware 9. With isRead true, the screen shows the upgrade row and a
        // prompt containing bingmsgt1.
        cloud.firmware.put("01", "9");
        signIn();
        homeListed("AA:00:00:00:00:01");
        BindActivity screen = open(BindActivity.class, details("AA:00:00:00:00:01", true));
        assertTrue(Jobs.until(() -> screen.upgradeView.getVisibility() == View.VISIBLE
                && Jobs.dialogText().contains(screen.getString(R.string.bingmsgt1))));
    }

    @Test
    public void aStripIsRenamedAndUnbound() throws Exception {
        light("AA:00:00:00:00:02", 2, 11);
        signIn();
        homeListed("AA:00:00:00:00:02");
        // The same Bundle, pointed at BindHcActivity with the modetype 4 and way 11 a strip card
        // gives.
        Intent open = details("AA:00:00:00:00:02", false).setClass(RuntimeEnvironment.getApplication(), BindHcActivity.class);
        open.getBundleExtra("data").putInt("modetype", 4);
        open.getBundleExtra("data").putInt("way", 11);
        BindHcActivity screen = open(BindHcActivity.class, open);
        // eleventhLayout renames the strip. fourteenthLayout further down unbinds it after a
        // confirmation and the password.
        screen.binding.eleventhLayout.performClick();
        enter("Shelf");
        assertTrue(Jobs.until(() -> "Shelf".equals(cloud.devices.get("AA:00:00:00:00:02").deviceReName)));

        screen.binding.fourteenthLayout.performClick();
        confirm();
        enter("secret12");
        assertTrue(Jobs.until(() -> !ann.groupOfDevice.containsKey("AA:00:00:00:00:02") && screen.isFinishing()));
    }

    @Test
    public void aWrongPasswordOrAnEmptyNameChangesNothing() throws Exception {
        light("AA:00:00:00:00:01", 1, 3);
        signIn();
        homeListed("AA:00:00:00:00:01");
        BindActivity screen = open(BindActivity.class, details("AA:00:00:00:00:01", false));
        screen.binding.innerLayout.performClick();
        // An empty name is refused on the device with namelen, and the server's name stays "lamp
        // 01".
        enter("");
        assertTrue(Jobs.until(() -> screen.getString(R.string.namelen).equals(toast())));
        assertEquals("lamp 01", cloud.devices.get("AA:00:00:00:00:01").deviceReName);

        screen.binding.extraLayout.performClick();
        confirm();
        // A wrong password gives pwd_err. The light stays bound and the screen stays open.
        enter("wrong123");
        assertTrue(Jobs.until(() -> screen.getString(R.string.pwd_err).equals(toast())));
        assertTrue(ann.groupOfDevice.containsKey("AA:00:00:00:00:01"));
        assertFalse(screen.isFinishing());
    }

    // ---- Light details: what reaches the light ----

    /**
     * Ann logged in with this light bound and online on the broker, the control screen of its kind
     * open on it (extras as the home card gives them); then the light's row name tapped, which
     * opens the light's details.
     */
    <T extends Activity> T detailsOverMqtt(Light l, Class<? extends Activity> control, int tag, int type, int way, Class<T> screen) throws Exception {
        // Clears the static AndroidViewModelFactory instance, which holds on to an Application, so
        // this test's view models are built for the current Application rather than one cached by
        // an earlier test.
        java.lang.reflect.Field factory = androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        // The broker runs on its own port, and MultipleMQTT is told to connect to it.
        broker = Broker.start();
        MultipleMQTT.prot = broker.port;
        // Registers the light on the server with the caller's type and way.
        light(l.mac, type, way);
        // A real login through AccountJobsTest, waited on until it moves to the next screen.
        Activity login = AccountJobsTest.logIn("ann@example.com", "secret12");
        assertTrue(Jobs.until(() -> shadowOf(login).peekNextStartedActivity() != null));
        // Adds the simulated light to Lights and connects it to the broker under the server's
        // topic prefix, so it answers what the app publishes.
        online = MqttLight.connect(Lights.add(l), broker.uri(), cloud.mqttPrefix);
        // tag and way are passed as the home card passes them for this kind.
        Activity c = open(control, intent(control).putExtra("tag", tag).putExtra("way", way));
        ExpandableListView list = c.findViewById(R.id.test_deviceListView);
        // Waits until the first child row's name ends with the link marker, which shows the light
        // has been reached by the expected path.
        assertTrue(WifiJobsTest.waitFor(() -> list.getExpandableListAdapter().getGroupCount() > 0 && list.getExpandableListAdapter().getChildrenCount(0) > 0
                && ((TextView) list.getExpandableListAdapter().getChildView(0, 0, false, null, list).findViewById(R.id.tv_device_name)).getText().toString().endsWith(link)));
        // Tapping the light's name starts the details screen, which is opened from that intent.
        list.getExpandableListAdapter().getChildView(0, 0, false, null, list).findViewById(R.id.tv_device_name).performClick();
        return open(screen, shadowOf(c).getNextStartedActivity());
    }

    /** Turns the wheel of the open picker to position and confirms. */
    static void pick(int position) {
        // setCenterItem turns the wheel straight to the position, and confirm sends the item at
        // the centre.
        WheelPickerDialog d = (WheelPickerDialog) ShadowDialog.getLatestDialog();
        d.wheelView.setCenterItem(position);
        d.confirmView.performClick();
    }

    @Test
    public void aLightGetsItsColourOrdersAndMemorySwitchOverWifi() throws Exception {
        Light l = new Light("AA:00:00:00:00:01");
        // tag 2, type 1, way 5, reached over MQTT.
        BindActivity screen = detailsOverMqtt(l, ControlSMActivity.class, 2, 1, 5, BindActivity.class);
        screen.binding.rgbLayout.performClick();
        // Wheel position 2 for the RGB order reaches the light as order 2, and the row shows
        // rgbNames[2].
        pick(2);
        assertTrue(WifiJobsTest.waitFor(() -> l.rgbOrder == 2));
        assertEquals(screen.rgbNames[2], screen.binding.rgbText.getText().toString());
        screen.binding.bindLayout.performClick();
        // Wheel position 1 for the CCT order reaches the light as code 7, so wheel positions are
        // mapped to codes before sending.
        pick(1);
        assertTrue(WifiJobsTest.waitFor(() -> l.cctOrder == 7));
        screen.binding.switchMemory.performClick();
        // Whatever state the switch lands in, the light's memory flag must match it.
        assertTrue(WifiJobsTest.waitFor(() -> l.memory == screen.binding.switchMemory.isChecked()));
    }

    @Test
    public void aLightIsResetOverWifi() throws Exception {
        Light l = new Light("AA:00:00:00:00:01");
        // The light starts joined to a network, so a reset shows as ssid null and joined false.
        l.ssid = "Home";
        l.joined = true;
        BindActivity screen = detailsOverMqtt(l, ControlSMActivity.class, 2, 1, 5, BindActivity.class);
        // memoryLayout opens the reset confirmation on this screen.
        screen.binding.memoryLayout.performClick();
        confirm();
        assertTrue(WifiJobsTest.waitFor(() -> l.ssid == null && !l.joined));
        // the light's answer takes it off the account and closes the screen
        assertTrue(WifiJobsTest.waitFor(() -> !ann.groupOfDevice.containsKey(l.mac) && screen.isFinishing()));
        // The toast is read only after the screen is finishing, so it is the final one.
        assertEquals(screen.getString(R.string.wifiop_ok), toast());
    }

    @Test
    public void aLightIsResetOverBluetooth() throws Exception {
        // Enables the Bluetooth adapter and grants the scan, connect and location permissions so
        // the app's Bluetooth path can run.
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.BLUETOOTH_SCAN,
                android.Manifest.permission.BLUETOOTH_CONNECT, android.Manifest.permission.ACCESS_FINE_LOCATION);
        Light l = new Light("AA:00:00:00:00:01");
        l.ssid = "Home";
        l.joined = true;
        // The drawer row must show "(b)" before the details screen is opened.
        link = "(b)";
        try {
            BindActivity screen = detailsOverMqtt(l, ControlSMActivity.class, 2, 1, 5, BindActivity.class);
            screen.binding.memoryLayout.performClick();
            confirm();
            assertTrue(WifiJobsTest.waitFor(() -> l.ssid == null && !l.joined));
        } finally {
            // Bluetooth listener and manager are torn down even when an assertion fails, so they
            // cannot carry into later tests.
            BleCommands.getInstance().setListener(null);
            BleManager.getInstance().destroy();
        }
    }

    @Test
    public void aLightIsUpgradedOverWifi() throws Exception {
        Light l = new Light("AA:00:00:00:00:01");
        // The server lists firmware 9, but the light's offeredFirmware is still unset, so the
        // first attempt fails.
        cloud.firmware.put("01", "9");
        BindActivity screen = detailsOverMqtt(l, ControlSMActivity.class, 2, 1, 5, BindActivity.class);
        assertTrue(WifiJobsTest.waitFor(() -> Jobs.dialogText().contains(screen.getString(R.string.bingmsgt1))));
        // Confirms the upgrade prompt the screen opened by itself.
        confirm();
        // the light refuses (it holds no newer firmware): the user is told so and the screen stays
        assertTrue(WifiJobsTest.waitFor(() -> screen.getString(R.string.upgrade_fail).equals(toast())));
        assertFalse(screen.isFinishing());
        // Now the light has version 9 to install. upgradeView opens the prompt again.
        l.offeredFirmware = 9;
        screen.upgradeView.performClick();
        confirm();
        // The light reports firmware 9 once it has installed it.
        assertTrue(WifiJobsTest.waitFor(() -> l.firmware == 9));
        assertTrue(WifiJobsTest.waitFor(() -> screen.getString(R.string.wifiop_ok).equals(toast())));
        // the outcome reaches the details screen too: it closes, telling its caller
        assertTrue(WifiJobsTest.waitFor(screen::isFinishing));
        assertEquals(100, shadowOf(screen).getResultCode());
    }

    @Test
    public void aLightOnTheLatestFirmwareShowsItsVersionAndIsOfferedNoUpgrade() throws Exception {
        Light l = new Light("AA:00:00:00:00:01");
        l.firmware = 9;
        cloud.firmware.put("01", "9");
        BindActivity screen = detailsOverMqtt(l, ControlSMActivity.class, 2, 1, 5, BindActivity.class);
        // Firmware 9 appears with two digits, as "...09".
        assertTrue(screen.binding.versionText.getText().toString().endsWith("09"));
        // wifiName ends up holding the reported version "9".
        assertTrue(Jobs.until(() -> "9".equals(screen.wifiName)));
        // The versions are equal, so there is no upgrade row and no prompt.
        assertEquals(View.GONE, screen.upgradeView.getVisibility());
        assertFalse(Jobs.dialogText().contains(screen.getString(R.string.bingmsgt1)));
    }

    @Test
    public void aLightGetsANewPinOverBluetooth() throws Exception {
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.BLUETOOTH_SCAN,
                android.Manifest.permission.BLUETOOTH_CONNECT, android.Manifest.permission.ACCESS_FINE_LOCATION);
        // A light saved for Bluetooth with tag 3 and way 5, matching the extras below.
        Light l = BleJobsTest.savedBleLight(3, 5);
        try {
            ControlSMbleActivity control = Robolectric.buildActivity(ControlSMbleActivity.class,
                    intent(ControlSMbleActivity.class).putExtra("tag", 3).putExtra("way", 5)).setup().visible().get();
            // Waits until the view model holds an entry for the light's MAC, so its row exists.
            assertTrue(Jobs.until(() -> control.viewModel.wifiColors.containsKey(l.mac)));
            ExpandableListView list = control.findViewById(R.id.test_deviceListView);
            list.getExpandableListAdapter().getChildView(0, 0, false, null, list).findViewById(R.id.tv_device_name).performClick();
            BindActivity screen = open(BindActivity.class, shadowOf(control).getNextStartedActivity());
            // lowerLayout opens the PIN input. "56" is refused with input_num, then "5678" goes
            // into the next input and reaches the light.
            screen.binding.lowerLayout.performClick();
            enter("56");
            assertTrue(Jobs.until(() -> screen.getString(R.string.input_num).equals(toast())));
            enter("5678");
            assertTrue(Jobs.until(() -> "5678".equals(l.pin)));
        } finally {
            BleCommands.getInstance().setListener(null);
            BleManager.getInstance().destroy();
        }
    }

    @Test
    public void aStripGetsANewPinAndIsResetOverBluetooth() throws Exception {
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.BLUETOOTH_SCAN,
                android.Manifest.permission.BLUETOOTH_CONNECT, android.Manifest.permission.ACCESS_FINE_LOCATION);
        Light l = BleJobsTest.savedBleLight(5, 4);
        // hc set marks the light as a strip, as strip() does.
        l.hc = true;
        try {
            ControlSmHcBleActivity control = Robolectric.buildActivity(ControlSmHcBleActivity.class,
                    intent(ControlSmHcBleActivity.class).putExtra("tag", 5).putExtra("way", 4)).setup().visible().get();
            assertTrue(Jobs.until(() -> control.viewModel.wifiColors.containsKey(l.mac)));
            ExpandableListView list = control.binding.deviceListView;
            list.getExpandableListAdapter().getChildView(0, 0, false, null, list).findViewById(R.id.tv_device_name).performClick();
            BindHcActivity screen = open(BindHcActivity.class, shadowOf(control).getNextStartedActivity());
            // fifthLayout sets the PIN, and fifthText then shows it.
            screen.binding.fifthLayout.performClick();
            enter("5678");
            assertTrue(Jobs.until(() -> "5678".equals(l.pin)));
            assertEquals("5678", screen.binding.fifthText.getText().toString());

            // tenthLayout resets the strip. The screen finishes with wifiop_ok.
            screen.binding.tenthLayout.performClick();
            confirm();
            assertTrue(WifiJobsTest.waitFor(() -> screen.isFinishing() && screen.getString(R.string.wifiop_ok).equals(toast())));
            // After the reset, the stored bleDataList no longer contains the MAC.
            assertFalse(PrefsUtil.getString("", "bleDataList").contains(l.mac));
        } finally {
            BleCommands.getInstance().setListener(null);
            BleManager.getInstance().destroy();
        }
    }

    static Light strip() {
        // A strip: MAC ending 02, hc set, way 11 (the way ControlSmHcActivity is opened with), and
        // ww 0.
        Light l = new Light("AA:00:00:00:00:02");
        l.hc = true;
        l.way = 11;
        l.ww = 0;
        return l;
    }

    @Test
    public void aStripGetsItsRunModeCycleTimeAndLightCountOverWifi() throws Exception {
        Light l = strip();
        BindHcActivity screen = detailsOverMqtt(l, ControlSmHcActivity.class, 4, 2, 11, BindHcActivity.class);
        // thirdText opens the run-mode wheel, and position 1 reaches the light as runMode 1.
        screen.binding.thirdText.performClick();
        pick(1);
        assertTrue(WifiJobsTest.waitFor(() -> l.runMode == 1));
        // eighthText takes the cycle time, and 120 arrives unchanged.
        screen.binding.eighthText.performClick();
        enter("120");
        assertTrue(WifiJobsTest.waitFor(() -> l.cycleTime == 120));
        // subText takes the light count. The check also confirms that setting 300 leaves the
        // earlier run mode and cycle time in place.
        screen.binding.subText.performClick();
        enter("300");
        assertTrue(WifiJobsTest.waitFor(() -> l.lightNum == 300 && l.runMode == 1 && l.cycleTime == 120));
        screen.binding.subText.performClick();
        // 2000 is refused on the device with points_length, so lightNum stays 300.
        enter("2000");
        assertTrue(Jobs.until(() -> screen.getString(R.string.points_length).equals(toast())));
        assertEquals(300, l.lightNum);
    }

    @Test
    public void aStripIsUpgradedOverWifi() throws Exception {
        Light l = strip();
        cloud.firmware.put("01", "9");
        BindHcActivity screen = detailsOverMqtt(l, ControlSmHcActivity.class, 4, 2, 11, BindHcActivity.class);
        // Waits for the offer dialog to be showing before confirming, so an older dialog is never
        // confirmed.
        assertTrue(WifiJobsTest.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog && ShadowDialog.getLatestDialog().isShowing()));
        confirm();
        assertTrue(WifiJobsTest.waitFor(() -> screen.getString(R.string.upgrade_fail).equals(toast())));
        assertFalse(screen.isFinishing());
        l.offeredFirmware = 9;
        // button opens the upgrade prompt again once the light has version 9 to install.
        screen.button.performClick();
        confirm();
        assertTrue(WifiJobsTest.waitFor(() -> l.firmware == 9));
        assertTrue(WifiJobsTest.waitFor(() -> screen.getString(R.string.wifiop_ok).equals(toast())));
        // the outcome reaches the details screen too: it closes, telling its caller
        assertTrue(WifiJobsTest.waitFor(screen::isFinishing));
        assertEquals(100, shadowOf(screen).getResultCode());
    }

    @Test
    public void aStripIsToldItsLineOrderOverWifi() throws Exception {
        Light l = strip();
        BindHcActivity screen = detailsOverMqtt(l, ControlSmHcActivity.class, 4, 2, 11, BindHcActivity.class);
        screen.binding.twelfthLayout.performClick();
        // The icons are tapped second then first, with titleView tapped after each. The light
        // receives line colours [2, 1], in tap order.
        ThreeOptionDialog d = (ThreeOptionDialog) ShadowDialog.getLatestDialog();
        d.secondIcon.performClick();
        d.titleView.performClick();
        d.firstIcon.performClick();
        d.titleView.performClick();
        assertTrue(WifiJobsTest.waitFor(() -> l.lineColors.equals(java.util.Arrays.asList(2, 1))));
        // ptp_fin is read after the light has its colours, so it is the final toast.
        assertEquals(screen.getString(R.string.ptp_fin), toast());
    }

    // ---- Sharing ----

    @Test
    public void aLightIsSharedWithAnotherAccount() throws Exception {
        light("AA:00:00:00:00:01", 1, 3);
        // Bob has only a phone number and an empty email, so sharing finds him by phone.
        CloudServer.User bob = cloud.newUser("15550001", "", PrefsUtil.encrypt("other123"));
        signIn();
        ShareOtherActivity screen = open(ShareOtherActivity.class, intent(ShareOtherActivity.class).putExtra("hardwareMacIp", "AA:00:00:00:00:01"));
        // An unknown account gives unknownname, and nothing is shared.
        screen.binding.shareEdit.setText("nobody@example.com");
        screen.binding.shareButton.performClick();
        assertTrue(Jobs.until(() -> screen.getString(R.string.unknownname).equals(toast())));
        screen.binding.shareEdit.setText("15550001");
        screen.binding.shareButton.performClick();
        // A successful share closes the screen and gives Bob the light under his groupOfDevice.
        assertTrue(Jobs.until(() -> screen.isFinishing() && screen.getString(R.string.share_success).equals(toast())));
        assertTrue(bob.groupOfDevice.containsKey("AA:00:00:00:00:01"));

        // Sharing with Bob again, through the strip's share screen, is refused with isbind, and
        // the screen stays open.
        ShareOtherHcActivity again = open(ShareOtherHcActivity.class, intent(ShareOtherHcActivity.class).putExtra("hardwareMacIp", "AA:00:00:00:00:01"));
        again.binding.shareEdit.setText("15550001");
        again.binding.shareButton.performClick();
        assertTrue(Jobs.until(() -> again.getString(R.string.isbind).equals(toast())));
        assertFalse(again.isFinishing());
    }

    @Test
    public void theHostWithdrawsItsShares() throws Exception {
        light("AA:00:00:00:00:01", 1, 3);
        CloudServer.User bob = cloud.newUser("15550001", "", PrefsUtil.encrypt("other123"));
        // Bob already holds the light, as a share leaves it.
        bob.groupOfDevice.put("AA:00:00:00:00:01", 0);
        signIn();
        homeListed("AA:00:00:00:00:01");
        BindActivity screen = open(BindActivity.class, details("AA:00:00:00:00:01", false));
        // The unshare row is visible for a light listed with ishost "1".
        assertEquals(View.VISIBLE, screen.binding.unshareLayout.getVisibility());
        screen.binding.unshareLayout.performClick();
        confirm();
        // Withdrawing removes only Bob's entry. Ann keeps the light, and the screen reports 100 to
        // its caller.
        assertTrue(Jobs.until(() -> !bob.groupOfDevice.containsKey("AA:00:00:00:00:01")
                && screen.getString(R.string.wifiop_ok).equals(toast())));
        assertTrue(ann.groupOfDevice.containsKey("AA:00:00:00:00:01"));
        assertEquals(100, shadowOf(screen).getResultCode());
    }

    @Test
    public void sharingWithOneselfIsRefused() throws Exception {
        light("AA:00:00:00:00:01", 1, 3);
        signIn();
        ShareOtherActivity screen = open(ShareOtherActivity.class, intent(ShareOtherActivity.class).putExtra("hardwareMacIp", "AA:00:00:00:00:01"));
        // Ann's own email as the target gives share_error.
        screen.binding.shareEdit.setText("ann@example.com");
        screen.binding.shareButton.performClick();
        assertTrue(Jobs.until(() -> screen.getString(R.string.share_error).equals(toast())));
        // Exactly one user, Ann, still holds the light afterwards.
        assertEquals(1, cloud.users.values().stream().filter(u -> u.groupOfDevice.containsKey("AA:00:00:00:00:01")).count());
    }

    // ---- Voice assistant ----

    static Intent tapService(ThirdManageActivity third) throws InterruptedException {
        // Clicks the first service tile and waits for the screen to start the next activity, whose
        // intent is returned.
        AdapterView<?> grid = third.binding.serviceListView;
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertTrue(Jobs.until(() -> shadowOf(third).peekNextStartedActivity() != null));
        return shadowOf(third).getNextStartedActivity();
    }

    @Test
    public void anUnlinkedAccountIsSentToAlexaLinking() throws Exception {
        signIn();
        Intent next = tapService(open(ThirdManageActivity.class, intent(ThirdManageActivity.class)));
        assertEquals(AlexaActivity.class.getName(), next.getComponent().getClassName());
        AlexaActivity alexa = open(AlexaActivity.class, next);
        // btnBack on this screen starts the linking page as a URL.
        alexa.binding.btnBack.performClick();
        assertTrue(Jobs.until(() -> shadowOf(alexa).peekNextStartedActivity() != null));
        String link = shadowOf(alexa).getNextStartedActivity().getDataString();
        // The URL must end with a state parameter of lowercase hex digits. The URL itself is the
        // failure message.
        assertTrue(link, link.matches(".*amazon\\.com/.*&state=[0-9a-f]+"));
    }

    @Test
    public void aLinkedAccountIsShownAndUnlinked() throws Exception {
        // Ann is already linked, so the tile leads to AssActivity with isbind true.
        ann.alexaLinked = true;
        signIn();
        Intent next = tapService(open(ThirdManageActivity.class, intent(ThirdManageActivity.class)));
        assertEquals(AssActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isbind", false));
        AssActivity ass = open(AssActivity.class, next);
        assertEquals(View.VISIBLE, ass.findViewById(R.id.content_layou).getVisibility());
        // Unbinding after confirmation clears the server's flag and closes the screen.
        ass.findViewById(R.id.tv_unbind).performClick();
        confirm();
        assertTrue(Jobs.until(() -> !ann.alexaLinked && ass.isFinishing()));
    }

    @Test
    public void aLightGetsAVoiceAlias() throws Exception {
        light("AA:00:00:00:00:01", 1, 3);
        signIn();
        AudioSetActivity screen = open(AudioSetActivity.class, intent(AudioSetActivity.class));
        ListView list = screen.binding.listBind;
        // One row for Ann's one light, once loaded.
        assertTrue(Jobs.until(() -> list.getAdapter().getCount() == 1));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        String[] alias = screen.getResources().getStringArray(R.array.alias);
        // Picking entry 1 of the alias list dialog renames the light on the server to alias[1] and
        // toasts wifiop_ok.
        ListView aliases = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        aliases.performItemClick(aliases.getAdapter().getView(1, null, aliases), 1, 1);
        assertTrue(Jobs.until(() -> alias[1].equals(cloud.devices.get("AA:00:00:00:00:01").deviceReName)
                && screen.getString(R.string.wifiop_ok).equals(toast())));
    }

    // ---- Help pages ----

    @Test
    public void helpPagesLoadFromTheServer() throws Exception {
        HelpAllActivity help = open(HelpAllActivity.class, intent(HelpAllActivity.class));
        // re_3 starts WebActivity.
        help.findViewById(R.id.re_3).performClick();
        Intent page = shadowOf(help).getNextStartedActivity();
        WebActivity web = open(WebActivity.class, page);
        assertFalse(web.isFinishing());
        // The page URL is the server's base URL plus the help_problem path, so it loads from the
        // local server.
        assertEquals(ApiClient.baseUrl + web.getString(R.string.help_problem), shadowOf(web.binding.webView).getLastLoadedUrl());
    }

    @Test
    public void theWifiLightEntryShowsItsHelpPageAndLeadsToSetup() throws Exception {
        // Makes the active network a connected Wi-Fi so the add flow goes on to setup.
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        // Opens the add-device screen through BleJobsTest.addDeviceScreen.
        ScanDevActivity scan = BleJobsTest.addDeviceScreen();
        // linLayout2 and then confirm close the scan screen and start AddAPWIFIActivity.
        scan.binding.linLayout2.performClick();
        confirm();
        assertTrue(scan.isFinishing());
        AddAPWIFIActivity add = open(AddAPWIFIActivity.class, shadowOf(scan).getNextStartedActivity());
        add.findViewById(R.id.tv_help).performClick();
        WebWifiActivity web = open(WebWifiActivity.class, shadowOf(add).getNextStartedActivity());
        assertFalse(web.isFinishing());
        // The help page is the server's base URL plus SeeHelpUrl.
        assertEquals(ApiClient.baseUrl + web.getString(R.string.SeeHelpUrl), shadowOf(web.binding.webView).getLastLoadedUrl());
        // tv_openwifi leads on to SetAPWIFIActivity.
        web.findViewById(R.id.tv_openwifi).performClick();
        assertEquals(SetAPWIFIActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPageOfAnotherHostIsRefused() throws Exception {
        // A URL outside the server's base makes WebActivity finish at once and toast "error 404".
        WebActivity web = open(WebActivity.class, intent(WebActivity.class).putExtra("URL", "https://elsewhere.example/page"));
        assertTrue(web.isFinishing());
        assertTrue(Jobs.until(() -> "error 404".equals(toast())));
    }
}
