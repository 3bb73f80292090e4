/*
 * Plays songs from the device's music library through one MediaPlayer and keeps the player screen
 * in step with it. loadSongs queries the external audio table and keeps music from one to ten
 * minutes long whose path lacks an excluded extension. On the first successful pass it also binds
 * a Visualizer and an Equalizer to the player's audio session. Clicks and list picks set
 * currentPosition, which playCurrent reads to load and start that entry, and playNext chooses the
 * next index by playMode. The player is shared with the activity's view model, and onDestroy
 * releases the player, the audio effects and the queued progress callback.
 */
package quavatra.com.quavatra.ui.fragment.sm;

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

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Random;
import java.util.regex.Pattern;

import adapter.MusicTimingAdapter;
import app.callbacks.DialogClickListener;
import app.callbacks.DialogOkListener;

import quavatra.qh.com.quavatra.base.BaseFragment;
import quavatra.qh.com.quavatra.bean.MusicInfo;
import quavatra.qh.com.quavatra.databinding.FragmentMusicBinding;
import quavatra.qh.com.quavatra.ui.activity.ControlSMActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.MusicFragmentViewModel;
import quavatra.qh.com.techlifepro.R;

/**
 * The view model drives the album, needle and spin animations, and the binding holds the views.
 * Each helper listener receives this fragment in its constructor and works on these public fields.
 */
public class MusicSMFragment extends BaseFragment<MusicFragmentViewModel, FragmentMusicBinding> {
    /**
     * Created in initViews when null and stored on the activity's view model there. playCurrent
     * resets and reuses it for every song, and onDestroy releases it.
     */
    public MediaPlayer mediaPlayer;
    public MusicTimingAdapter songAdapter;
    /**
     * Final, so loadSongs clears and refills this same list, and the adapter built on it in
     * initViews keeps seeing the current contents.
     */
    public final ArrayList<MusicInfo> musicList = new ArrayList<>();
    /**
     * Holder for peak and RMS readings, matching the measurement mode loadSongs sets on the
     * visualizer.
     */
    public final Visualizer.MeasurementPeakRms peakRms = new Visualizer.MeasurementPeakRms();
    public final Handler musicUpdateHandler;
    public final VisualizerListener visualizerCallback;
    public ControlSMActivity controlActivity;
    public Visualizer visualizer;
    /**
     * 0 cycles through the list, 1 picks a random song and 2 shows the single-song icon; img_mod
     * advances it and wraps after 2. playNext has no case for 2, so currentPosition stays put and
     * the same song is loaded again.
     */
    public int playMode;
    public AnimationDrawable mAnimationDrawable;

    public Equalizer equalizer;

    public int minLevel;
    public final Pattern formatPattern;
    public int seekPosition;
    public int maxVolumeLimit;
    public int volumeFloor;
    public int retryCount;
    public int startVolume;
    public int volumeStep;
    public int idleCount;

    /**
     * The handlers and listeners are built here because they are final fields that capture this
     * fragment before any view exists.
     */
    public MusicSMFragment() {
        playMode = 0;
        minLevel = -9000;

        // Both handlers use the same callback class, and the number selects its branch.
        // musicUpdateHandler is handed to the activity's view model in initViews; playbackHandler receives
        // message 1 when playCurrent starts playback.
        musicUpdateHandler = new Handler(new MusicHandler(this, 0));
        playbackHandler = new Handler(new MusicHandler(this, 1));

        // loadSongs leaves out paths ending in any of these extensions.
        formatPattern = Pattern.compile("\\.(m4a|M4A|aac|AAC|WAV|wav|amr|AMR)$");
        seekPosition = 0;

        visualizerCallback = new VisualizerListener(this);
        completionListener = new CompletionListener(this);
        itemClickListener = new ItemClickListener(this, 2);

        runnable = new ProgressRunnable(this, 1);

        // The output channels and the base weights start equal, at (150, 50, 0).
        maxVolumeLimit = 150;
        volumeFloor = 50;
        retryCount = 0;
        startVolume = 150;
        volumeStep = 50;
        idleCount = 0;
    }

    // Adds delta to value and keeps the result within 5..255
    public static int addClamped(int value, int delta) {
        // For example addClamped(250, 10) gives 255 and addClamped(8, -10) gives 5.
        int result = value + delta;
        if (result > 255) {
            result = 255;
        }
        return result < 5 ? 5 : result;
    }

    /**
     * Plays musicList[currentPosition] from the start: reset, set the file's descriptor with its
     * full length, prepare synchronously, then start. currentPosition must be a valid index, since
     * an out-of-range index throws before any catch applies. A null player makes the call do
     * nothing.
     */
    public void playCurrent() {
        if (this.mediaPlayer == null) {
            return;
        }

        // reset returns the player to the idle state, which setDataSource needs when a previous
        // song was loaded.
        mediaPlayer.reset();

        try (FileInputStream fis = new FileInputStream(musicList.get(currentPosition).getAudioPath())) {

            // FileDescriptor对象
            FileDescriptor fd = fis.getFD();
            FileChannel fc = fis.getChannel();
            long offset = 0;
            // Offset 0 with the channel size as length hands the whole file to the player.
            long len = fc.size();

            mediaPlayer.setDataSource(fd, offset, len);
            // A failing prepare() is logged and playback of this song is abandoned.
            try {
                mediaPlayer.prepare();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            // playbackHandler gets message 1 only when this call started playback.
            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.start();
                playbackHandler.sendEmptyMessage(1);
            }
            mediaPlayer.setOnCompletionListener(completionListener);

            // Hands the player to the activity's view model, as initViews also does.
            controlActivity.viewModel.mediaPlayer = mediaPlayer;

            fis.close();
            return;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return;
        } catch (SecurityException e) {
            e.printStackTrace();
            return;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
        }

        // After an I/O failure, open the file again and retry
        // The retry neither resets nor starts the player. It only prepares, posts
        // ProgressRunnable(this, 0) after 100 ms, and on failure logs it and resets the player.
        try (FileInputStream fis = new FileInputStream(musicList.get(currentPosition).getAudioPath())) {
            FileDescriptor fd = fis.getFD();
            FileChannel fc = fis.getChannel();
            mediaPlayer.setDataSource(fd, 0, fc.size());
            mediaPlayer.prepare();
            playbackHandler.postDelayed(new ProgressRunnable(this, 0), 100);

            fis.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            mediaPlayer.reset();
        }
    }

    public final CompletionListener completionListener;
    public final ItemClickListener itemClickListener;

    public final String timeFormat = "%02d:%02d";

    public final Handler playbackHandler;
    public final ProgressRunnable runnable;

    /**
     * Rebuilds musicList from the media store, sorted case-insensitively by artist, then album,
     * then title. It then refreshes the adapter, creates the audio effects once and shows the
     * first song's length. A null cursor leaves the list empty and the adapter untouched.
     */
    public void loadSongs() {
        musicList.clear();
        String[] projection = {
                MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.MIME_TYPE
        };
        // IS_MUSIC=1 keeps out ringtones, alarms and other audio not flagged as music.
        String selection = MediaStore.Audio.Media.IS_MUSIC + "=1";
        String sortOrder =
                "LOWER(" + MediaStore.Audio.Media.ARTIST + ") ASC" + ", " + "LOWER(" + MediaStore.Audio.Media.ALBUM
                        + ") ASC" + ", " + "LOWER(" + MediaStore.Audio.Media.TITLE + ") ASC";
        Cursor cursor = globalApp.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, selection, null, sortOrder);

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {

                    int nameIndex = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
                    int albumIndex = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);
                    int artistIndex = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
                    int playTimeIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
                    int albumIdIndex = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
                    int displayNameIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME);
                    int pathIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                    int extendIndex = cursor.getColumnIndex(MediaStore.Audio.Media.MIME_TYPE);

                    do {
                        MusicInfo music = new MusicInfo();
                        music.setSongName(cursor.getString(nameIndex));
                        music.setArtist(cursor.getString(artistIndex));

                        music.setAlbum(cursor.getString(albumIndex));
                        music.setDisplay_name("unknown");
                        music.setAudioPath(Uri.parse(cursor.getString(pathIndex)).toString());
                        music.setPlayTime(cursor.getLong(playTimeIndex));


                        // Only durations from 60000 ms up to but not including 600000 ms are kept.
                        // A 45 s clip or a 12 min track is dropped, while a 3 min 30 s song
                        // (210000 ms) goes on to the extension check.
                        if ((cursor.getLong(playTimeIndex) >= 60000) && (cursor.getLong(playTimeIndex) < 600000)) {
                            String endString = music.getAudioPath();
                            if (!formatPattern.matcher(endString).find()) {
                                musicList.add(music);
                            }
                        }
                    } while (cursor.moveToNext());
                }
            } finally {
                cursor.close();
            }

            // Tags are rewritten only when a song is selected. Then only the item at that
            // index in the newly filtered list is tagged true.
            if (currentPosition >= 0) {
                if (musicList.size() > 0) {
                    for (int i = 0; i < musicList.size(); i++) {
                        musicList.get(i).setTag(false);

                        if (i == currentPosition) {
                            musicList.get(i).setTag(true);
                        }
                    }
                }
            }
            // Notified only when the query returned a cursor.
            songAdapter.notifyDataSetChanged();

        }
        // The effects are bound to the player's audio session once; later calls reuse them. Every
        // exception here is swallowed; if the Visualizer constructor fails, visualizer stays null
        // and the next load tries again.
        if (visualizer == null) {
            try {
                visualizer = new Visualizer(mediaPlayer.getAudioSessionId());
                visualizer.setMeasurementMode(Visualizer.MEASUREMENT_MODE_PEAK_RMS);
                visualizer.setCaptureSize(512);
                // Waveform capture at half the maximum rate goes to visualizerCallback; FFT
                // capture is off.
                visualizer.setDataCaptureListener(visualizerCallback, Visualizer.getMaxCaptureRate() / 2, true, false);
                setupEqualizer();
                visualizer.setEnabled(true);
            } catch (Exception e) {
                e.toString();
            }

        }

        // if there are songs, show the first song's play time
        if (musicList.size() > 0) {
            // Uses the first entry, not the current song. Example: 215000 ms gives 215 s, which is
            // 3 min 35 s and shows as 03:35.
            int totalSec = (int) (musicList.get(0).getPlayTime() / 1000);
            int totalMin = totalSec / 60;
            totalSec = totalSec % 60;
            binding.tvTotalTime.setText(String.format(timeFormat, totalMin, totalSec));
        }
    }

    public int volume = 50;

    /**
     * Attaches an Equalizer at priority 0 to the player's session, enables it and sets each band
     * to -15 millibels. mediaPlayer must already exist; loadSongs calls this before enabling the
     * visualizer.
     */
    public void setupEqualizer() {
        equalizer = new Equalizer(0, mediaPlayer.getAudioSessionId());

        // 打开均衡控制器
        equalizer.setEnabled(true);

        // 获取均衡控制器支持的所有频率
        short bandsValue = equalizer.getNumberOfBands();

        short minEQLevel = equalizer.getBandLevelRange()[0];          // 此设备支持最小值
        short maxEQLevel = equalizer.getBandLevelRange()[1];          // 此设备支持最大值
        for (short i = 0; i < bandsValue; i++) {
            int centerFreq = equalizer.getCenterFreq(i) / 1000;

            // 设置指定频段的值
            short v = -15;
            equalizer.setBandLevel(i, v);

        }
    }

    /**
     * Set true by previous/next and false by play/pause. updatePlayState passes it to the spin
     * animation and, when paused, uses it to decide the needle's sway.
     */
    public boolean clickSetMode = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.img_play:
                if (musicList == null || musicList.size() == 0) {
                    return;
                }
                clickSetMode = false;

                // With no song chosen yet, the first tap starts entry 0 instead of toggling the
                // player.
                if (currentPosition == -1) {
                    currentPosition = 0;
                    playCurrent();
                    return;
                }

                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                } else {
                    // start throws IllegalStateException when the player holds no prepared source,
                    // for example after a failed load; that is logged and the screen is still
                    // updated.
                    try {
                        mediaPlayer.start();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }

                updatePlayState();

                break;
            case R.id.img_last:
                if (musicList == null || musicList.size() == 0) {
                    return;
                }
                clickSetMode = true;

                playNext(false);

                break;
            case R.id.img_next:
                if (musicList == null || musicList.size() == 0) {
                    return;
                }
                clickSetMode = true;

                playNext(true);

                break;
            case R.id.img_mod:

                // Cycles 0, 1, 2, 0 and swaps the icon; the new mode applies from the next
                // previous/next press.
                playMode++;
                if (playMode >= 3) playMode = 0;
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
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_music;
    }

    @Override
    public void initViews() {
        // The hosting activity must be ControlSMActivity, or this cast throws.
        controlActivity = (ControlSMActivity) getActivity();
        // The activity's view model posts refresh messages to musicUpdateHandler, the handler
        // created with the value 0.
        controlActivity.viewModel.refreshHandler = musicUpdateHandler;

        // The imgAnimation view must hold an AnimationDrawable, or this cast throws.
        mAnimationDrawable = (AnimationDrawable)  binding.imgAnimation.getDrawable();

        songAdapter = new MusicTimingAdapter(this, globalApp, musicList);
        binding.listMusic.setAdapter(songAdapter);

        // An existing player is kept when the views are rebuilt, so playback survives a view
        // recreation.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
        controlActivity.viewModel.mediaPlayer = mediaPlayer;

        // The view is new but playMode survives in the field, so the matching icon is restored.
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

    @Override
    public void initData() {
        // Routes the layout's button clicks to onClick.
        binding.setOnClickListener(this);

        binding.listMusic.setOnItemClickListener(itemClickListener);

        binding.seekBar.setOnSeekBarChangeListener(new ModSeekBarListener(this, 2));

    }


    /**
     * The visualizer and equalizer are bound to the player's audio session and are released before
     * the player itself.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (visualizer != null) {
            visualizer.release();
        }
        if (equalizer != null) {
            equalizer.release();
        }

        if (viewModel != null) {
            viewModel.cancelAnimators();
        }
        if (runnable != null && playbackHandler != null) {
            playbackHandler.removeCallbacks(runnable);
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    /**
     * Matches the album spin, needle sway and frame animation to mediaPlayer.isPlaying(). Spin
     * state 0 is passed while playing and 1 while paused.
     */
    public void updatePlayState() {
        if (mediaPlayer.isPlaying()) {

            if (mAnimationDrawable != null) {
                mAnimationDrawable.start();
            }
            viewModel.controlSpin(binding.imgAlbum, 0, clickSetMode);
            viewModel.animateSway(binding.imgNeedle, true);
        } else {
            viewModel.controlSpin(binding.imgAlbum, 1, clickSetMode);

            if (clickSetMode) {
                viewModel.animateSway(binding.imgNeedle, true);
            } else {
                viewModel.animateSway(binding.imgNeedle, false);
            }
            if (mAnimationDrawable != null) {
                mAnimationDrawable.stop();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // ControlPageChangeListener passes true for the page being shown, so this work runs when
        // the page comes into view. Songs load only
        // when none of the activity's permissions is denied; otherwise the activity's
        // checkPermissions runs instead.
        if (hidden) {
            if (this.controlActivity == null) return;
            if(controlActivity.filterDeniedPermissions(controlActivity.permissions).size() > 0) {
                controlActivity.checkPermissions();
            } else {
                controlActivity.filterDeniedPermissions(controlActivity.permissions).size();
                loadSongs();
            }

            // Set each time the page is shown, even when permissions were missing; onResume and
            // resumeVisualizer read it.
            controlActivity.viewModel.firstLoad = true;
        }
    }


    /**
     * Index into musicList of the chosen song, or -1 until one is chosen. loadSongs tags the row
     * at this index, and playNext and the play button move it.
     */
    public int currentPosition = -1;

    @Override
    public void onResume() {
        // The icon tint follows firstLoad, which onHiddenChanged sets to true.
        if (controlActivity != null && controlActivity.viewModel != null) {
            if (controlActivity.viewModel.firstLoad) {
                binding.imgAnimation.setColorFilter(getResources().getColor(com.lihang.smartloadview.R.color.colorPrimary));
            } else {

                binding.imgAnimation.setColorFilter(getResources().getColor(R.color.text_color_gray));
            }
        }
        super.onResume();
    }


    /**
     * Requires controlActivity to be non-null. Capture is re-enabled only when autoConnect is set
     * and the visualizer exists.
     */
    public void resumeVisualizer() {
        if (controlActivity.viewModel.firstLoad && visualizer != null && !visualizer.getEnabled()) {
            visualizer.setEnabled(true);
        }
    }


    /**
     * Moves currentPosition by playMode, plays that entry, then scrolls the list to it and marks
     * it in the adapter. In mode 0 with 5 songs, next from index 4 gives 0 and previous from 0
     * gives 4. Mode 1 ignores the direction. Callers make sure musicList is not empty, since
     * nextInt(0) throws.
     */
    public void playNext(boolean isNextSong) {
        if (currentPosition == -1) {
            currentPosition = 0;
        }
        switch (playMode) {
            case 0:
                if (isNextSong) {
                    if (currentPosition == musicList.size() - 1) {
                        currentPosition = 0;
                    } else {
                        if (currentPosition == -1) {
                            currentPosition = 0;
                        } else {

                            currentPosition = currentPosition + 1;
                        }

                    }
                } else {
                    if (currentPosition == 0) {
                        currentPosition = musicList.size() - 1;
                    } else {

                        if (currentPosition == -1) {
                            currentPosition = 0;
                        } else {
                            currentPosition = currentPosition - 1;
                        }
                    }
                }
                break;
            case 1:

                Random motion = new Random();
                int newPosition = motion.nextInt(musicList.size());

                // a single song has no other position to pick
                while (currentPosition == newPosition && musicList.size() > 1) {

                    newPosition = motion.nextInt(musicList.size());
                }
                currentPosition = newPosition;

                break;
        }

        playCurrent();

        binding.listMusic.smoothScrollToPosition(currentPosition);
        songAdapter.setSelectedPosition(currentPosition);
    }

    /**
     * For request code 0, any denied result shows a non-cancelable dialog and stops. Songs load
     * only when no result is denied, which includes an empty grantResults array.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (controlActivity == null) {
            return;
        }
        if (requestCode == 0) {
            for (int permission : grantResults) {
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(controlActivity);
                    builder.setTitle("");
                    builder.setMessage(controlActivity.getString(R.string.need_permission));
                    builder.setNegativeButton(R.string.cancel, new DialogClickListener(2));
                    builder.setPositiveButton(R.string.ok, new DialogOkListener(controlActivity, 2));
                    builder.setCancelable(false);
                    builder.show();
                    return;
                }
            }
            loadSongs();
        }
    }
}
