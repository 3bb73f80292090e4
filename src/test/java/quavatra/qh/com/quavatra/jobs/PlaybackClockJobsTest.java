/*
 * Robolectric tests that drive the SM control screen against a simulated light on a broker,
 * checking music transport, play modes, background playback and timer switching over Wi-Fi and
 * BLE. Before each test, two fake songs are loaded into a media content provider with a fixed
 * three-minute duration. openScreen logs a user in, puts the light online and opens the control
 * screen. playing then starts the first song. beatReachesTheLight feeds a beat and watches the
 * shared Light's colour fields. The timer tests write a table into the light with sixFortyFive
 * before the timing page reads it.
 */
package quavatra.qh.com.quavatra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.MatrixCursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Calendar;

import lightsim.Light;
import lightsim.MqttLight;
import quavatra.com.quavatra.ui.fragment.sm.MusicSMFragment;
import quavatra.com.quavatra.ui.fragment.sm.TimingSMFragment;
import quavatra.com.quavatra.ui.fragment.smble.TimingSMbleFragment;
import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.ui.activity.ControlSMActivity;
import quavatra.qh.com.quavatra.ui.activity.ControlSMbleActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSMViewModel;
import quavatra.qh.com.techlifepro.R;
import standin.CloudServer;
import util.PrefsUtil;

/** Music transport, music in the background, timer switches and the light's clock, through the SM control screen. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackClockJobsTest extends JobHosts {
    static final String MAC = MusicTimerJobsTest.MAC;
    /**
     * Shared by every helper and test. Its colour, timer and clock fields are what the assertions
     * read back after the app sends commands.
     */
    Light light = new Light(MAC);

    /** A logged-in user with the SM Wi-Fi light online on the broker; the control screen the home list starts for it. */
    ActivityController<ControlSMActivity> openScreen() throws Exception {
        CloudServer.User user = cloud.newUser(null, "ann@example.com", PrefsUtil.encrypt("secret12"));
        CloudServer.Device device = new CloudServer.Device();
        device.hardwareMacIp = MAC;
        device.owner = user.userId;
        // These values match the tag 2 and way 5 extras put on the intent below, so the cloud
        // record and the screen describe the same kind of device.
        device.type = 2;
        device.way = 5;
        cloud.devices.put(MAC, device);
        user.groupOfDevice.put(MAC, 0);
        android.app.Activity login = AccountJobsTest.logIn("ann@example.com", "secret12");
        // Waits until login has moved on to its next activity, so the session exists before the
        // light connects and the screen opens.
        assertTrue(Jobs.until(() -> shadowOf(login).peekNextStartedActivity() != null));
        // Puts the simulated light on the broker under the cloud's MQTT prefix. Without it the
        // readiness wait below never succeeds.
        online = MqttLight.connect(light, broker.uri(), cloud.mqttPrefix);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ControlSMActivity.class)
                .putExtra("tag", 2).putExtra("way", 5);
        ActivityController<ControlSMActivity> controller = Robolectric.buildActivity(ControlSMActivity.class, intent).setup();
        ControlSMViewModel vm = (ControlSMViewModel) controller.get().viewModel;
        // The screen is returned only once its view model reports the light ready, so tests do not
        // send commands before the connection exists.
        assertTrue(Jobs.until(() -> vm.isGatewayDeviceReady(MAC)));
        return controller;
    }

    /** Two three-minute songs on the phone; the music page of the open screen, the first song playing. */
    MusicSMFragment playing(ControlSMActivity control) throws Exception {
        MusicSMFragment music = (MusicSMFragment) MusicTimerJobsTest.page(control, 1);
        ListView songs = music.binding.listMusic;
        // Two rows are expected, one for each song added in the setup method.
        assertTrue(Jobs.until(() -> songs.getAdapter().getCount() == 2));
        // Clicking row 0 starts the first song. The wait below confirms the player actually
        // started.
        songs.performItemClick(songs.getAdapter().getView(0, null, songs), 0, 0);
        assertTrue(Jobs.until(() -> music.mediaPlayer.isPlaying()));
        return music;
    }

    @Before
    public void twoSongsOnThePhone() throws Exception {
        // Grants the application's permission list up front, so reading songs runs without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MyApplication.permissions);
        MusicTimerJobsTest.Songs.rows = new MatrixCursor(new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.MIME_TYPE});
        for (String title : new String[]{"Summer", "Winter"}) {
            // Each song is backed by a real temp file of 1024 zero bytes, so the DATA path in its
            // row points at an existing file.
            File song = File.createTempFile("song", ".mp3");
            song.deleteOnExit();
            Files.write(song.toPath(), new byte[1024]);
            MusicTimerJobsTest.Songs.rows.addRow(new Object[]{title, "Seasons", 1, "Ann", 180000L, song.getPath(), "audio/mpeg"});
        }
        // Serves the rows above for queries on the media store authority.
        Robolectric.setupContentProvider(MusicTimerJobsTest.Songs.class, MediaStore.AUTHORITY);
        // Every source reports 180000 ms, which matches the DURATION column. This lets the repeat
        // test reach the end of a song by ticking the clock.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180000, 0));
    }

    /** A loud beat after the colour limit's 100 ms; says whether the light took a colour from it. */
    boolean beatReachesTheLight(MusicSMFragment music) throws Exception {
        // Zeroing the colours means any positive sum afterwards comes from this beat, not from an
        // earlier one.
        light.r = light.g = light.b = 0;
        // Waiting past the limit stops the beat from being dropped because it is too close to the
        // previous one, which would give a false negative.
        Thread.sleep(150);
        MusicTimerJobsTest.aLoudBeat(music.visualizer);
        return Jobs.until(() -> light.r + light.g + light.b > 0);
    }

    static boolean highlighted(ListView songs, int i) {
        View row = songs.getAdapter().getView(i, null, songs);
        // Compares the row's background with the list highlight colour. A row whose background is
        // not a ColorDrawable makes the cast throw.
        return ((ColorDrawable) row.getBackground()).getColor() == row.getResources().getColor(R.color.musiclistcolor);
    }

    static int icon(ImageView view) {
        // Gives the resource id the drawable was built from, so the icon can be compared with
        // R.mipmap constants.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    static void tick(long millis) {
        // Advances the main looper's virtual clock, running delayed work such as progress updates
        // and song completion without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void pauseResumeAndNextSong() throws Exception {
        MusicSMFragment music = playing(openScreen().get());
        View page = music.getView();
        assertTrue(beatReachesTheLight(music));

        page.findViewById(R.id.img_play).performClick();
        tick(200);
        assertFalse(music.mediaPlayer.isPlaying());
        assertEquals(R.mipmap.music_play, icon(music.binding.playPauseImage));
        // While paused, a beat must not reach the light.
        assertFalse(beatReachesTheLight(music));

        page.findViewById(R.id.img_play).performClick();
        tick(200);
        assertTrue(music.mediaPlayer.isPlaying());
        assertEquals(R.mipmap.music_pause, icon(music.binding.playPauseImage));
        assertTrue(beatReachesTheLight(music));

        page.findViewById(R.id.img_next).performClick();
        assertTrue(Jobs.until(() -> highlighted(music.binding.listMusic, 1)));
        // Only the new row stays highlighted after next.
        assertFalse(highlighted(music.binding.listMusic, 0));
        assertTrue(music.mediaPlayer.isPlaying());
        assertTrue(beatReachesTheLight(music));
    }

    @Test
    public void seekingMovesThePlayingSongOnlyWhilePlaying() throws Exception {
        MusicSMFragment music = playing(openScreen().get());
        SeekBar bar = music.binding.seekBar;
        // setProgress alone does not act as a drag ending. Calling the listener's
        // onStopTrackingTouch below plays the role of releasing the thumb.
        bar.setProgress(90000);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        tick(200);
        // 90000 ms is 90 s, shown as 01:30.
        assertEquals("01:30", music.binding.currentTimeText.getText().toString());
        assertTrue(music.mediaPlayer.isPlaying());
        assertTrue(beatReachesTheLight(music));

        // Paused, the bar moves but the song stays where it was.
        music.getView().findViewById(R.id.img_play).performClick();
        // The position is captured while paused, so the seek to 30000 can be shown to leave the
        // player untouched.
        int at = music.mediaPlayer.getCurrentPosition();
        bar.setProgress(30000);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        tick(200);
        assertEquals(at, music.mediaPlayer.getCurrentPosition());
        // The time label also keeps the earlier 01:30 instead of showing 00:30.
        assertEquals("01:30", music.binding.currentTimeText.getText().toString());
    }

    @Test
    public void playModeButtonCyclesAndRepeatOneKeepsTheSong() throws Exception {
        MusicSMFragment music = playing(openScreen().get());
        View mode = music.getView().findViewById(R.id.img_mod);
        assertEquals(R.mipmap.music_playcycle, icon(music.binding.imgMod));
        mode.performClick();
        assertEquals(R.mipmap.music_playrandom, icon(music.binding.imgMod));
        // Random among two songs: next is the other one.
        music.getView().findViewById(R.id.img_next).performClick();
        // With random mode and two songs, next from row 0 must land on row 1.
        assertTrue(Jobs.until(() -> highlighted(music.binding.listMusic, 1)));

        mode.performClick();
        assertEquals(R.mipmap.music_playsingle, icon(music.binding.imgMod));
        music.getView().findViewById(R.id.img_next).performClick();
        Jobs.until(() -> true);
        // In repeat-one mode, next leaves row 1 highlighted.
        assertTrue(highlighted(music.binding.listMusic, 1));
        // The song ends: the same one starts again (list loop would go on to the first).
        org.robolectric.shadows.util.DataSource before = shadowOf(music.mediaPlayer).getDataSource();
        // Ticks past the end by one second. For example, at position 5000 this advances 176000 ms.
        tick(180000 - music.mediaPlayer.getCurrentPosition() + 1000);
        // A data source unequal to the captured one shows the player was set up again after
        // completion. The checks below show it is still on list index 1.
        assertNotEquals(before, shadowOf(music.mediaPlayer).getDataSource());
        assertTrue(music.mediaPlayer.isPlaying());
        assertEquals(1, music.currentPosition);
        assertTrue(highlighted(music.binding.listMusic, 1));

        mode.performClick();
        assertEquals(R.mipmap.music_playcycle, icon(music.binding.imgMod));
    }

    @Test
    public void inTheBackgroundTheSongPlaysOnAndTheLightFollows() throws Exception {
        ActivityController<ControlSMActivity> controller = openScreen();
        MusicSMFragment music = playing(controller.get());
        // Pausing and stopping puts the screen in the background without destroying it, so the
        // fragment's player stays alive.
        controller.pause().stop();
        assertTrue(music.mediaPlayer.isPlaying());
        assertTrue(beatReachesTheLight(music));
        // No live screen starts the foreground service (only the stale ui/fragment/MusicBleFragment did).
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            assertFalse(started.getComponent().getClassName().endsWith("ForegroundService"));
        }
    }

    /** Slot 0 of the light: 06:45 every day, switching on, enabled. */
    static void sixFortyFive(Light light) {
        // Slot 0 starts at index 2 of the timer table. The hour and minute go at offsets 5 and 6,
        // giving the 06:45 the page later shows.
        int at = 2;
        light.timers[at] = (byte) 0xF0;
        light.timers[at + 5] = 6;
        light.timers[at + 6] = 45;
        light.timers[at + 8] = (byte) 0xFE;
        light.timers[at + 9] = 0x23;
        byte x = 0;
        // Recomputes the XOR of bytes 1 through 175 into byte 176, so the table stays consistent
        // after the bytes above are written.
        for (int i = 1; i < 176; i++) x ^= light.timers[i];
        light.timers[176] = x;
    }

    @Test
    public void switchingATimerOffChangesTheLightsTableAndSetsItsClock() throws Exception {
        int at = 2;
        sixFortyFive(light);
        TimingSMFragment page = MusicTimerJobsTest.timingPage(openScreen().get());
        MusicTimerJobsTest.selectLight(page);
        assertTrue(Jobs.until(() -> "06:45".equals(((TextView) MusicTimerJobsTest.timerRow(page, 0)
                .findViewById(R.id.tx_timing)).getText().toString())));
        CheckBox enabled = MusicTimerJobsTest.timerRow(page, 0).findViewById(R.id.time_open);
        assertTrue(enabled.isChecked());
        // Clearing the clock lets the later wait prove that a clock write came after the toggle,
        // not before it.
        light.clock = null;

        enabled.performClick();
        assertFalse(enabled.isChecked());
        // Unchecking turns byte 0xF0 into 0x0F. The assertions that follow check that the time and
        // the byte at offset 8 are unchanged.
        assertTrue(Jobs.until(() -> light.timers[at] == 0x0F));
        assertEquals(6, light.timers[at + 5]);
        assertEquals(45, light.timers[at + 6]);
        assertEquals((byte) 0xFE, light.timers[at + 8]);
        // The app sets the light's clock after the change: today, Sunday 0.
        assertTrue(Jobs.until(() -> light.clock != null));
        Calendar now = Calendar.getInstance();
        assertEquals(now.get(Calendar.YEAR), light.clock[0]);
        // Calendar months start at 0, so January is sent as 1.
        assertEquals(now.get(Calendar.MONTH) + 1, light.clock[1]);
        assertEquals(now.get(Calendar.DAY_OF_MONTH), light.clock[2]);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so Sunday becomes 0 and Saturday becomes 6.
        assertEquals(now.get(Calendar.DAY_OF_WEEK) - 1, light.clock[6]);
    }

    @Test
    public void switchingATimerOffOverBleChangesTheLightsTable() throws Exception {
        MusicTimerJobsTest.bluetoothOn();
        Light ble = BleJobsTest.savedBleLight(3, 5);
        sixFortyFive(ble);
        ControlSMbleActivity control = BleJobsTest.smControl();
        // Waits until the view model holds colours for the light before changing pages.
        assertTrue(Jobs.until(() -> control.viewModel.wifiColors.containsKey(MAC)));
        // Page 4 of the BLE screen is the timing page. The layout click then opens its device
        // list.
        control.binding.pager.setCurrentItem(4);
        TimingSMbleFragment page = (TimingSMbleFragment) control.fragments.get(4);
        page.binding.checkLayout.performClick();
        ListView devices = page.binding.listDevice;
        assertTrue(Jobs.until(() -> devices.getAdapter().getCount() > 0));
        // Picking the first device makes the page load that light's timer rows.
        devices.performItemClick(devices.getAdapter().getView(0, null, devices), 0, 0);
        ListView list = page.binding.listTiming;
        assertTrue(Jobs.until(() -> "06:45".equals(((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.tx_timing)).getText().toString())));
        CheckBox enabled = list.getAdapter().getView(0, null, list).findViewById(R.id.time_open);
        assertTrue(enabled.isChecked());

        enabled.performClick();
        assertFalse(enabled.isChecked());
        // The BLE path must make the same flag-byte change in the light's table as the Wi-Fi test.
        assertTrue(Jobs.until(() -> ble.timers[2] == 0x0F));
        assertEquals(6, ble.timers[2 + 5]);
        assertEquals((byte) 0xFE, ble.timers[2 + 8]);
    }
}
