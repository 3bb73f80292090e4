package quavatra.qh.com.quavatra.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.clj.fastble.BleManager;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.api2.ApiClient;
import ble.command.BleCommands;
import lightsim.Light;
import lightsim.Lights;
import lightsim.MqttLight;
import quavatra.qh.com.quavatra.bean.FmCtData;
import quavatra.qh.com.quavatra.bean.MFolderData;
import quavatra.qh.com.quavatra.bean.MfolderBean;
import quavatra.qh.com.quavatra.bean.ModFolderBean;
import quavatra.qh.com.quavatra.bean.UserData;
import quavatra.qh.com.quavatra.connect.wifi.mqtt.MultipleMQTT;
import quavatra.qh.com.quavatra.databinding.ActivityControlHcBinding;
import quavatra.qh.com.quavatra.databinding.FragmentModHcBinding;
import quavatra.qh.com.quavatra.ui.activity.CmActivity;
import quavatra.qh.com.quavatra.ui.activity.ControlSmHcActivity;
import quavatra.qh.com.quavatra.ui.activity.ControlSmHcBleActivity;
import quavatra.qh.com.quavatra.ui.activity.DownLoadActivity;
import quavatra.qh.com.quavatra.ui.activity.NewFolderActivity;
import quavatra.qh.com.quavatra.ui.activity.PatternAvtivity;
import quavatra.qh.com.quavatra.ui.activity.PatternBuilderActivity;
import quavatra.qh.com.quavatra.ui.fragment.ble.ModSmHcBleFragment;
import quavatra.qh.com.quavatra.ui.fragment.ble.ModSmHcBleNewFragment;
import quavatra.qh.com.quavatra.ui.fragment.hc.ModSmHcFragment;
import quavatra.qh.com.quavatra.ui.fragment.hc.ModSmHcNewFragment;
import quavatra.qh.com.quavatra.ui.fragment.hc.pager.PagerCustomFragment;
import quavatra.qh.com.quavatra.ui.fragment.hc.pager.PagerFragment;
import quavatra.qh.com.quavatra.ui.view.wh.WheelView;
import quavatra.qh.com.quavatra.ui.view.dialog.InputDialog;
import quavatra.qh.com.quavatra.ui.view.dialog.SelectListDialog;
import quavatra.qh.com.techlifepro.R;
import standin.Broker;
import standin.CloudServer;
import util.PrefsUtil;

/** Pattern folders and patterns of HC lights (way 14) through the control screen's pattern page. */
@RunWith(RobolectricTestRunner.class)
public class PatternJobsTest {
    /**
     * A fresh server per test, started in start() and stopped in stop().
     */
    CloudServer cloud;
    /**
     * The user every stored folder and server device belongs to.
     */
    CloudServer.User user;

    @Before
    public void start() throws Exception {
        // Paired with Jobs.closeScreens in stop().
        Jobs.trackScreens();
        cloud = new CloudServer();
        // The server's base URL is set on ApiClient before any screen is opened.
        ApiClient.baseUrl = cloud.start(0);
        // Cleared after setting baseUrl, so a client cached by an earlier test is not reused.
        ApiClient.instance = null;
        user = cloud.newUser(null, "ann@example.com", PrefsUtil.encrypt("secret12"));
        UserData logged = new UserData();
        logged.userId = user.userId;
        logged.email = user.email;
        // The local login row; folder() reads user.userId for its FmCtData lookup.
        logged.save();
    }

    @After
    public void stop() {
        Jobs.closeScreens();
        cloud.stop();
        // The BLE command listener is cleared and the BleManager destroyed so nothing carries into
        // the next test.
        BleCommands.getInstance().setListener(null);
        BleManager.getInstance().destroy();
        // Lights.clear() runs last, after the screens and Bluetooth are closed.
        Lights.clear();
    }

    /** Bluetooth and the permissions the Bluetooth control screens ask for. */
    static void radios() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // RECORD_AUDIO is granted along with the Bluetooth and location permissions.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.RECORD_AUDIO);
    }

    /** The control screen of an HC light with patterns, as the home list opens it, on its pattern page. */
    static ModSmHcFragment patternPage() throws InterruptedException {
        // "tag" 4 with "way" 14 opens the pattern variant of the pixel-strip screen; page 2 must
        // then hold a ModSmHcFragment.
        Intent intent = new Intent().putExtra("tag", 4).putExtra("way", 14);
        ControlSmHcActivity control = Robolectric.buildActivity(ControlSmHcActivity.class, intent).setup().get();
        ((ActivityControlHcBinding) control.binding).pager.setCurrentItem(2);
        // Waits both for the fragment at index 2 and for its folder adapter, which is set later
        // than the fragment itself.
        Jobs.until(() -> control.fragments.get(2) instanceof ModSmHcFragment && ((ModSmHcFragment) control.fragments.get(2)).folderAdapter != null);
        return (ModSmHcFragment) control.fragments.get(2);
    }

    /**
     * The folder grid: the download tile at 0, the new-folder tile at 1, stored folders from 2.
     */
    static RecyclerView grid(ModSmHcFragment page) {
        return ((FragmentModHcBinding) page.binding).recyclerView;
    }

    static View row(RecyclerView list, int position) throws InterruptedException {
        // findViewHolderForAdapterPosition is null until the row is laid out, so the wait avoids a
        // null itemView.
        Jobs.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off the queue, so each started activity can be
        // read once.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        // The activity is built from the started intent itself, so its extras reach the new
        // screen.
        return Robolectric.buildActivity(type, started).setup().get();
    }

    static String texts(View v) {
        StringBuilder b = new StringBuilder();
        Jobs.collect(v, b);
        return b.toString();
    }

    /** A stored pattern as the builder leaves it: its colours saved first, then the pattern. */
    static MfolderBean pattern(String name, int mod, int speed, int... colors) {
        MfolderBean bean = new MfolderBean();
        bean.name = name;
        bean.mod = mod;
        bean.speed = speed;
        // Background brightness is fixed at 100 for every stored pattern.
        bean.backgroundBrightness = 100;
        // Each colour becomes its own saved ModFolderBean, in argument order.
        for (int c : colors) {
            ModFolderBean color = new ModFolderBean();
            color.color = c;
            color.save();
            bean.colorList.add(color);
        }
        bean.save();
        return bean;
    }

    /** A stored folder of the user, in the user's FmCtData row, as NewFolderActivity leaves it. */
    MFolderData folder(String name, int img, MfolderBean... patterns) {
        MFolderData data = new MFolderData();
        data.userId = user.userId;
        data.setName(name);
        data.setImg(img);
        // mId is set to the icon number as well.
        data.mId = img;
        for (MfolderBean p : patterns) data.getList().add(p);
        data.save();
        List<FmCtData> rows = LitePal.where("userId=?", user.userId).find(FmCtData.class);
        // The user's FmCtData row is reused if one exists, so several folders end up in one row;
        // otherwise a new row is made.
        FmCtData ct = rows.isEmpty() ? new FmCtData() : rows.get(0);
        ct.userId = user.userId;
        ct.getList().add(data);
        ct.save();
        return data;
    }

    void catalogue() {
        // One mode, "m1" shown as "Holidays", holding one pattern type, "t1".
        cloud.modes.put("m1", "Holidays");
        CloudServer.PatternType t = new CloudServer.PatternType();
        t.modeId = "m1";
        t.typeId = "t1";
        t.typeName = "Christmas";
        // The type's icon 3 becomes the img of the folder stored from it.
        t.typeImg = 3;
        // The template's background 0,0,255 comes back as Color.BLUE, and its two colours are red
        // and green.
        t.templates.add("{\"name\":\"Snow\",\"mod\":1,\"direction\":0,\"speed\":60,\"backgroudR\":0,\"backgroudG\":0,"
                + "\"backgroudB\":255,\"backgroundBrightness\":100,\"colorList\":[{\"red\":255,\"brightness\":100},"
                + "{\"green\":255,\"brightness\":100}]}");
        cloud.patternTypes.put("t1", t);
    }

    @Test
    public void newFolderWithItsIconIsStoredAndShownInTheGrid() throws Exception {
        ModSmHcFragment page = patternPage();
        // Row 1 of the grid is the new-folder tile.
        row(grid(page), 1).performClick();
        NewFolderActivity folder = next(page.getActivity(), NewFolderActivity.class);
        // Icon row 4 gives img 5: in these tests the stored icon is the row position plus one (row
        // 7 gives 8).
        row(folder.binding.rvFolders, 4).performClick();
        // tvRight asks for the name in an InputDialog; confirming it saves the folder and finishes
        // the activity.
        folder.tvRight.performClick();
        InputDialog name = (InputDialog) ShadowDialog.getLatestDialog();
        name.input.setText("Garden");
        name.confirmButton.performClick();
        assertTrue(folder.isFinishing());
        List<MFolderData> rows = LitePal.where("name=?", "Garden").find(MFolderData.class);
        assertEquals(1, rows.size());
        assertEquals(5, rows.get(0).getImg());
        assertEquals(user.userId, rows.get(0).userId);
        // onResume is called by hand so the page reloads its folders and the new one appears.
        page.onResume();
        // Three entries: the two fixed tiles plus Garden at position 2.
        assertTrue(Jobs.until(() -> page.folders.size() == 3 && "Garden".equals(page.folderAdapter.getItem(2).getName())));
    }

    @Test
    public void folderIsRenamedWithAnotherIconAndDeletedFromItsMenu() throws Exception {
        MFolderData garden = folder("Garden", 5);
        ModSmHcFragment page = patternPage();
        // A long click on a stored folder opens a menu: item 0 edits it, item 1 deletes it.
        row(grid(page), 2).performLongClick();
        SelectListDialog menu = (SelectListDialog) ShadowDialog.getLatestDialog();
        row(menu.recyclerView, 0).performClick();
        NewFolderActivity edit = next(page.getActivity(), NewFolderActivity.class);
        row(edit.binding.rvFolders, 7).performClick();
        edit.tvRight.performClick();
        InputDialog name = (InputDialog) ShadowDialog.getLatestDialog();
        name.input.setText("Patio");
        name.confirmButton.performClick();
        MFolderData renamed = LitePal.find(MFolderData.class, garden.getId());
        assertEquals("Patio", renamed.getName());
        // Icon row 7 gives img 8.
        assertEquals(8, renamed.getImg());

        page.onResume();
        assertTrue(Jobs.until(() -> "Patio".equals(page.folderAdapter.getItem(2).getName())));
        row(grid(page), 2).performLongClick();
        menu = (SelectListDialog) ShadowDialog.getLatestDialog();
        row(menu.recyclerView, 1).performClick();
        // Deleting removes the stored row and the page drops back to the two fixed tiles.
        assertEquals(0, LitePal.findAll(MFolderData.class).size());
        assertEquals(2, page.folders.size());
    }

    @Test
    public void foldersDownloadedOnTheServerAreStoredWithTheirPatterns() throws Exception {
        catalogue();
        // The user already holds type t1 on the server, so the page fetches that folder when it
        // loads.
        user.patternTypes.add("t1");
        ModSmHcFragment page = patternPage();
        assertTrue(Jobs.until(() -> page.folders.size() == 3));
        assertEquals("Christmas", page.folderAdapter.getItem(2).getName());
        // The downloaded folder is stored with the typeId it came from and the type's icon.
        MFolderData stored = LitePal.where("typeId=?", "t1").find(MFolderData.class).get(0);
        assertEquals(3, stored.getImg());
        MfolderBean snow = (MfolderBean) stored.getList().get(0);
        assertEquals("Snow", snow.name);
        assertEquals(Color.BLUE, snow.backgroud);
        // The two template colours are stored as the pattern's colour list.
        assertEquals(2, snow.getList().size());

        // Deleting a folder that came from the server gives its type back there.
        row(grid(page), 2).performLongClick();
        row(((SelectListDialog) ShadowDialog.getLatestDialog()).recyclerView, 1).performClick();
        assertTrue(Jobs.until(() -> user.patternTypes.isEmpty()));
    }

    @Test
    public void aFoldersPatternsAreListed() throws Exception {
        folder("Garden", 5, pattern("Wave", 1, 40, Color.RED, Color.GREEN), pattern("Fire", 2, 80, Color.YELLOW));
        ModSmHcFragment page = patternPage();
        // Tapping a stored folder opens its pattern list.
        row(grid(page), 2).performClick();
        PatternAvtivity list = next(page.getActivity(), PatternAvtivity.class);
        RecyclerView rows = list.binding.swipeRecyclerView;
        assertTrue(texts(row(rows, 0)).contains("Wave"));
        assertTrue(texts(row(rows, 1)).contains("Fire"));
        assertEquals("Garden", list.tvTitle.getText().toString());
    }

    @Test
    public void newPatternIsBuiltWithColoursAndSpeedAndSaved() throws Exception {
        MFolderData garden = folder("Garden", 5);
        // The pattern list is opened directly with the bundle the grid would pass: folder id,
        // title and way 14.
        Intent open = new Intent().putExtra("data", bundle(garden, 14));
        PatternAvtivity list = Robolectric.buildActivity(PatternAvtivity.class, open).setup().get();
        // linearLayout opens the pattern builder.
        list.binding.linearLayout.performClick();
        PatternBuilderActivity builder = next(list, PatternBuilderActivity.class);
        row(builder.mBinding.firstRecycler, 0).performClick();
        row(builder.mBinding.secondRecycler, 2).performClick();
        // Speed 70 is set on the seek bar and saved as is.
        builder.mBinding.speedSeek.setProgress(70);
        builder.mBinding.nameEdit.setText("Wave");
        // imgMenu saves the pattern; the builder finishes with result code 123.
        builder.imgMenu.performClick();
        assertTrue(builder.isFinishing());
        assertEquals(123, shadowOf(builder).getResultCode());

        MfolderBean saved = (MfolderBean) LitePal.find(MFolderData.class, garden.getId()).getList().get(0);
        assertEquals("Wave", saved.name);
        assertEquals(70, saved.speed);
        List<ModFolderBean> colors = saved.getList();
        assertEquals(1, colors.size());
        // The one saved colour is entry 2 of R.array.colors, the secondRecycler row tapped.
        assertEquals(builder.getResources().getIntArray(R.array.colors)[2], colors.get(0).color);
    }

    static android.os.Bundle bundle(MFolderData folder, int way) {
        android.os.Bundle b = new android.os.Bundle();
        // The folder's long id is narrowed to an int for the bundle.
        b.putInt("id", (int) folder.getId());
        b.putString("title", folder.getName());
        b.putInt("way", way);
        return b;
    }

    /** An HC light of this way on the broker and bound to the user on the server (group 0). */
    MqttLight hcLightOnline(Light light, int way, Broker broker) throws Exception {
        // MultipleMQTT is pointed at this broker's port so the app connects to it.
        MultipleMQTT.prot = broker.port;
        light.hc = true;
        light.way = way;
        CloudServer.Device d = new CloudServer.Device();
        d.hardwareMacIp = light.mac;
        // The device record gets type 4, and its way matches the light's.
        d.type = 4;
        d.way = way;
        d.owner = user.userId;
        cloud.devices.put(d.hardwareMacIp, d);
        user.groupOfDevice.put(d.hardwareMacIp, 0);
        // The caller disconnects the returned connection and stops the broker.
        return MqttLight.connect(light, broker.uri(), cloud.mqttPrefix);
    }

    @Test
    public void playingAPatternSendsItsFrameToTheLight() throws Exception {
        Broker broker = Broker.start();
        Light light = new Light("AA:BB:CC:DD:EE:01");
        MqttLight online = hcLightOnline(light, 14, broker);
        try {
            folder("Garden", 5, pattern("Wave", 3, 40, Color.RED, Color.BLUE));

            ModSmHcFragment page = patternPage();
            ControlSmHcActivity control = (ControlSmHcActivity) page.getActivity();
            // The pattern is played only after some gateway manager has subscribed to the light's
            // address.
            assertTrue(Jobs.until(() -> control.viewModel.gateways.values().stream()
                    .anyMatch(m -> ((app.mqtt.MqttDeviceManager) m).isSubscribed(light.mac))));
            row(grid(page), 2).performClick();
            PatternAvtivity list = next(control, PatternAvtivity.class);
            // Tapping the row's checkbox plays the pattern on the light.
            row(list.binding.swipeRecyclerView, 0).findViewById(com.lihang.R.id.checkbox).performClick();

            assertTrue(Jobs.until(() -> light.pattern != null));
            // The frame is 53 bytes, from 0x66 at byte 0 to 0x99 at byte 52, with the mode at byte
            // 1 and the colour count at byte 8.
            assertEquals(53, light.pattern.length);
            assertEquals(0x66, light.pattern[0] & 0xff);
            assertEquals(3, light.pattern[1]);
            assertEquals(2, light.pattern[8]);
            // From byte 9 each colour takes four bytes, red, green, blue, white: red gives
            // 255,0,0,0 and blue gives 0,0,255,0.
            assertArrayEquals(new byte[]{(byte) 255, 0, 0, 0, 0, 0, (byte) 255, 0},
                    java.util.Arrays.copyOfRange(light.pattern, 9, 17));
            assertEquals(0x99, light.pattern[52] & 0xff);
        } finally {
            // Disconnect and broker stop sit in finally so a failed assertion does not leave the
            // broker running.
            online.disconnect();
            broker.stop();
        }
    }

    @Test
    public void patternTypesAreDownloadedFromTheServer() throws Exception {
        catalogue();
        ModSmHcFragment page = patternPage();
        // Grid row 0 opens the download screen.
        row(grid(page), 0).performClick();
        DownLoadActivity download = next(page.getActivity(), DownLoadActivity.class);
        RecyclerView list = download.binding.recyclerView;
        // The download list first shows the modes only; tapping the mode adds its types beneath
        // it.
        assertTrue(Jobs.until(() -> list.getAdapter().getItemCount() == 1));
        assertTrue(texts(row(list, 0)).contains("Holidays"));
        row(list, 0).performClick();
        assertTrue(Jobs.until(() -> list.getAdapter().getItemCount() == 2));
        assertTrue(texts(row(list, 1)).contains("Christmas"));
        // img_down adds type t1 to the user on the server.
        row(list, 1).findViewById(R.id.img_down).performClick();
        assertTrue(Jobs.until(() -> user.patternTypes.contains("t1")));
        String added = download.getString(R.string.add_ok);
        assertTrue(Jobs.until(() -> Jobs.dialogText().contains(added)));
        // Once downloaded, the type's download button is disabled.
        assertFalse(row(list, 1).findViewById(R.id.img_down).isEnabled());
    }

    /** Clicks the menu item of a swipe-menu row that carries this direction and menu position. */
    static void swipeMenu(View row, int direction, int menuPosition) {
        // Swipe-menu items are found by the SwipeMenuBridge in their tag, not by layout position.
        View item = find(row, direction, menuPosition);
        assertNotNull(item);
        item.performClick();
    }

    static View find(View v, int direction, int menuPosition) {
        // Depth-first: the first view whose bridge has this direction and menu position wins; null
        // if none does.
        if (v.getTag() instanceof SwipeMenuBridge) {
            SwipeMenuBridge b = (SwipeMenuBridge) v.getTag();
            if (b.getDirection() == direction && b.getPosition() == menuPosition) return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), direction, menuPosition);
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void patternIsCopiedIntoAnotherFolder() throws Exception {
        MfolderBean wave = pattern("Wave", 1, 40, Color.RED);
        // The colour is saved again after setColor so the stored row holds what setColor changed.
        wave.colorList.get(0).setColor();
        wave.colorList.get(0).save();
        MFolderData garden = folder("Garden", 5, wave);
        MFolderData patio = folder("Patio", 8);
        PatternAvtivity list = Robolectric.buildActivity(PatternAvtivity.class,
                new Intent().putExtra("data", bundle(garden, 14))).setup().get();
        // Direction 1, menu item 1 on the first pattern opens the folder chooser for a copy.
        swipeMenu(row(list.binding.swipeRecyclerView, 0), 1, 1);
        CmActivity choose = next(list, CmActivity.class);
        assertEquals(choose.getString(R.string.c_pattern), ((TextView) choose.findViewById(R.id.tv_title)).getText().toString());
        // Chooser row 1 is Patio, the second folder stored.
        row(choose.binding.recyclerView, 1).performClick();

        MfolderBean copy = (MfolderBean) LitePal.find(MFolderData.class, patio.getId()).getList().get(0);
        // The copy keeps the colour but gets " Copy" appended to its name.
        assertEquals("Wave Copy", copy.name);
        assertEquals(Color.RED, ((ModFolderBean) copy.getList().get(0)).getColor());
        // The source folder still holds its one pattern.
        assertEquals(1, LitePal.find(MFolderData.class, garden.getId()).getList().size());
        Intent opened = shadowOf(choose).getNextStartedActivity();
        assertEquals(PatternAvtivity.class.getName(), opened.getComponent().getClassName());
        // After copying, the chooser opens the target folder's pattern list and finishes.
        assertEquals("Patio", opened.getBundleExtra("data").getString("title"));
        assertTrue(choose.isFinishing());
    }

    @Test
    public void patternFrameCarriesModeBackgroundAndColoursScaledByBrightness() {
        MfolderBean bean = new MfolderBean();
        bean.mod = 4;
        bean.direction = 1;
        bean.backgroud = Color.rgb(200, 100, 50);
        bean.backgroundBrightness = 50;
        ModFolderBean dim = new ModFolderBean();
        dim.color = Color.rgb(255, 128, 0);
        dim.brightness = 50;
        ModFolderBean white = new ModFolderBean();
        white.color = Color.RED;
        white.W = 200;
        bean.colorList.add(dim);
        bean.colorList.add(white);
        // 60 and 30 are written at bytes 49 and 50.
        byte[] f = BleCommands.buildFolderFrame(bean, 60, 30);
        assertEquals(53, f.length);
        // Bytes 4 to 6 are the background scaled by brightness 50: 200, 100, 50 become 100, 50,
        // 25. The first colour (255,128,0 at 50) becomes 127, 64, 0 with integer division, and the
        // second, red with W 200 and brightness left unset, becomes 0, 0, 0, 200.
        assertArrayEquals(new byte[]{0x66, 4, 4, 1, 100, 50, 25, 0, 2, 127, 64, 0, 0, 0, 0, 0, (byte) 200},
                java.util.Arrays.copyOfRange(f, 0, 17));
        assertEquals(60, f[49]);
        assertEquals(30, f[50]);
        assertEquals(0x99, f[52] & 0xff);
    }

    @Test
    public void aSecondFolderWithTheSameNameAndIconIsRefused() throws Exception {
        folder("Garden", 1);
        // No icon is tapped, so the new folder keeps the screen's default icon, which this test
        // expects to match the stored folder's icon 1.
        NewFolderActivity create = Robolectric.buildActivity(NewFolderActivity.class).setup().get();
        create.tvRight.performClick();
        InputDialog name = (InputDialog) ShadowDialog.getLatestDialog();
        name.input.setText("Garden");
        name.confirmButton.performClick();
        // The repeat prompt is shown, the screen stays open and no second row is stored.
        assertTrue(Jobs.dialogText().contains(create.getString(R.string.repeat_prompt)));
        assertFalse(create.isFinishing());
        assertEquals(1, LitePal.findAll(MFolderData.class).size());
    }

    @Test
    public void aPatternWithoutANameIsNotSaved() throws Exception {
        MFolderData garden = folder("Garden", 5);
        // The builder is opened directly with the folder id as parentId and way 14.
        PatternBuilderActivity builder = Robolectric.buildActivity(PatternBuilderActivity.class,
                new Intent().putExtra("parentId", (int) garden.getId()).putExtra("way", 14)).setup().get();
        // Saving with the name left empty shows enter_name and stores no pattern.
        builder.imgMenu.performClick();
        assertTrue(Jobs.dialogText().contains(builder.getString(R.string.enter_name)));
        assertFalse(builder.isFinishing());
        assertEquals(0, LitePal.findAll(MfolderBean.class).size());
    }

    @Test
    public void aServerFolderAlreadyStoredIsNotStoredAgain() throws Exception {
        catalogue();
        user.patternTypes.add("t1");
        ModSmHcFragment page = patternPage();
        assertTrue(Jobs.until(() -> page.folders.size() == 3));
        // A second load of the page must find the downloaded folder already stored.
        page.onResume();
        // Twenty rounds of idling with 50 ms sleeps give a repeated download time to land before
        // counting rows.
        for (int i = 0; i < 20; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(1, LitePal.findAll(MFolderData.class).size());
        assertEquals(3, page.folders.size());
    }

    /**
     * The Bluetooth control screen of this saved pixel-strip light (kept for the logged-in user, as BleListActivity
     * keeps it), connected, on its mode page.
     */
    ControlSmHcBleActivity bleModePage(Light light) throws Exception {
        radios();
        light.hc = true;
        // The light's way is taken from the saved Bluetooth record, so the screen's "way" extra
        // matches it.
        light.way = BleJobsTest.saved(light.mac).way;
        PrefsUtil.put(PrefsUtil.get("", "bleDataList"), user.userId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ControlSmHcBleActivity.class)
                .putExtra("tag", 5).putExtra("way", light.way);
        // The screen is made visible before waiting for its Bluetooth link.
        ControlSmHcBleActivity control = Robolectric.buildActivity(ControlSmHcBleActivity.class, intent).setup().visible().get();
        // An entry for the light in wifiColors marks the connection as done before the pager is
        // turned.
        assertTrue(Jobs.until(() -> control.viewModel.wifiColors.containsKey(light.mac)));
        control.binding.pager.setCurrentItem(2);
        return control;
    }

    @Test
    public void theBluetoothPatternPageListsTheFoldersAndPlaysAPatternOverBluetooth() throws Exception {
        catalogue();
        user.patternTypes.add("t1");
        folder("Garden", 5, pattern("Wave", 3, 40, Color.RED, Color.BLUE));
        Light light = BleJobsTest.savedBleLight(5, 14);
        ControlSmHcBleActivity control = bleModePage(light);
        ModSmHcBleFragment page = (ModSmHcBleFragment) control.fragments.get(2);
        // the stored folder and the one the server holds for the user
        assertTrue(Jobs.until(() -> page.folders.size() == 4));
        assertEquals("Garden", page.adapter.getItem(2).getName());
        assertEquals("Christmas", page.adapter.getItem(3).getName());

        row(page.binding.recyclerView, 2).performClick();
        PatternAvtivity list = next(control, PatternAvtivity.class);
        row(list.binding.swipeRecyclerView, 0).findViewById(com.lihang.R.id.checkbox).performClick();
        assertTrue(Jobs.until(() -> light.pattern != null));
        // The same mode byte, colour count and colour bytes as over MQTT.
        assertEquals(3, light.pattern[1]);
        assertEquals(2, light.pattern[8]);
        assertArrayEquals(new byte[]{(byte) 255, 0, 0, 0, 0, 0, (byte) 255, 0},
                java.util.Arrays.copyOfRange(light.pattern, 9, 17));

        // a pattern downloaded from the server plays in the colours it came with: red, green
        row(page.binding.recyclerView, 3).performClick();
        list = next(control, PatternAvtivity.class);
        row(list.binding.swipeRecyclerView, 0).findViewById(com.lihang.R.id.checkbox).performClick();
        // Snow has mode 1, so byte 1 changing to 1 marks the new frame's arrival.
        assertTrue(Jobs.until(() -> light.pattern[1] == 1));
        // The template's red and green give 255,0,0,0 and 0,255,0,0.
        assertArrayEquals(new byte[]{(byte) 255, 0, 0, 0, 0, (byte) 255, 0, 0},
                java.util.Arrays.copyOfRange(light.pattern, 9, 17));
    }

    /**
     * Turns a wheel by a number of items as a finger does: it drags the list up, stops, lifts; the wheel settles
     * and reports where it stopped. The wheel is drawn between moves (its selection is found while drawing).
     */
    static void turn(WheelView wheel, int items) throws Exception {
        // The wheel must have a height before its canvas and drag positions can be worked out.
        assertTrue(Jobs.until(() -> wheel.getHeight() > 0));
        Canvas canvas = new Canvas(Bitmap.createBitmap(wheel.getWidth(), wheel.getHeight(), Bitmap.Config.ARGB_8888));
        RecyclerView list = wheel.recyclerView;
        float x = wheel.getWidth() / 2f;
        // The drag starts 5 px above the bottom and moves up, scrolling the list forward.
        float y = wheel.getHeight() - 5;
        // Touch slop is added to the distance so the part of the drag past the slop is exactly
        // items rows; with items 2, itemHeight 40 and slop 8, the drag is 88 px, 2.2 px per step.
        int distance = items * wheel.itemHeight + ViewConfiguration.get(wheel.getContext()).getScaledTouchSlop();
        long down = SystemClock.uptimeMillis();
        // Drawing before the first touch lets the wheel find its selection, which it does while
        // drawing.
        wheel.draw(canvas);
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Forty moves, each after 16 ms of main-looper time, spread the drag evenly.
        for (int step = 1; step <= 40; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y - distance * step / 40f, 0));
            wheel.draw(canvas);
        }
        // The 300 ms hold before lifting is the finger stopping before the lift.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y - distance, 0));
        // Fifty drawn frames, 800 ms in all, let the wheel settle and report its item.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            wheel.draw(canvas);
        }
    }

    @Test
    public void theEffectPageOfAWifiLightSendsTheChosenEffectAndTheUsersColours() throws Exception {
        Broker broker = Broker.start();
        Light light = new Light("AA:BB:CC:DD:EE:01");
        MqttLight online = hcLightOnline(light, 4, broker);
        try {
            Intent intent = new Intent().putExtra("tag", 4).putExtra("way", 4);
            ControlSmHcActivity control = Robolectric.buildActivity(ControlSmHcActivity.class, intent).setup().visible().get();
            // The effect page is used only after some gateway manager has subscribed to the light.
            assertTrue(Jobs.until(() -> control.viewModel.gateways.values().stream()
                    .anyMatch(m -> ((app.mqtt.MqttDeviceManager) m).isSubscribed(light.mac))));
            ((ActivityControlHcBinding) control.binding).pager.setCurrentItem(2);
            ModSmHcNewFragment page = (ModSmHcNewFragment) control.fragments.get(2);

            // first tab: a preset effect of the first group
            PagerFragment effects = (PagerFragment) page.pagerFragments.get(0);
            assertTrue(Jobs.until(() -> effects.wheelView != null));
            turn(effects.wheelView, 2);
            int chosen = effects.wheelView.getCurrentItem();
            // The wheel position is sent as period, and it must have moved off item 0; mode, speed
            // (31 − 16) and brightness are fixed here.
            assertTrue(Jobs.until(() -> light.mode == 0x25 && light.period == chosen && chosen > 0));
            assertEquals(31 - 16, light.speed);
            assertEquals(50, light.modeBright);

            // last tab: the user's own colours (red, green, blue until changed) in a custom mode
            int last = page.pagerFragments.size() - 1;
            page.binding.viewPager.setCurrentItem(last);
            PagerCustomFragment custom = (PagerCustomFragment) page.pagerFragments.get(last);
            turn(custom.wheelView, 1);
            // The mode sent is the wheel position plus one.
            int mode = custom.wheelView.getCurrentItem() + 1;
            assertTrue(Jobs.until(() -> light.colors.length == 3 && light.mode == mode));
            // The three default colours are red, green and blue; the first and third are checked
            // here.
            assertArrayEquals(new int[]{255, 0, 0}, light.colors[0]);
            assertArrayEquals(new int[]{0, 0, 255}, light.colors[2]);
        } finally {
            online.disconnect();
            broker.stop();
        }
    }

    @Test
    public void theEffectPageOfABluetoothLightSendsTheChosenEffectAndTheUsersColours() throws Exception {
        Light light = BleJobsTest.savedBleLight(5, 4);
        ControlSmHcBleActivity control = bleModePage(light);
        ModSmHcBleNewFragment page = (ModSmHcBleNewFragment) control.fragments.get(2);

        // The same two tabs as on the Wi-Fi screen, but here the effect wheel turns 3 and the
        // custom wheel 2.
        PagerFragment effects = (PagerFragment) page.pagerFragments.get(0);
        assertTrue(Jobs.until(() -> effects.wheelView != null));
        turn(effects.wheelView, 3);
        int chosen = effects.wheelView.getCurrentItem();
        assertTrue(Jobs.until(() -> light.mode == 0x25 && light.period == chosen && chosen > 0));
        assertEquals(31 - 16, light.speed);

        int last = page.pagerFragments.size() - 1;
        page.binding.viewPager.setCurrentItem(last);
        PagerCustomFragment custom = (PagerCustomFragment) page.pagerFragments.get(last);
        turn(custom.wheelView, 2);
        int mode = custom.wheelView.getCurrentItem() + 1;
        // The mode must be above 1, so the custom wheel really moved, and the middle default
        // colour, green, is checked.
        assertTrue(Jobs.until(() -> light.colors.length == 3 && light.mode == mode && mode > 1));
        assertArrayEquals(new int[]{0, 255, 0}, light.colors[1]);
    }
}
