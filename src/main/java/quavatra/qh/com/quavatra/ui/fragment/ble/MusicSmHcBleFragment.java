/*
 * Plays audio files from the device's media library and drives the player screen's animations.
 * loadMusicList builds playlist from MediaStore and attaches a Visualizer and an Equalizer to the
 * MediaPlayer's audio session. playCurrentSong plays the entry at currentIndex, and onClick and
 * skipTrack move that index according to playMode. currentIndex, playMode and manualSwitch are
 * shared state read across these methods. initViews creates the player and adapter that the other
 * methods use, stores the refresh handler on the activity's view model, and onDestroy releases the
 * effects and the player.
 */
package quavatra.qh.com.quavatra.ui.fragment.ble;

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
import quavatra.qh.com.quavatra.ui.activity.ControlSmHcBleActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.MusicFragmentViewModel;
import quavatra.qh.com.techlifepro.R;

public class MusicSmHcBleFragment extends BaseFragment<MusicFragmentViewModel, FragmentMusicBinding> {
    /**
     * These levels are static, so every instance of this fragment shares one set of values.
     */
    public static int trebleLevelStart = 150;
    public static int bassLevelStart = 50;
    public static int bandCursor = 0;
    public static int trebleLevelEnd = 150;
    public static int bassLevelEnd = 50;
    public static int bandOffset = 0;
    public final String TIME_FORMAT = "%02d:%02d";
    public ControlSmHcBleActivity activity;

    public final ArrayList<MusicInfo> playlist = new ArrayList<>();
    public final Visualizer.MeasurementPeakRms peakRms = new Visualizer.MeasurementPeakRms();
    /**
     * -1 means no track has been chosen yet, and the first play press or skip moves it to 0.
     * Otherwise it indexes playlist, and playCurrentSong reads it, so it must stay below
     * playlist.size().
     */
    public int currentIndex = -1;
    public MusicTimingAdapter songAdapter;
    public AnimationDrawable animalBottleBlue;
    /**
     * Set to true by next and previous and to false by the play button; updatePlayState passes it
     * on to the album and needle animations.
     */
    public boolean manualSwitch = false;
    public int playMode = 0; // 0 - seq, 1 - rand, 2 - single
    public int volumeLevel = -9000;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_music;
    }

    @Override
    public final void initViews() {
        activity = (ControlSmHcBleActivity) getActivity();
        // The view model gets this fragment's handler, so the messages it sends are handled by
        // MusicHandlerCallback.
        activity.viewModel.refreshHandler = handler;
        activity.viewModel.mediaPlayer = mediaPlayer;
        // The animation is taken from the image view's current drawable, so that drawable must be
        // an AnimationDrawable or the cast fails.
        animalBottleBlue = (AnimationDrawable) binding.imgAnimation.getDrawable();

        songAdapter = new MusicTimingAdapter(this, globalApp, playlist);
        binding.listMusic.setAdapter(songAdapter);
        // One player is created here and reused for every track. playCurrentSong resets this
        // instance instead of making another, and loadMusicList attaches the visualizer and
        // equalizer to its audio session.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        // playMode starts at 0 and onClick keeps it in the range 0 to 2, so one of these cases
        // always sets the icon.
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
    public final void initData() {
        binding.setOnClickListener(this);
        binding.listMusic.setOnItemClickListener(itemClickListener);
        binding.seekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this, 1));
    }

    /**
     * Requires currentIndex to be a valid playlist index. reset clears the previous data source so
     * a new one can be set. The track's file is then opened, and the whole file, from offset 0 to
     * the channel size, is handed to the player.
     */
    public final void playCurrentSong() {
        if (mediaPlayer == null) return;
        mediaPlayer.reset();

        try (FileInputStream fis = new FileInputStream(playlist.get(currentIndex).getAudioPath())) {
            FileDescriptor fd = fis.getFD();
            FileChannel channel = fis.getChannel();
            mediaPlayer.setDataSource(fd, 0, channel.size());
            try{
                mediaPlayer.prepare();
            }catch (Exception e){
            }

            // Each start is followed by message 1 to playbackHandler.
            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.start();
                playbackHandler.sendEmptyMessage(1);
            }

            // The completion listener is attached again on every track change, after start.
            mediaPlayer.setOnCompletionListener(completionListener);
            // The activity's view model is pointed at the player that is now playing.
            activity.viewModel.mediaPlayer = mediaPlayer;
            // The descriptor is closed only after setDataSource has returned. If an exception is
            // thrown first, the stream is closed when the try block exits.
            fis.close();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();

            // After an IOException the file is opened and prepared again but not started. Only the
            // progress task is posted, 100 ms later, and any failure here is logged.
            try (FileInputStream fis = new FileInputStream(playlist.get(currentIndex).getAudioPath())) {
                FileDescriptor fd = fis.getFD();
                FileChannel channel = fis.getChannel();
                mediaPlayer.setDataSource(fd, 0, channel.size());
                mediaPlayer.prepare();
                playbackHandler.postDelayed(new MusicProgressTask(this, 0), 100);
                fis.close();
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }

    }

    public final void loadMusicList() {
        // Old entries are dropped before the query, so each call rebuilds playlist from scratch.
        playlist.clear();
        String[] proj = {
                MediaStore.Audio.AudioColumns.TITLE, MediaStore.Audio.AudioColumns.ALBUM,
                MediaStore.Audio.AudioColumns.ALBUM_ID,
                MediaStore.Audio.AudioColumns.ARTIST, MediaStore.Audio.AudioColumns.DURATION,
                "_data", "mime_type"};
        // Only rows flagged is_music=1 are read, sorted case-insensitively by artist, then album,
        // then title, so playlist keeps that order.
        Cursor cursor = this.globalApp.getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, proj, "is_music=1", null,
                "LOWER(" + MediaStore.Audio.AudioColumns.ARTIST + ") ASC, LOWER("
                        + MediaStore.Audio.AudioColumns.ALBUM + ") ASC, LOWER("
                        + MediaStore.Audio.AudioColumns.TITLE + ") ASC");

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int titleIndex = cursor
                            .getColumnIndex(MediaStore.Audio.AudioColumns.TITLE);
                    int displayIndex = cursor
                            .getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM);
                    int artistIndex = cursor
                            .getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST);
                    int durationIndex = cursor
                            .getColumnIndex(MediaStore.Audio.AudioColumns.DURATION);
                    int albumIndex = cursor
                            .getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM_ID);
                    int albumName = cursor
                            .getColumnIndex(MediaStore.Audio.AudioColumns.DISPLAY_NAME);
                    int audioPath = cursor
                            .getColumnIndex(MediaStore.Audio.AudioColumns.DATA);
                    int mimeType = cursor
                            .getColumnIndex(MediaStore.Audio.AudioColumns.MIME_TYPE);
                    do {
                        MusicInfo music = new MusicInfo();
                        music.setSongName(cursor.getString(titleIndex));
                        music.setArtist(cursor.getString(artistIndex));
                        music.setAlbum(cursor.getString(displayIndex));
                        music.setDisplay_name("unknown");
                        // The stored value is the file path from the DATA column, which
                        // playCurrentSong later opens with FileInputStream.
                        music.setAudioPath(Uri.parse(cursor.getString(audioPath)).toString());
                        music.setPlayTime(cursor.getLong(durationIndex));
                        // Keeps tracks from one minute (60000 ms) up to, but not including, ten
                        // minutes (600000 ms). A 210000 ms track is kept, while a 59999 ms or a
                        // 600000 ms track is dropped.
                        if (cursor.getLong(durationIndex) >= 60000 &&
                                cursor.getLong(durationIndex) < 600000) {
                            String filePath = music.getAudioPath();
                            // find() matches only a file extension at the end of the path. Any
                            // path ending in, for example, ".m4a" or ".wav" is excluded.
                            if (!pattern.matcher(filePath).find()) {
                                playlist.add(music);
                            }
                        }
                    } while (cursor.moveToNext());
                }
            } finally {
                // The cursor is closed in finally, so it is released even if a column read throws.
                cursor.close();
            }
            // Tags are set only when currentIndex is 0 or above. With index -1, the freshly
            // built items keep their default tag.
            if (currentIndex>=0){
                if (playlist.size()>0){
                    for (int i = 0; i <playlist.size() ; i++) {
                        playlist.get(i).setTag(false);
                        if (i==currentIndex){
                            playlist.get(i).setTag(true);
                        }
                    }
                }
            }
            // The adapter is notified only when the query returned a cursor.
            songAdapter.notifyDataSetChanged();
        }
        // The visualizer is created only once, bound to the current player's audio session. If any
        // step throws, the remaining setup is skipped, the error is logged and the visualizer is
        // released.
        if (visualizer == null) {
            try {
                visualizer = new Visualizer(mediaPlayer.getAudioSessionId());
                visualizer.setMeasurementMode(Visualizer.MEASUREMENT_MODE_PEAK_RMS);
                // The capture size can only be changed while the visualizer is disabled, which is
                // why setEnabled(true) comes last.
                visualizer.setCaptureSize(512);
                // Requests waveform captures only, since the FFT flag is false, at half the
                // highest rate the platform allows, and delivers them to captureListener.
                visualizer.setDataCaptureListener(captureListener, Visualizer.getMaxCaptureRate() / 2, true, false);
                // The equalizer is set up inside the same try, so a failure there also releases
                // the visualizer and leaves it null for a retry on the next call.
                setupEqualizer();
                visualizer.setEnabled(true);
            } catch (Exception e) {
                e.printStackTrace();
                if (visualizer != null) {
                    visualizer.release();
                    visualizer = null;
                }
            }
        }

        if (playlist.size() > 0) {
            // The total time shown is that of the first playlist entry. For example, 215000 ms
            // gives 215 s, which splits into 3 and 35 and is shown as "03:35".
            long seconds = playlist.get(0).getPlayTime() / 1000;
            String time = String.format(TIME_FORMAT, seconds / 60, seconds % 60);
            binding.tvTotalTime.setText(time);
        }

    }

    /**
     * Attaches an equalizer with priority 0 to the player's session and sets every band, however
     * many there are, to -15. Equalizer band levels are given in millibels.
     */
    public final void setupEqualizer() {
        equalizer = new Equalizer(0, mediaPlayer.getAudioSessionId());
        equalizer.setEnabled(true);
        short bands = equalizer.getNumberOfBands();
        final short minEQLevel = equalizer.getBandLevelRange()[0];
        final short maxEQLevel = equalizer.getBandLevelRange()[1];
        for (short i = 0; i < bands; i++) {
            final short band = i;
            final short center = (short) equalizer.getCenterFreq(band);
            equalizer.setBandLevel(band, (short) -15);//设置
        }
    }

    /**
     * Re-enables the visualizer only while scanEnabled is set. Does nothing while visualizer is
     * null.
     */
    public final void resumeVisualizer() {
        if (activity.viewModel.scanEnabled) {
            if (visualizer != null && !visualizer.getEnabled()) {
                visualizer.setEnabled(true);
            }
        }

    }

    /**
     * Adds delta to base and limits the sum to the range 5 to 255. For example, 250 + 10 gives
     * 255, 20 - 30 gives 5, and 100 + 20 stays 120.
     */
    public static int clampLevel(int base, int delta) {
        int result = base + delta;
        if (result > 255) result = 255;
        if (result < 5) result = 5;
        return result;
    }

    /**
     * Moves currentIndex according to playMode and then plays the result. Mode 2 has no case, so
     * the current track is played again. The playlist must not be empty, because wraparound and
     * Random.nextInt(size) both need a size above zero, and onClick checks this before calling.
     */
    public final void skipTrack(boolean forward) {
        if (currentIndex == -1) {
            currentIndex = 0;
        }
        switch (playMode) {
            case 0:
                // Sequential mode wraps at both ends. With 5 songs, going forward from index 4
                // gives 0, and going back from index 0 gives 4.
                if (forward) {
                    if (currentIndex == playlist.size() - 1) {
                        currentIndex = 0;
                    } else if (currentIndex == -1) {
                        currentIndex = 0;
                    } else {
                        currentIndex++;
                    }
                } else {
                    if (currentIndex == 0) {
                        currentIndex = playlist.size() - 1;
                    } else if (currentIndex == -1) {
                        currentIndex = 0;
                    } else {
                        currentIndex--;
                    }
                }
                break;
            case 1:
                // Random mode picks any index in the list other than the current one.
                Random random = new Random();
                int randomIndex = random.nextInt(playlist.size());
                // a single song has no other index to pick
                while (currentIndex == randomIndex && playlist.size() > 1)
                    randomIndex = random.nextInt(playlist.size());
                currentIndex = randomIndex;
                break;
        }
        // After the new track starts, the list scrolls to the new index and highlights it.
        playCurrentSong();
        binding.listMusic.smoothScrollToPosition(currentIndex);
        songAdapter.setSelectedPosition(currentIndex);

    }

    public final void updatePlayState() {
        // Follows the player's actual state through isPlaying, so callers run it after pause or
        // start, not before.
        if (mediaPlayer.isPlaying()) {
            if (animalBottleBlue != null) {
                animalBottleBlue.start();
            }

            viewModel.controlSpin(binding.imgAlbum, 0, manualSwitch);
            viewModel.animateSway(binding.imgNeedle, true);
        } else {

            // While paused, the needle animation gets true only when the change came from next or
            // previous, the same value it gets while playing.
            viewModel.controlSpin(binding.imgAlbum, 1, manualSwitch);

            if (manualSwitch) {
                viewModel.animateSway(binding.imgNeedle, true);
            } else {
                viewModel.animateSway(binding.imgNeedle, false);
            }

            if (animalBottleBlue != null) {
                animalBottleBlue.stop();
            }
        }
    }

    /**
     * Given to the visualizer in loadMusicList to receive its waveform captures.
     */
    public final VisualizerListener captureListener = new VisualizerListener(this, 1);

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_play:
                // Play is ignored on an empty playlist. The first press starts track 0, and later
                // presses pause or resume the current track without reloading it.
                if (playlist == null || playlist.size() == 0) return;
                manualSwitch = false;
                if (currentIndex == -1) {
                    currentIndex = 0;
                    playCurrentSong();
                } else {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    } else {
                        mediaPlayer.start();
                        resumeVisualizer();
                    }
                    updatePlayState();
                }
                break;
            case R.id.img_next:
                if (playlist == null || playlist.size() == 0) return;
                // Skips set manualSwitch so that updatePlayState keeps the needle animation in its
                // playing form.
                manualSwitch = true;
                skipTrack(true);
                break;
            case R.id.img_last:
                if (playlist == null || playlist.size() == 0) return;
                manualSwitch = true;
                skipTrack(false);
                break;
            case R.id.img_mod:
                // Cycles through 0, 1 and 2, then back to 0, and shows the matching icon. The new
                // mode takes effect on the next skip.
                playMode++;
                if (playMode >= 3)
                    playMode = 0;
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
            default:
                break;
        }
    }

    public final Handler handler = new Handler(new MusicHandlerCallback(this, 0));
    public final Handler playbackHandler = new Handler(new MusicHandlerCallback(this, 1));


    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The effects attached to the player's audio session are released before the player
        // itself. The pending progress task is removed so it is not run after destruction.
        if (visualizer != null) {
            visualizer.release();
        }
        if (equalizer != null) {
            equalizer.release();
        }
        if (viewModel != null) {
            viewModel.cancelAnimators();
        }
        if (progressUpdater != null && playbackHandler != null) {
            playbackHandler.removeCallbacks(progressUpdater);
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    /**
     * The pattern is anchored with $ and lists only all-lowercase and all-uppercase spellings, so
     * a path ending in ".Wav" does not match and stays in the list.
     */
    public final Pattern pattern = Pattern.compile("\\.(m4a|M4A|aac|AAC|WAV|wav|amr|AMR)$");
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (activity == null) {
            return;
        }
        // Only request code 0 is handled. Any denied permission shows a dialog that cannot be
        // cancelled and stops there. loadMusicList runs only when every result is granted, which
        // includes an empty grantResults array.
        if (requestCode == 0) {
            for (int element : grantResults) {
                if (element != PackageManager.PERMISSION_GRANTED) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("");
                    builder.setMessage(activity.getString(R.string.need_permission));
                    builder.setNegativeButton(R.string.cancel, new DialogClickListener(5));
                    builder.setPositiveButton(R.string.ok, new DialogOkListener(activity, 5));
                    builder.setCancelable(false);
                    builder.show();
                    return;
                }
            }
            loadMusicList();
        }
    }

    public final MusicProgressTask progressUpdater = new MusicProgressTask(this, 1);


    /**
     * Null until loadMusicList creates it, and set back to null when its setup fails, so creation
     * is tried again on the next load.
     */
    public Visualizer visualizer;
    /**
     * Created in initViews. While it is null, playCurrentSong returns at once.
     */
    public MediaPlayer mediaPlayer;
    public final SongItemClickListener itemClickListener = new SongItemClickListener(this, 1);
    public final PlaybackCompletionListener completionListener = new PlaybackCompletionListener(this, 1);
    /**
     * Created by setupEqualizer, which loadMusicList calls only while visualizer is null.
     */
    public Equalizer equalizer;

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // ControlPageChangeListener passes true for the page being shown, so the list is
        // reloaded, or permissions are requested, when this page is selected.
        if (hidden) {
            if (activity == null) return;
            if (activity.getDeniedPermissions(activity.permissions).size() > 0) {
                activity.checkPermissions();
            } else if (activity.getDeniedPermissions(activity.permissions).size() == 0) {
                loadMusicList();
            }
            // notifyEnabled is set whenever this callback receives true, after either branch has
            // run.
            activity.viewModel.notifyEnabled = true;
        }
    }

    public float progress = 0.0f;

    @Override
    public final void onResume() {
        if (activity != null) {
            if (activity.viewModel != null) {
                // Tints the animation according to the notifyEnabled flag before the normal resume runs.
                if (activity.viewModel.notifyEnabled) {
                    binding.imgAnimation.setColorFilter(getResources().getColor(com.lihang.smartloadview.R.color.colorPrimary));
                } else {
                    binding.imgAnimation.setColorFilter(getResources().getColor(R.color.text_color_gray));
                }
            }

        }
        super.onResume();
    }
}
