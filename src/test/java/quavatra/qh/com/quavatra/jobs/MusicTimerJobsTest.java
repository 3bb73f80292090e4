package quavatra.qh.com.quavatra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.audiofx.Visualizer;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVisualizer;

import java.io.File;
import java.nio.file.Files;

import ble.command.BleCommands;
import lightsim.Light;
import lightsim.MqttLight;
import quavatra.com.quavatra.ui.fragment.sm.MusicSMFragment;
import quavatra.com.quavatra.ui.fragment.sm.TimingSMFragment;
import quavatra.com.quavatra.ui.fragment.smble.TimingSMbleFragment;
import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.databinding.ActivityControlBinding;
import quavatra.qh.com.quavatra.ui.activity.ControlSMActivity;
import quavatra.qh.com.quavatra.ui.activity.ControlSMbleActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSMViewModel;
import quavatra.qh.com.quavatra.ui.tem.AudioRecordService;
import quavatra.qh.com.quavatra.ui.view.dialog.TimeSettingDialog;
import quavatra.qh.com.techlifepro.R;
import standin.CloudServer;
import util.PrefsUtil;

/** Music, microphone and timer jobs through the control screens, against the light stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class MusicTimerJobsTest extends JobHosts {
    /**
     * One address serves as the cloud device key, the simulated light's id and the key the view
     * models are polled with, so all three must agree.
     */
    static final String MAC = "AA:BB:CC:DD:EE:01";

    /** A logged-in user with one bound SM Wi-Fi light online on the broker; the SM control screen open on it. */
    ControlSMActivity openSmScreen(Light light) throws Exception {
        // The password is stored encrypted on the server, while logIn below is given the plain
        // one.
        CloudServer.User user = cloud.newUser(null, "ann@example.com", PrefsUtil.encrypt("secret12"));
        CloudServer.Device device = new CloudServer.Device();
        device.hardwareMacIp = MAC;
        device.owner = user.userId;
        // The way set here (5) is the same value passed as the "way" extra to the screen below.
        device.type = 2;
        device.way = 5;
        cloud.devices.put(MAC, device);
        // Group 0 binds the device to the user, so it appears among the user's devices after
        // login.
        user.groupOfDevice.put(MAC, 0);
        android.app.Activity login = AccountJobsTest.logIn("ann@example.com", "secret12");
        // The control screen is opened only once the login screen has started its next activity,
        // meaning the login round trip has finished.
        assertTrue(Jobs.until(() -> shadowOf(login).peekNextStartedActivity() != null));
        // The connection is kept in the inherited online field.
        online = MqttLight.connect(light, broker.uri(), cloud.mqttPrefix);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ControlSMActivity.class)
                .putExtra("tag", 2).putExtra("way", 5);
        ControlSMActivity control = Robolectric.buildActivity(ControlSMActivity.class, intent).setup().get();
        ControlSMViewModel vm = (ControlSMViewModel) control.viewModel;
        // Returning only after the view model reports the light ready keeps later page actions
        // from running before the screen knows the light.
        assertTrue(Jobs.until(() -> vm.isGatewayDeviceReady(MAC)));
        return control;
    }

    /** Turns to page i of the control screen (0 adjust, 1 music, 2 modes, 3 microphone, 4 timers). */
    static Object page(ControlSMActivity control, int i) throws Exception {
        ((ActivityControlBinding) control.binding).pager.setCurrentItem(i);
        // The condition holds at once, so Jobs.until returns on its first check; its result is
        // ignored here.
        Jobs.until(() -> true);
        // The fragment is taken from the activity's own list at index i, matching the pager
        // position just set.
        return control.fragments.get(i);
    }

    static TimingSMFragment timingPage(ControlSMActivity control) throws Exception {
        return (TimingSMFragment) page(control, 4);
    }

    /** Opens the device list and taps the light. */
    static void selectLight(TimingSMFragment page) throws Exception {
        // Tapping the check layout opens the device list that the timer page chooses from.
        page.binding.checkLayout.performClick();
        ListView devices = page.binding.listDevice;
        // Only one light is bound, so once the adapter has any row, row 0 is that light.
        Jobs.until(() -> devices.getAdapter().getCount() > 0);
        devices.performItemClick(devices.getAdapter().getView(0, null, devices), 0, 0);
    }

    /**
     * Depth-first search of the view tree that returns the first RecyclerView it meets, or null if
     * there is none; in the time dialog this is the weekday list.
     */
    static RecyclerView dayList(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = dayList(((android.view.ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    /**
     * Builds a fresh row view from the adapter (no view to reuse), so it shows the adapter's data
     * at the moment of the call.
     */
    static View timerRow(TimingSMFragment page, int index) {
        ListView list = page.binding.listTiming;
        return list.getAdapter().getView(index, null, list);
    }

    @Test
    public void setATimerOverMqttLandsInTheLightsTable() throws Exception {
        Light light = new Light(MAC);
        TimingSMFragment page = timingPage(openSmScreen(light));
        selectLight(page);
        ListView list = page.binding.listTiming;
        // Row 2 of the timer list is timer slot 2 of the light's table.
        list.performItemClick(timerRow(page, 2), 2, 2);
        TimeSettingDialog dialog = (TimeSettingDialog) ShadowDialog.getLatestDialog();
        dialog.hourWheel.setCenterItem(7);
        dialog.minuteWheel.setCenterItem(30);
        RecyclerView days = dayList(dialog.getWindow().getDecorView());
        // The seven weekday cells are laid out one per child, Monday at child 0 through Sunday at
        // child 6.
        assertTrue(Jobs.until(() -> days.getChildCount() == 7));
        days.getChildAt(0).performClick(); // Monday
        days.getChildAt(4).performClick(); // Friday
        dialog.repeatBox.setChecked(true);              // switch the light on
        dialog.okButton.performClick();
        // Slot 2 starts at 2 + 29 × 2 = 60; hour is at +5, minute at +6, day bits at +8.
        int at = 2 + 29 * 2;
        // The hour byte is awaited as the sign the write arrived; the other bytes are then checked
        // at once.
        assertTrue(Jobs.until(() -> light.timers[at + 5] == 7));
        assertEquals((byte) 0xF0, light.timers[at]);
        assertEquals(30, light.timers[at + 6]);
        // Day child i sets bit i + 1: Monday (child 0) gives 2 and Friday (child 4) gives 32, so
        // 34 in all.
        assertEquals(2 | 32, light.timers[at + 8]);
        // 0x23 comes with the repeat box checked; the slot-3 edits below leave it unchecked and
        // produce 0x24.
        assertEquals(0x23, light.timers[at + 9]);
    }

    @Test
    public void timersAreReadBackFromTheLight() throws Exception {
        Light light = new Light(MAC);
        // Slot 0 starts at offset 2.
        int at = 2 + 29 * 0;
        light.timers[at] = (byte) 0xF0;
        light.timers[at + 5] = 6;
        light.timers[at + 6] = 45;
        // 0xFE sets bits 1 to 7, that is every weekday, which the page shows as EVERYDAY.
        light.timers[at + 8] = (byte) 0xFE;
        light.timers[at + 9] = 0x24;
        // Slot 1 holds what no clock shows: hour 30, minute 75, day byte FF, switched off.
        light.timers[at + 29 + 5] = 30;
        light.timers[at + 29 + 6] = 75;
        light.timers[at + 29 + 8] = (byte) 0xFF;
        // Slot 1's first byte is 0x0F, not the 0xF0 that slot 0 carries.
        light.timers[at + 29] = 0x0F;
        // The checksum is the XOR of bytes 1 to 175, stored at 176; the test sets it itself so the
        // seeded table is one whose checksum holds.
        byte x = 0;
        for (int i = 1; i < 176; i++) x ^= light.timers[i];
        light.timers[176] = x;
        TimingSMFragment page = timingPage(openSmScreen(light));
        selectLight(page);
        // Waiting on row 0's time text covers the read from the light; the other row checks follow
        // once it shows.
        assertTrue(Jobs.until(() -> "06:45".equals(((TextView) timerRow(page, 0).findViewById(R.id.tx_timing)).getText().toString())));
        View row = timerRow(page, 0);
        assertEquals(page.getString(R.string.EVERYDAY), ((TextView) row.findViewById(R.id.tx_day)).getText().toString());
        assertTrue(((android.widget.CheckBox) row.findViewById(R.id.time_open)).isChecked());
        View garbled = timerRow(page, 1);
        // The out-of-range slot is shown as 00:00, with an empty day text and the open box
        // unchecked.
        assertEquals("00:00", ((TextView) garbled.findViewById(R.id.tx_timing)).getText().toString());
        assertEquals("", ((TextView) garbled.findViewById(R.id.tx_day)).getText().toString());
        assertFalse(((android.widget.CheckBox) garbled.findViewById(R.id.time_open)).isChecked());
    }

    /** A loud room at the phone's microphone and its AudioRecordService ready to bind. */
    static void loudRoom() {
        // Permissions are granted before the service is created below.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(MyApplication.permissions);
        // A loud room: every sample 1000, about 60 dB.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                // Exactly the requested range is filled and the full size reported, so each read
                // returns a complete buffer.
                java.util.Arrays.fill(data, offset, offset + size, (short) 1000);
                return size;
            }
        });
        // Robolectric makes no service on bindService: the service's own binder is handed over.
        Intent bind = new Intent(app, AudioRecordService.class);
        // The binder comes from a service created here, so a bind to AudioRecordService by the
        // screen receives this one.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioRecordService.class),
                Robolectric.buildService(AudioRecordService.class, bind).create().get().onBind(bind));
    }

    @Test
    public void phoneMicrophoneSendsSoundLevelColours() throws Exception {
        loudRoom();
        Light light = new Light(MAC);
        ControlSMActivity control = openSmScreen(light);
        // Page 3 is the microphone page; tv_mic1 starts listening on the phone's microphone.
        page(control, 3);
        control.findViewById(R.id.tv_mic1).performClick();
        // A white channel of 0 with any RGB above 0 shows a colour was sent from the sound level.
        assertTrue(Jobs.until(() -> light.ww == 0 && light.r + light.g + light.b > 0));
    }

    /** The phone's media store with the songs a test puts in it. */
    public static class Songs extends ContentProvider {
        /**
         * Shared across all queries: set by aSongOnThePhone before the provider is registered, and
         * returned for any uri, projection, selection or order.
         */
        static MatrixCursor rows;

        /**
         * Every operation other than query is a no-op returning null or 0.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return rows; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** One song in the phone's media store, which the media player can play. */
    static void aSongOnThePhone() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MyApplication.permissions);
        // A 1024-byte file of zeros stands in for the audio; it is deleted when the JVM exits.
        File song = File.createTempFile("song", ".mp3");
        song.deleteOnExit();
        Files.write(song.toPath(), new byte[1024]);
        Songs.rows = new MatrixCursor(new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.MIME_TYPE});
        // Columns follow the projection above: title, album, album id, artist, duration 180000 ms,
        // path of the temp file, MIME type.
        Songs.rows.addRow(new Object[]{"Summer", "Seasons", 1, "Ann", 180000L, song.getPath(), "audio/mpeg"});
        // Registered under MediaStore.AUTHORITY, so the app's media-store queries reach Songs.
        Robolectric.setupContentProvider(Songs.class, MediaStore.AUTHORITY);
        // Every data source reports a duration of 180000 ms, matching the row, and no preparation
        // delay, so the player can start playing.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180000, 0));
    }

    /** Taps the song in the music page's list, checking its title. */
    static void playTheSong(ListView songs) throws Exception {
        // Exactly one row is expected, the single song stored in Songs.rows.
        assertTrue(Jobs.until(() -> songs.getAdapter().getCount() == 1));
        View row = songs.getAdapter().getView(0, null, songs);
        assertEquals("Summer", ((TextView) row.findViewById(R.id.muics_name)).getText().toString());
        songs.performItemClick(row, 0, 0);
    }

    /** The visualizer on the playing song hears a loud beat. */
    static void aLoudBeat(Visualizer on) {
        // The shadow is taken from the visualizer the music page created, so the capture reaches
        // its listener.
        ShadowVisualizer visualizer = Shadow.extract(on);
        visualizer.setSource(new ShadowVisualizer.VisualizerSource() {
            @Override
            public int getPeakRms(Visualizer.MeasurementPeakRms peakRms) {
                // Peak and RMS are in millibels: −500 and −600 mean −5 dB and −6 dB, near full
                // scale.
                peakRms.mPeak = -500;
                peakRms.mRms = -600;
                return Visualizer.SUCCESS;
            }
        });
        // Triggers the capture listeners with the source above.
        visualizer.triggerDataCapture();
    }

    @Test
    public void musicPagePlaysASongAndTheLightFollows() throws Exception {
        aSongOnThePhone();
        Light light = new Light(MAC);
        MusicSMFragment music = (MusicSMFragment) page(openSmScreen(light), 1);
        playTheSong(music.binding.listMusic);
        // The player is playing right after the tap, before any beat is fed.
        assertTrue(music.mediaPlayer.isPlaying());
        aLoudBeat(music.visualizer);
        assertTrue(Jobs.until(() -> light.ww == 0 && light.r + light.g + light.b > 0));
    }

    /** The pixel-strip (HC) control screen over MQTT, its light online, turned to page i. */
    androidx.fragment.app.Fragment hcPage(Light light, int i) throws Exception {
        // Marking the light as a pixel strip with way 11 must happen before it connects, since
        // openOverMqtt connects it.
        light.hc = true;
        light.way = 11;
        quavatra.qh.com.quavatra.ui.activity.ControlSmHcActivity control =
                openOverMqtt(quavatra.qh.com.quavatra.ui.activity.ControlSmHcActivity.class, 4, 2, 11, light);
        // The pixel-strip view model is polled with isOnGateway, not isGatewayDeviceReady as on
        // the SM screen.
        assertTrue(Jobs.until(() -> control.viewModel.isOnGateway(MAC)));
        control.binding.pager.setCurrentItem(i);
        Jobs.until(() -> true);
        return (androidx.fragment.app.Fragment) control.fragments.get(i);
    }

    @Test
    public void musicOnAPixelStripLightMakesItFollow() throws Exception {
        aSongOnThePhone();
        Light light = new Light(MAC);
        quavatra.qh.com.quavatra.ui.fragment.hc.MusicSmHcFragment music =
                (quavatra.qh.com.quavatra.ui.fragment.hc.MusicSmHcFragment) hcPage(light, 1);
        playTheSong(music.binding.listMusic);
        assertTrue(music.mediaPlayer.isPlaying());
        aLoudBeat(music.visualizer);
        // Unlike the SM screen test, no condition is put on the white channel here.
        assertTrue(Jobs.until(() -> light.r + light.g + light.b > 0));
    }

    @Test
    public void phoneMicrophoneOnAPixelStripLightSendsColours() throws Exception {
        loudRoom();
        Light light = new Light(MAC);
        androidx.fragment.app.Fragment mic = hcPage(light, 3);
        mic.getView().findViewById(R.id.tv_mic1).performClick();
        assertTrue(Jobs.until(() -> light.r + light.g + light.b > 0));
        // 60 dB is 80 % of the scale: each channel is off or at 204 of 255.
        for (int c : new int[]{light.r, light.g, light.b}) assertTrue(c == 0 || c == 204);
    }

    /** Runs the main looper for a second (for what must not happen). */
    static void idleASecond() throws InterruptedException {
        // Ten rounds of main-looper idling with 100 ms sleeps give background work time to land
        // before a test asserts that nothing changed.
        for (int i = 0; i < 10; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    @Test
    public void timerFramesCarryTheSlotTheChecksumAndTheRightLength() {
        // The read request is 178 bytes, framed by 0xCC and 0xDD.
        byte[] read = BleCommands.buildDateTimeFrame();
        assertEquals(178, read.length);
        assertEquals((byte) 0xCC, read[0]);
        assertEquals(0x0F, read[1]);
        // If bytes 2 to 175 are zero, the XOR of bytes 1 to 175 is byte 1 itself, 0x0F, which is
        // the value expected at 176.
        assertEquals(0x0F, read[176]);
        assertEquals((byte) 0xDD, read[177]);

        byte[] table = new byte[178];
        // Writes slot 5 at 23:59 with Sunday's bit 0x80; the two flags are false and true.
        byte[] write = BleCommands.fillDateTimeFull(table, 5, false, true, 23, 59, 0x80);
        // Slot 5 starts at 2 + 29 × 5 = 147 and ends at 175, just before the checksum.
        int at = 2 + 29 * 5;
        assertEquals((byte) 0xCC, write[0]);
        // Byte 1 is 0xF0 on a write, against 0x0F on the read request.
        assertEquals((byte) 0xF0, write[1]);
        assertEquals((byte) 0xF0, write[at]);
        assertEquals(23, write[at + 5]);
        assertEquals(59, write[at + 6]);
        assertEquals((byte) 0x80, write[at + 8]);
        assertEquals(0x24, write[at + 9]);
        assertEquals(0x0F, write[at + 28]);
        byte x = 0;
        for (int i = 1; i < 176; i++) x ^= write[i];
        assertEquals(x, write[176]);
        assertEquals((byte) 0xDD, write[177]);
        // The light keeps a table whose checksum holds.
        Light light = new Light(MAC);
        // Passing the frame to the light is what stores the new hour in its table.
        light.handle(write);
        assertEquals(23, light.timers[at + 5]);

        // Slot 6 would start at 2 + 29 × 6 = 176, the checksum byte, so only slots 0 to 5 fit and
        // slot 6 yields an empty array.
        assertEquals(0, BleCommands.fillDateTimeFull(new byte[178], 6, true, true, 1, 2, 2).length);
        // A table shorter than 178 bytes also yields an empty array.
        assertEquals(0, BleCommands.fillDateTimeFull(new byte[16], 0, true, true, 1, 2, 2).length);
    }

    @Test
    public void soundBelowTheSensitivitySendsNothingAndLouderSetsTheBrightness() throws Exception {
        Light light = new Light(MAC);
        ControlSMViewModel vm = (ControlSMViewModel) openSmScreen(light).viewModel;
        // 52.9 dB: (int) 12.9 / 25 = 48 %, at or above the default sensitivity 33.
        vm.onSoundLevel(52.9);
        assertTrue(Jobs.until(() -> light.rgbBright == 48));
        // 45 dB: 20 %, below the sensitivity.
        vm.onSoundLevel(45);
        idleASecond();
        // Still 48: the 45 dB level changed nothing on the light.
        assertEquals(48, light.rgbBright);
        // Far above 65 dB the level stays at 100 %.
        vm.onSoundLevel(90);
        // 90 dB gives (90 − 40) / 25 = 200 %, held at 100.
        assertTrue(Jobs.until(() -> light.rgbBright == 100));
    }

    @Test
    public void aTimerNeedsALightAndCancelWritesNothing() throws Exception {
        Light light = new Light(MAC);
        TimingSMFragment page = timingPage(openSmScreen(light));
        ListView list = page.binding.listTiming;
        // Tapping a timer row before any light is picked only shows the select_device toast.
        list.performItemClick(timerRow(page, 0), 0, 0);
        Jobs.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(page.getString(R.string.select_device), ShadowToast.getTextOfLatestToast());

        selectLight(page);
        list.performItemClick(timerRow(page, 0), 0, 0);
        TimeSettingDialog dialog = (TimeSettingDialog) ShadowDialog.getLatestDialog();
        dialog.hourWheel.setCenterItem(9);
        // A copy of the table taken before cancelling lets any write made after it be detected.
        byte[] before = light.timers.clone();
        dialog.cancelButton.performClick();
        // A second of idling gives a stray write time to arrive before the table is compared.
        idleASecond();
        assertFalse(dialog.isShowing());
        assertTrue(java.util.Arrays.equals(before, light.timers));
    }

    /** Bluetooth on and its permissions granted (as BleJobsTest has them). */
    static void bluetoothOn() {
        Application app = RuntimeEnvironment.getApplication();
        // Bluetooth enabled plus scan, connect and location permissions, besides the app's own
        // list.
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app).grantPermissions(MyApplication.permissions);
        shadowOf(app).grantPermissions(android.Manifest.permission.BLUETOOTH_SCAN, android.Manifest.permission.BLUETOOTH_CONNECT,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Test
    public void timersOverBleAreReadFromTheLightAndSetInIt() throws Exception {
        bluetoothOn();
        // The light is created by BleJobsTest as a saved Bluetooth light; the 3 and 5 are passed
        // through to it.
        Light light = BleJobsTest.savedBleLight(3, 5);
        int at = 2;
        light.timers[at] = (byte) 0xF0;
        light.timers[at + 5] = 6;
        light.timers[at + 6] = 45;
        light.timers[at + 8] = (byte) 0xFE;
        // Slot 0 is seeded with 0x23 here, the value the MQTT test gets with the repeat box
        // checked.
        light.timers[at + 9] = 0x23;
        byte x = 0;
        for (int i = 1; i < 176; i++) x ^= light.timers[i];
        light.timers[176] = x;
        ControlSMbleActivity control = BleJobsTest.smControl();
        // An entry for the light in wifiColors is the sign the Bluetooth screen is connected to
        // it.
        assertTrue(Jobs.until(() -> control.viewModel.wifiColors.containsKey(MAC)));
        control.binding.pager.setCurrentItem(4);
        TimingSMbleFragment page = (TimingSMbleFragment) control.fragments.get(4);
        page.binding.checkLayout.performClick();
        ListView devices = page.binding.listDevice;
        assertTrue(Jobs.until(() -> devices.getAdapter().getCount() > 0));
        devices.performItemClick(devices.getAdapter().getView(0, null, devices), 0, 0);
        ListView list = page.binding.listTiming;
        assertTrue(Jobs.until(() -> "06:45".equals(((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.tx_timing)).getText().toString())));
        assertEquals(page.getString(R.string.EVERYDAY),
                ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tx_day)).getText().toString());

        // Row 1 is slot 1, which starts at 2 + 29 = 31.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        TimeSettingDialog dialog = (TimeSettingDialog) ShadowDialog.getLatestDialog();
        dialog.hourWheel.setCenterItem(22);
        dialog.minuteWheel.setCenterItem(5);
        RecyclerView days = dayList(dialog.getWindow().getDecorView());
        assertTrue(Jobs.until(() -> days.getChildCount() == 7));
        days.getChildAt(6).performClick(); // Sunday
        dialog.okButton.performClick();
        int slot = 2 + 29;
        assertTrue(Jobs.until(() -> light.timers[slot + 5] == 22));
        assertEquals(5, light.timers[slot + 6]);
        // Sunday is child 6, so bit 7: 0x80.
        assertEquals((byte) 0x80, light.timers[slot + 8]);
        // Slot 0 keeps hour 6, so only slot 1 was rewritten.
        assertEquals(6, light.timers[at + 5]);
    }

    @Test
    public void timersOverBleOnAPixelStripLightAreReadAndSet() throws Exception {
        bluetoothOn();
        Light light = BleJobsTest.savedBleLight(5, 4);
        light.hc = true;
        light.timers[2] = (byte) 0xF0;
        light.timers[2 + 5] = 6;
        light.timers[2 + 6] = 45;
        light.timers[2 + 8] = (byte) 0xFE;
        light.timers[2 + 9] = 0x23;
        byte x = 0;
        for (int i = 1; i < 176; i++) x ^= light.timers[i];
        light.timers[176] = x;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), quavatra.qh.com.quavatra.ui.activity.ControlSmHcBleActivity.class)
                .putExtra("tag", 5).putExtra("way", 4);
        quavatra.qh.com.quavatra.ui.activity.ControlSmHcBleActivity control = Robolectric.buildActivity(
                quavatra.qh.com.quavatra.ui.activity.ControlSmHcBleActivity.class, intent).setup().visible().get();
        assertTrue(Jobs.until(() -> control.viewModel.wifiColors.containsKey(MAC)));
        control.binding.pager.setCurrentItem(4);
        quavatra.qh.com.quavatra.ui.fragment.ble.TimingSmHcBleFragment page =
                (quavatra.qh.com.quavatra.ui.fragment.ble.TimingSmHcBleFragment) control.fragments.get(4);
        page.binding.checkLayout.performClick();
        ListView devices = page.binding.listDevice;
        assertTrue(Jobs.until(() -> devices.getAdapter().getCount() > 0));
        devices.performItemClick(devices.getAdapter().getView(0, null, devices), 0, 0);
        ListView list = page.binding.listTiming;
        assertTrue(Jobs.until(() -> "06:45".equals(((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.tx_timing)).getText().toString())));

        // editSlot3 is used directly because the page's binding is read here without the
        // BaseFragment cast setSlot3 makes.
        editSlot3(list);
        assertTrue(Jobs.until(() -> light.timers[2 + 29 * 3 + 5] == 21));
        assertSlot3(light);
        // Slot 0 keeps its seeded hour 6 after slot 3 is written.
        assertEquals(6, light.timers[2 + 5]);
    }

    /** A logged-in user with one bound light, online on the broker when given; the control screen the home list starts for it. */
    <T extends android.app.Activity> T openOverMqtt(Class<T> screen, int devtype, int type, int way, Light light) throws Exception {
        // Same setup as openSmScreen, but the device's type and way, the screen class and the
        // "tag" extra are parameters, and the light may be null.
        CloudServer.User user = cloud.newUser(null, "ann@example.com", PrefsUtil.encrypt("secret12"));
        CloudServer.Device device = new CloudServer.Device();
        device.hardwareMacIp = MAC;
        device.owner = user.userId;
        device.type = type;
        device.way = way;
        cloud.devices.put(MAC, device);
        user.groupOfDevice.put(MAC, 0);
        android.app.Activity login = AccountJobsTest.logIn("ann@example.com", "secret12");
        // Waits until login has started its next activity before the control screen opens.
        assertTrue(Jobs.until(() -> shadowOf(login).peekNextStartedActivity() != null));
        // With a null light nothing connects here, so a test can bring the light online later
        // while the screen is open.
        if (light != null) online = MqttLight.connect(light, broker.uri(), cloud.mqttPrefix);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("tag", devtype).putExtra("way", way);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** On a timer page (fragment_timing): picks the light, then sets slot 3 to 21:15 on Saturdays, switching off. */
    static void setSlot3(androidx.fragment.app.Fragment page) throws Exception {
        quavatra.qh.com.quavatra.databinding.FragmentTimingBinding b =
                (quavatra.qh.com.quavatra.databinding.FragmentTimingBinding) ((quavatra.qh.com.quavatra.base.BaseFragment) page).binding;
        b.checkLayout.performClick();
        assertTrue(Jobs.until(() -> b.listDevice.getAdapter().getCount() > 0));
        // Only one light is bound, so row 0 of the device list is it.
        b.listDevice.performItemClick(b.listDevice.getAdapter().getView(0, null, b.listDevice), 0, 0);
        editSlot3(b.listTiming);
    }

    /** On the timer list of the light picked: sets slot 3 to 21:15 on Saturdays, switching off. */
    static void editSlot3(ListView list) throws Exception {
        // Row 3 is slot 3; its start offset is 2 + 29 × 3 = 89.
        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
        TimeSettingDialog dialog = (TimeSettingDialog) ShadowDialog.getLatestDialog();
        dialog.hourWheel.setCenterItem(21);
        dialog.minuteWheel.setCenterItem(15);
        RecyclerView days = dayList(dialog.getWindow().getDecorView());
        assertTrue(Jobs.until(() -> days.getChildCount() == 7));
        // Saturday is child 5, which sets bit 6 (64).
        days.getChildAt(5).performClick(); // Saturday
        // The repeat box is not touched, so the write carries 0x24.
        dialog.okButton.performClick();
    }

    static void assertSlot3(Light light) throws Exception {
        int at = 2 + 29 * 3;
        // The hour byte is awaited first; the minute, day and flag bytes are then checked at once.
        assertTrue(Jobs.until(() -> light.timers[at + 5] == 21));
        assertEquals(15, light.timers[at + 6]);
        assertEquals(64, light.timers[at + 8]);
        assertEquals(0x24, light.timers[at + 9]);
    }

    @Test
    public void aTimerOnAPixelStripLightLandsInItsTable() throws Exception {
        Light light = new Light(MAC);
        light.hc = true;
        light.way = 11;
        quavatra.qh.com.quavatra.ui.activity.ControlSmHcActivity control =
                openOverMqtt(quavatra.qh.com.quavatra.ui.activity.ControlSmHcActivity.class, 4, 2, 11, null);
        control.binding.pager.setCurrentItem(4);
        Jobs.until(() -> true);
        online = MqttLight.connect(light, broker.uri(), cloud.mqttPrefix);
        // The light connects only after the timer page is showing, and the slot is not set until
        // the view model sees it on its gateway.
        assertTrue(Jobs.until(() -> control.viewModel.isOnGateway(MAC)));
        setSlot3((androidx.fragment.app.Fragment) control.fragments.get(4));
        assertSlot3(light);
    }

    @Test
    public void aTimerOnTheWifiScreenLandsInTheLightsTable() throws Exception {
        Light light = new Light(MAC);
        quavatra.qh.com.quavatra.ui.activity.ControlActivity control =
                openOverMqtt(quavatra.qh.com.quavatra.ui.activity.ControlActivity.class, 1, 0, 5, null);
        control.binding.pager.setCurrentItem(4);
        Jobs.until(() -> true);
        // The light comes online while the timer page is open.
        online = MqttLight.connect(light, broker.uri(), cloud.mqttPrefix);
        // This screen is polled with isDeviceOn before the slot is set.
        assertTrue(Jobs.until(() -> control.viewModel.isDeviceOn(MAC)));
        setSlot3((androidx.fragment.app.Fragment) control.fragments.get(4));
        assertSlot3(light);
    }
}
