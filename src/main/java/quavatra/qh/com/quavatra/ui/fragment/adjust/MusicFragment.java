/*
 * Plays songs from the phone's media library in a list and, while the activity's view model has
 * lightOn set, lets the music drive the lights. initViews must run before loadSongs because it
 * creates the MediaPlayer and the list adapter, and loadSongs attaches a Visualizer and Equalizer
 * to that player's audio session. Button clicks and list picks change currentIndex and playMode,
 * then go through playNext or prepareTrack to load a file and refreshPlayback to keep the
 * animations in step. The player, the handlers and the public static colour fields are shared with
 * the activity's view model and the helper listener classes, and onDestroy releases everything it
 * created.
 */
package quavatra.qh.com.quavatra.ui.fragment.adjust;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Visualizer;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Random;
import java.util.regex.Pattern;

import adapter.MusicTimingAdapter;
import app.callbacks.DialogClickListener;
import app.callbacks.DialogOkListener;
import quavatra.qh.com.quavatra.base.BaseFragment;
import quavatra.qh.com.quavatra.bean.MusicInfo;
import quavatra.qh.com.quavatra.databinding.FragmentMusicBinding;
import quavatra.qh.com.quavatra.ui.activity.ControlActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.MusicFragmentViewModel;
import quavatra.qh.com.techlifepro.R;

/**
 * Music page of ControlActivity: plays the phone's songs and, while the view model's lightOn is
 * set, sends a colour that follows the music to the lights (VisualizerDataListener computes it,
 * MusicPlaybackHandler message 3 sends it).
 */
public class MusicFragment extends BaseFragment<MusicFragmentViewModel, FragmentMusicBinding> {
    /**
     * Colour of the last capture, and the base colour that MusicPlaybackHandler walks around the
     * hue circle.
     */
    public static int red;
    public static int green;
    public static int blue;
    public static int baseRed = 200;
    public static int baseGreen = 0;
    public static int baseBlue = 0;

    public ControlActivity activity;
    /**
     * Created in initViews and handed to the activity's view model, so the other pages can pause
     * or stop the same player; released in onDestroy.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Filled by loadSongs and indexed by currentIndex; the list adapter was given this same list,
     * so it must be changed in place, never replaced.
     */
    public final ArrayList<MusicInfo> tracks = new ArrayList<>();
    public MusicTimingAdapter adapter;
    /**
     * -1 means no song has been chosen yet.
     */
    public int currentIndex = -1;
    /**
     * True after a skip, false after a pause or a list click; picks the needle animation.
     */
    public boolean playing;
    /**
     * 0 cycles through the list, 1 picks at random, 2 repeats the current song.
     */
    public int playMode;
    public final String timeFormat = "%02d:%02d";
    public final Handler uiHandler = new Handler(new MusicPlaybackHandler(this, 1));
    /**
     * Posted on uiHandler; onDestroy removes it from that handler.
     */
    public final PlaybackTicker ticker = new PlaybackTicker(this, 1);
    public AnimationDrawable spinAnimation;
    public Visualizer visualizer;
    public Equalizer equalizer;
    /**
     * Reused for every read in the peak-RMS measurement mode that loadSongs turns on.
     */
    public final Visualizer.MeasurementPeakRms peakRms = new Visualizer.MeasurementPeakRms();
    public int lastRms = -9000;
    public int silentFrames;
    /**
     * Matches only the listed spellings at the end of a path: "a.wav" is dropped, but "a.Wav" is
     * not matched and so is kept.
     */
    public final Pattern formatPattern = Pattern.compile("\\.(m4a|M4A|aac|AAC|WAV|wav|amr|AMR)$");

    /**
     * Caps value at limit and keeps it from going negative.
     */
    public static int clamp(int limit, int value) {
        // Example: clamp(255, 300) gives 255 and clamp(255, -5) gives 0; a negative limit would
        // itself be returned for any larger value.
        if (value > limit) {
            return limit;
        }
        return value < 0 ? 0 : value;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_music;
    }

    @Override
    public void initViews() {
        activity = (ControlActivity) getActivity();
        // The adjust and mode pages pause (2) or stop (3) the music through this handler.
        activity.viewModel.colorHandler = new Handler(new MusicPlaybackHandler(this, 0));
        // The image's drawable must be an AnimationDrawable, or this cast throws.
        spinAnimation = (AnimationDrawable) binding.imgAnimation.getDrawable();
        adapter = new MusicTimingAdapter(this, globalApp, tracks);
        binding.listMusic.setAdapter(adapter);
        mediaPlayer = new MediaPlayer();
        // The stream type is set while the player is new, before any data source is given.
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        activity.viewModel.mediaPlayer = mediaPlayer;
        showPlayMode();
    }

    @Override
    public void initData() {
        binding.setOnClickListener(this);
        binding.listMusic.setOnItemClickListener(new TimingItemClickListener(this, 2));
        binding.seekBar.setOnSeekBarChangeListener(new ModSeekBarListener(this, 2));
    }

    /**
     * Called at start-up and after each mode change; any value outside 0 to 2 leaves the icon
     * unchanged.
     */
    public void showPlayMode() {
        switch (playMode) {
            case 0:
                binding.imgMod.setImageResource(R.mipmap.music_playcycle);
                break;
            case 1:
                binding.imgMod.setImageResource(R.mipmap.music_playrandom);
                break;
            case 2:
                binding.imgMod.setImageResource(R.mipmap.music_playsingle);
                break;
        }
    }

    /**
     * Loads tracks[currentIndex] into the player and starts it; uiHandler gets message 1 when this
     * call started playback.
     */
    public void prepareTrack() {
        if (mediaPlayer == null) {
            return;
        }
        // The player is reused from song to song, so it goes back to the idle state before it
        // takes a new source.
        mediaPlayer.reset();
        try {
            // An empty list or currentIndex of -1 throws here, and the catch below only prints it,
            // leaving the player reset and silent.
            FileInputStream fis = new FileInputStream(tracks.get(currentIndex).getAudioPath());
            try {
                mediaPlayer.setDataSource(fis.getFD(), 0, fis.getChannel().size());
                mediaPlayer.prepare();
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                    uiHandler.sendEmptyMessage(1);
                }
                // Set again on every load, so completion always reaches the listener built for
                // this fragment.
                mediaPlayer.setOnCompletionListener(new TrackCompletionListener(this));
            } finally {
                fis.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the phone's music (one to ten minutes long, not m4a/aac/wav/amr) into tracks, then
     * attaches the visualizer and equalizer to the player once.
     */
    public void loadSongs() {
        // Cleared first so that each time the page is shown, the list is rebuilt without
        // duplicates.
        tracks.clear();
        String[] projection = {
                MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.MIME_TYPE
        };
        String selection = MediaStore.Audio.Media.IS_MUSIC + "=1";
        // Sorts by artist, then album, then title, each compared in lower case.
        String sortOrder = "LOWER(" + MediaStore.Audio.Media.ARTIST + ") ASC, LOWER(" + MediaStore.Audio.Media.ALBUM
                + ") ASC, LOWER(" + MediaStore.Audio.Media.TITLE + ") ASC";
        Cursor cursor = globalApp.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection, selection, null, sortOrder);
        // With a null cursor the list stays empty and the adapter is not told, but the effects
        // below are still attached.
        if (cursor != null) {
            try {
                // An empty result adds nothing.
                if (cursor.moveToFirst()) {
                    int nameIndex = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
                    int albumIndex = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);
                    int artistIndex = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
                    int playTimeIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
                    int pathIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                    do {
                        MusicInfo music = new MusicInfo();
                        music.setSongName(cursor.getString(nameIndex));
                        music.setArtist(cursor.getString(artistIndex));
                        music.setAlbum(cursor.getString(albumIndex));
                        music.setDisplay_name("unknown");
                        music.setAudioPath(Uri.parse(cursor.getString(pathIndex)).toString());
                        music.setPlayTime(cursor.getLong(playTimeIndex));
                        // The duration is in milliseconds: 59,999 is dropped, 60,000 is kept, and
                        // 600,000 is dropped.
                        if (cursor.getLong(playTimeIndex) >= 60000 && cursor.getLong(playTimeIndex) < 600000
                                && !formatPattern.matcher(music.getAudioPath()).find()) {
                            tracks.add(music);
                        }
                    } while (cursor.moveToNext());
                }
            } finally {
                cursor.close();
            }
            adapter.notifyDataSetChanged();
        }
        // Attached only once. If the constructor throws, the field stays null and the next load
        // tries again; a failure after it leaves the visualizer set but not enabled, which
        // updatePlayState later turns on.
        if (visualizer == null) {
            try {
                visualizer = new Visualizer(mediaPlayer.getAudioSessionId());
                visualizer.setMeasurementMode(Visualizer.MEASUREMENT_MODE_PEAK_RMS);
                // The capture size can only be changed while the visualizer is disabled, which is
                // why enabling comes last.
                visualizer.setCaptureSize(512);
                // Asks for waveform data only, no FFT, at half the highest capture rate the device
                // allows.
                visualizer.setDataCaptureListener(new VisualizerDataListener(this), Visualizer.getMaxCaptureRate() / 2, true, false);
                equalizer = new Equalizer(0, mediaPlayer.getAudioSessionId());
                equalizer.setEnabled(true);
                for (short i = 0; i < equalizer.getNumberOfBands(); i++) {
                    // Band levels are in millibels, so every band is lowered by 0.15 dB.
                    equalizer.setBandLevel(i, (short) -15);
                }
                visualizer.setEnabled(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (tracks.size() > 0) {
            int totalSec = (int) (tracks.get(0).getPlayTime() / 1000);
            // Shows the first song's length; for example, 245,000 ms gives 245 s, shown as
            // "04:05".
            binding.tvTotalTime.setText(String.format(timeFormat, totalSec / 60, totalSec % 60));
        }
    }

    /**
     * Turns capture back on when it was switched off.
     */
    public void updatePlayState() {
        if (visualizer != null && !visualizer.getEnabled()) {
            visualizer.setEnabled(true);
        }
    }

    /**
     * Disc, needle and frame animation follow the player: spinning while playing, stopped
     * otherwise, with the needle up after a skip.
     */
    public void refreshPlayback() {
        if (mediaPlayer.isPlaying()) {
            if (spinAnimation != null) {
                spinAnimation.start();
            }
            viewModel.controlSpin(binding.imgAlbum, 0, playing);
            // While playing, the needle always gets true; when stopped, it follows the playing
            // flag.
            viewModel.animateSway(binding.imgNeedle, true);
        } else {
            viewModel.controlSpin(binding.imgAlbum, 1, playing);
            viewModel.animateSway(binding.imgNeedle, playing);
            if (spinAnimation != null) {
                spinAnimation.stop();
            }
        }
    }

    /**
     * Moves currentIndex by playMode (0 wraps around the list, 1 picks another song at random, 2
     * keeps it) and plays it.
     */
    public void playNext(boolean next) {
        // With no song chosen, the count starts from 0: in mode 0 the first "next" plays index 1
        // and the first "previous" plays the last song.
        if (currentIndex == -1) {
            currentIndex = 0;
        }
        if (playMode == 0) {
            if (next) {
                // Wraps around: with 5 songs, index 4 goes to 0.
                currentIndex = currentIndex == tracks.size() - 1 ? 0 : currentIndex + 1;
            } else {
                currentIndex = currentIndex == 0 ? tracks.size() - 1 : currentIndex - 1;
            }
        } else if (playMode == 1) {
            Random random = new Random();
            // nextInt throws on 0, so callers must make sure the list is not empty, as onClick
            // does.
            int position = random.nextInt(tracks.size());
            // Draws again until it gets a different song; a one-song list exits at once and
            // replays that song.
            while (position == currentIndex && tracks.size() > 1) {
                position = random.nextInt(tracks.size());
            }
            currentIndex = position;
        }
        // Mode 2 reaches here with the index unchanged, so the same song restarts.
        prepareTrack();
        binding.listMusic.smoothScrollToPosition(currentIndex);
        adapter.setSelectedPosition(currentIndex);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_play:
                if (tracks.size() == 0) {
                    return;
                }
                playing = false;
                // The first press starts song 0 through prepareTrack, without calling
                // refreshPlayback here.
                if (currentIndex == -1) {
                    currentIndex = 0;
                    prepareTrack();
                    return;
                }
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                } else {
                    mediaPlayer.start();
                }
                refreshPlayback();
                break;
            case R.id.img_last:
                if (tracks.size() == 0) {
                    return;
                }
                playing = true;
                playNext(false);
                break;
            case R.id.img_next:
                if (tracks.size() == 0) {
                    return;
                }
                playing = true;
                playNext(true);
                break;
            case R.id.img_mod:
                // Cycles 0, 1, 2, then back to 0.
                playMode++;
                if (playMode >= 3) {
                    playMode = 0;
                }
                showPlayMode();
                break;
        }
    }

    /**
     * The pager reports the shown page with hidden == true. Showing the page loads the songs once
     * the permissions are granted and lets the music drive the lights again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden && activity != null) {
            // Each showing, once the permissions are granted, re-queries the library; lightOn is
            // set whatever the permission result.
            if (activity.requestMissingPermissions()) {
                loadSongs();
            }
            activity.viewModel.lightOn = true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 0 belongs to this page.
        if (activity == null || requestCode != 0) {
            return;
        }
        // A single denied result shows a dialog that can't be dismissed and skips loading; an
        // empty result array skips the loop and loads the songs.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("");
                builder.setMessage(activity.getString(R.string.need_permission));
                builder.setNegativeButton(R.string.cancel, new DialogClickListener(2));
                builder.setPositiveButton(R.string.ok, new DialogOkListener(activity, 0));
                builder.setCancelable(false);
                builder.show();
                return;
            }
        }
        loadSongs();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The effects bound to the player's audio session are released before the player itself.
        if (visualizer != null) {
            visualizer.release();
        }
        if (equalizer != null) {
            equalizer.release();
        }
        if (viewModel != null) {
            viewModel.cancelAnimators();
        }
        // Removes any tick still pending, so none runs against a released player.
        uiHandler.removeCallbacks(ticker);
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }
}
