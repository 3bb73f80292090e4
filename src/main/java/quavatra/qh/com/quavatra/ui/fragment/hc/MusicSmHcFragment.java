/*
 * Builds a local music player: songs from the device's MediaStore audio table go into musicList, a
 * MusicTimingAdapter shows them, and one MediaPlayer plays the entry at currentIndex. initViews
 * must run first, because it creates the adapter and the player that loadSongs and playSong use.
 * loadSongs runs once permissions are granted, and it also attaches a Visualizer and an Equalizer
 * to the player's audio session. The buttons in onClick move currentIndex through switchSong
 * according to playMode and then call playSong, while updatePlayState drives the disc, needle and
 * frame animations through the view model. viewModelHandler and the player are also handed to the
 * activity's view model.
 */
package quavatra.qh.com.quavatra.ui.fragment.hc;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Visualizer;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.widget.o0_2;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.callbacks.DialogClickListener;
import app.callbacks.DialogOkListener;

import adapter.ProgressTicker;
import adapter.MusicHandler;
import adapter.SeekBarListener2;
import adapter.VisualizerListener;
import adapter.MusicCompletionListener;
import adapter.MusicTimingAdapter;

import quavatra.qh.com.quavatra.base.BaseFragment;
import quavatra.qh.com.quavatra.base.BasesHcActivity;
import quavatra.qh.com.quavatra.bean.MusicInfo;
import quavatra.qh.com.quavatra.databinding.FragmentMusicHcBinding;
import quavatra.qh.com.quavatra.ui.activity.ControlSmHcActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSmHcViewModel;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.MusicFragmentViewModel;
import quavatra.qh.com.techlifepro.R;

public class MusicSmHcFragment extends BaseFragment<MusicFragmentViewModel, FragmentMusicHcBinding> {

    /**
     * Minutes:seconds pattern that loadSongs fills from the first song's duration; for example
     * 185000 ms gives 185 s and so "03:05".
     */
    public final String timeFormat = "%02d:%02d";

    /**
     * Raw list of MusicInfo entries, filled only by loadSongs and read by index everywhere else.
     * The adapter was given this same list, so any change here shows after notifyDataSetChanged.
     */
    public final ArrayList musicList = new ArrayList();

    public MediaPlayer mediaPlayer;
    public MusicTimingAdapter songAdapter;
    public Equalizer equalizer;

    public final Visualizer.MeasurementPeakRms peakRms = new Visualizer.MeasurementPeakRms();
    /**
     * Position of the current song in musicList, where -1 means none is chosen yet. switchSong and
     * the play button both turn -1 into 0 before playSong reads the list.
     */
    public int currentIndex = -1;
    /**
     * True when the last button press was previous or next, and false for play/pause;
     * updatePlayState passes it on to the disc and needle animations.
     */
    public boolean manualSkip = false;
    // 0=循环播放  1=随机播放  2=单曲循环
    public int playMode = 0;
    public int volumeFloor = -9000;

    public AnimationDrawable playAnimation;

    /**
     * Handler built on MusicHandler with selector 0; initViews hands it to the activity view model
     * as gatewayHandler.
     */
    public final Handler viewModelHandler = new Handler(new MusicHandler(this, 0));
    /**
     * Handler built on MusicHandler with selector 1. playSong sends it message 1 after each start,
     * the IOException path posts a delayed ProgressTicker on it, and onDestroy removes
     * progressRunnable from it.
     */
    public final Handler playbackHandler = new Handler(new MusicHandler(this, 1));

    public final Pattern audioFilePattern =
            Pattern.compile("\\.(m4a|M4A|aac|AAC|WAV|wav|amr|AMR)$");

     public int highLevel = 150;
     public int lowLevel = 50;
     public int tickOffset = 0;
     /**
      * Adds delta and clamps the sum into 5..255; for example 250 + 10 gives 255 and 3 + 1 gives
      * 5.
      */
     public static int addClampedLevel(int level, int delta) {
        int sum = level + delta;
        if (sum > 255) sum = 255;
        if (sum < 5) sum = 5;
        return sum;
    }

    public int levelLimit = 50;
    /**
     * Passed to the Visualizer in loadSongs, so it receives waveform captures at half the maximum
     * capture rate.
     */
    public final VisualizerListener captureListener =
            new VisualizerListener(this);
    public float levelFactor = 0.0f;

    /**
     * Set on the player after every start in playSong.
     */
    public final MusicCompletionListener completionListener =
            new MusicCompletionListener(this);

    public final o0_2 itemClickListener =
            new o0_2(9, this);

    public final ProgressTicker progressRunnable =
            new ProgressTicker(this, 0);

    public ControlSmHcActivity activity;
    public Visualizer visualizer;

    public int highLevelAlt = 150;
    public int lowLevelAlt = 50;
    public int frameCount = 0;

    @Override
    public final void initData() {

        // Routes the buttons through onClick, list taps through itemClickListener and seek bar
        // changes through SeekBarListener2.
        binding.setOnClickListener(this);
        binding.listMusic.setOnItemClickListener(itemClickListener);
        binding.seekBar.setOnSeekBarChangeListener(new SeekBarListener2(0, this));
    }

    /**
     * Plays musicList[currentIndex] through a file descriptor, so currentIndex must already be a
     * valid index. The player is reset first so that a new data source can be set whatever state
     * it was in.
     */
    public final void playSong() {
        if (mediaPlayer == null) return;
        mediaPlayer.reset();
        try (FileInputStream fis = new FileInputStream(
                ((MusicInfo) musicList.get(currentIndex)).getAudioPath())) {
            FileDescriptor fd = fis.getFD();
            FileChannel fileChannel = fis.getChannel();
            // Offset 0 and the channel size make the player read the whole file through the open
            // descriptor.
            mediaPlayer.setDataSource(fd, 0, fileChannel.size());
            // A prepare failure is swallowed here, and control still goes on to the start check.
            try {
                mediaPlayer.prepare();
            } catch (Exception e) {
            }
            // Starting only when the player is not already playing avoids a second start; message
            // 1 on playbackHandler follows each start.
            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.start();
                playbackHandler.sendEmptyMessage(1);
            }
            mediaPlayer.setOnCompletionListener(completionListener);

            // Keeps the activity's view model pointing at this player after each new track.
            activity.viewModel.mediaPlayer = mediaPlayer;
            fis.close();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            try (FileInputStream fis = new FileInputStream(
                    ((MusicInfo) musicList.get(currentIndex)).getAudioPath())) {
                FileDescriptor fd = fis.getFD();
                FileChannel fileChannel = fis.getChannel();
                mediaPlayer.setDataSource(fd, 0, fileChannel.size());
                mediaPlayer.prepare();
                playbackHandler.postDelayed(new ProgressTicker(this, 2), 100L);
                fis.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds musicList from MediaStore, restores the selection tag, refreshes the adapter,
     * attaches the Visualizer and Equalizer once and shows the first song's length. A null cursor
     * skips the list work but not the Visualizer step.
     */
    public final void loadSongs() {
        musicList.clear();
        String[] projection = {
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.MIME_TYPE
        };
        // Returns only rows flagged is_music=1, ordered case-insensitively by artist, then album,
        // then title.
        Cursor cursor2 = globalApp.getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection,
                "is_music=1", null,
                "LOWER(artist) ASC, LOWER(album) ASC, LOWER(title) ASC");
        if (cursor2 != null) {
            try {
                if (cursor2.moveToFirst()) {
                    int titleCol = cursor2.getColumnIndex(
                            MediaStore.Audio.Media.TITLE);
                    int albumCol = cursor2.getColumnIndex(
                            MediaStore.Audio.Media.ALBUM);
                    int artistCol = cursor2.getColumnIndex(
                            MediaStore.Audio.Media.ARTIST);
                    int durationCol = cursor2.getColumnIndex(
                            MediaStore.Audio.Media.DURATION);
                    int albumIdCol = cursor2.getColumnIndex(
                            MediaStore.Audio.Media.ALBUM_ID);
                    int displayNameCol = cursor2.getColumnIndex(
                            MediaStore.Audio.Media.DISPLAY_NAME);
                    int dataCol = cursor2.getColumnIndex(
                            MediaStore.Audio.Media.DATA);
                    int mimeCol = cursor2.getColumnIndex(
                            MediaStore.Audio.Media.MIME_TYPE);
                    do {
                        MusicInfo info = new MusicInfo();
                        info.setSongName(cursor2.getString(titleCol));
                        info.setArtist(cursor2.getString(artistCol));
                        info.setAlbum(cursor2.getString(albumCol));
                        info.setDisplay_name("unknown");
                        // The DATA column's file path is kept as the play path, and playSong later
                        // opens it with a FileInputStream.
                        String path = Uri.parse(
                                cursor2.getString(dataCol)).toString();
                        info.setAudioPath(path);
                        info.setPlayTime(cursor2.getLong(durationCol));
                        // Keeps only songs of at least 60000 ms and under 600000 ms, that is one
                        // minute up to just under ten. A 180000 ms track passes and a 45000 ms one
                        // is dropped.
                        if (cursor2.getLong(durationCol) >= 60000
                                && cursor2.getLong(durationCol) < 600000) {
                            String audioPath = info.getAudioPath();
                            // A path is skipped only if it ends in one of these extensions.
                            Matcher matcher = audioFilePattern.matcher(audioPath);
                            if (!matcher.find()) {
                                musicList.add(info);
                            }
                        }
                    } while (cursor2.moveToNext());
                }
            } finally {
                cursor2.close();
            }
            // The selection tag is restored only when currentIndex >= 0. With -1 the tags stay
            // as MusicInfo created them. The tag goes to whatever song now sits at that position.
            if (currentIndex >= 0 && musicList.size() > 0) {
                for (int i = 0; i < musicList.size(); i++) {
                    ((MusicInfo) musicList.get(i)).setTag(false);
                    if (i == currentIndex) {
                        ((MusicInfo) musicList.get(i)).setTag(true);
                    }
                }
            }
            musicList.size();
            // The adapter holds this same list, so this call redraws the rebuilt rows.
            songAdapter.notifyDataSetChanged();
        }
        // Created only while visualizer is null and on the player's audio session, so initViews
        // must already have made the player. Any exception during setup is swallowed.
        if (visualizer == null) {
            try {
                visualizer = new Visualizer(mediaPlayer.getAudioSessionId());
                visualizer.setMeasurementMode(1);
                visualizer.setCaptureSize(512);
                // Uses half the maximum capture rate, with waveform data on and FFT data off.
                visualizer.setDataCaptureListener(captureListener,
                        Visualizer.getMaxCaptureRate() / 2, true, false);
                // The Equalizer is set up before the Visualizer is enabled; if it throws,
                // setEnabled is skipped.
                initEqualizer();
                visualizer.setEnabled(true);
            } catch (Exception e) {
                e.toString();
            }
        }
        // With an empty list, tvTime keeps whatever text it had before.
        if (musicList.size() > 0) {
            binding.tvTime.setText(String.format(timeFormat,
                    new Object[]{
                            (((MusicInfo) musicList.get(0)).getPlayTime() / 1000) / 60,
                            (((MusicInfo) musicList.get(0)).getPlayTime() / 1000) % 60
                    }));
        }
    }

    /**
     * Chooses the next index by playMode and plays it. Mode 1 draws a random index that differs
     * from the current one when it can, mode 0 wraps at either end, and mode 2 leaves currentIndex
     * unchanged so the same song restarts. With 5 songs in mode 0, forward from 4 gives 0 and
     * backward from 0 gives 4.
     */
    public final void switchSong(boolean forward) {
        if (currentIndex == -1) {
            currentIndex = 0;
        }
        if (playMode == 1) {
            // 随机播放
            Random rng = new Random();
            // nextInt needs a positive bound; onClick calls this method only with a non-empty
            // list.
            int next = rng.nextInt(musicList.size());
            // a single song can only be picked again
            while (currentIndex == next && musicList.size() > 1) {
                next = rng.nextInt(musicList.size());
            }
            currentIndex = next;
        } else if (playMode == 0) {
            // 列表循环
            if (forward) {
                // 播放列表末尾后回到首曲
                if (currentIndex == musicList.size() - 1) {
                    currentIndex = 0;
                } else if (currentIndex == -1) {
                    currentIndex = 0;
                } else {
                    currentIndex++;
                }
            } else {
                // 播放列表首曲后跳到末尾
                if (currentIndex == 0) {
                    currentIndex = musicList.size() - 1;
                } else if (currentIndex == -1) {
                    currentIndex = 0;
                } else {
                    currentIndex--;
                }
            }
        }
        // The list scroll and the highlight follow the index chosen above.
        playSong();
        binding.listMusic.smoothScrollToPosition(currentIndex);
        songAdapter.setSelectedPosition(currentIndex);
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_last:
                // Previous, next and play each return early on an empty list, so switchSong and
                // playSong never index into it.
                if (musicList == null || musicList.size() == 0) return;
                manualSkip = true;
                switchSong(false);
                break;
            case R.id.img_mod:
                // Cycles through 0, 1, 2 and back to 0, then swaps the mode icon; the new mode
                // takes effect on the next switchSong.
                playMode++;
                if (playMode >= 3) {
                    playMode = 0;
                }
                switch (playMode) {
                    case 0:
                        binding.imgMod.setImageResource(
                                R.mipmap.music_playcycle);
                        break;
                    case 1:
                        binding.imgMod.setImageResource(
                                R.mipmap.music_playrandom);
                        break;
                    case 2:
                        binding.imgMod.setImageResource(
                                R.mipmap.music_playsingle);
                        break;
                }
                break;
            case R.id.img_next:
                if (musicList == null || musicList.size() == 0) return;
                manualSkip = true;
                switchSong(true);
                break;
            case R.id.img_play:
                if (musicList == null || musicList.size() == 0) return;
                manualSkip = false;
                // On the first press nothing is loaded yet, so it selects the first song and plays
                // it without toggling or calling updatePlayState.
                if (currentIndex == -1) {
                    currentIndex = 0;
                    playSong();
                    return;
                }
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                } else {
                    mediaPlayer.start();
                    // visualizer is touched only when it exists and powerOn is true.
                    resumeVisualizer();
                }
                updatePlayState();
                break;
        }
    }

    @Override
    public final void onDestroy() {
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
        if (progressRunnable != null && playbackHandler != null) {
            playbackHandler.removeCallbacks(progressRunnable);
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_music_hc;
    }

    @Override
    public final void initViews() {
        // The host must be a ControlSmHcActivity; its view model receives this fragment's handler.
        activity = (ControlSmHcActivity) getActivity();
        activity.viewModel.gatewayHandler = viewModelHandler;
        activity.viewModel.mediaPlayer = mediaPlayer;

        playAnimation = (AnimationDrawable) binding.imgAnim.getDrawable();
        // The adapter must exist before loadSongs, which calls notifyDataSetChanged on it.
        songAdapter = new MusicTimingAdapter(this, globalApp, musicList);
        binding.listMusic.setAdapter(songAdapter);
        // The player is created here, before loadSongs reads its audio session id.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(3);
        // Shows the icon for the current playMode, using the same order as onClick.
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
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // ControlPageChangeListener passes true for the page being shown, so this runs when the
        // page comes into view. If any permission is still denied, the
        // activity asks for it again. Otherwise a ProgressTicker is posted after 500 ms.
        // powerOn is set in both cases.
        if (hidden) {
            activity = (ControlSmHcActivity) getActivity();
            if (activity == null) {
                return;
            }
            if (activity.getDeniedPermissions(activity.permissions).size() > 0) {
                activity.checkPermissions();
            } else {
                new Handler().postDelayed(
                        new ProgressTicker(this, 1), 500L);
            }
            activity.viewModel.powerOn = true;
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode,
            String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (activity != null && requestCode == 0) {
            // Any denied result shows a dialog that cannot be cancelled and then returns. The
            // songs load only when every result is granted, which includes an empty array.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    // ask the user to grant the missing permission
                    ControlSmHcActivity parent = activity;
                    AlertDialog.Builder builder = new AlertDialog.Builder(parent);
                    builder.setTitle("");
                    builder.setMessage(parent.getString(R.string.need_permission));
                    builder.setNegativeButton(R.string.cancel, new DialogClickListener(4));
                    builder.setPositiveButton(R.string.ok, new DialogOkListener(parent, 4));
                    builder.setCancelable(false);
                    builder.show();
                    return;
                }
            }
            loadSongs();
            return;
        }
    }

    @Override
    public final void onResume() {
        // Each time the fragment resumes, the disc image is tinted by the activity view model's
        // powerOn flag.
        BasesHcActivity parentActivity = activity;
        if (parentActivity != null && parentActivity.viewModel != null) {
            ControlSmHcViewModel vm =
                    (ControlSmHcViewModel) parentActivity.viewModel;
            if (vm.powerOn) {
                binding.imgAnim.setColorFilter(getResources().getColor(
                        com.lihang.smartloadview.R.color.colorPrimary));
            } else {
                binding.imgAnim.setColorFilter(getResources().getColor(
                        R.color.text_color_gray));
            }
        }
        super.onResume();
    }

    /**
     * Re-enables a disabled Visualizer; the play button calls this after it resumes playback.
     */
    public final void resumeVisualizer() {
        if (visualizer != null && activity.viewModel.powerOn
                && !visualizer.getEnabled()) {
            visualizer.setEnabled(true);
        }
    }

    /**
     * Attaches an Equalizer with priority 0 to the player's session, enables it and sets every
     * band to the same level, -15.
     */
    public final void initEqualizer() {
        equalizer = new Equalizer(0, mediaPlayer.getAudioSessionId());
        equalizer.setEnabled(true);
        short bandCount = equalizer.getNumberOfBands();
        short minLevel = equalizer.getBandLevelRange()[0];
        short maxLevel = equalizer.getBandLevelRange()[1];
        for (short i = 0; i < bandCount; i = (short) (i + 1)) {
            equalizer.getCenterFreq(i);
            equalizer.setBandLevel(i, (short) -15);
        }
    }

    /**
     * Brings the animations in line with the player. While it plays, the frame animation starts
     * and the disc gets mode 0. Otherwise the disc gets mode 1, the needle's sway flag follows
     * manualSkip and the frame animation stops.
     */
    public final void updatePlayState() {
        if (mediaPlayer.isPlaying()) {
            AnimationDrawable anim = playAnimation;
            if (anim != null) {
                anim.start();
            }
            viewModel.controlSpin(binding.imgDisc, 0, manualSkip);
            viewModel.animateSway(binding.imgNeedle, true);
        } else {
            viewModel.controlSpin(binding.imgDisc, 1, manualSkip);
            if (manualSkip) {
                viewModel.animateSway(binding.imgNeedle, true);
            } else {
                viewModel.animateSway(binding.imgNeedle, false);
            }
            AnimationDrawable anim = playAnimation;
            if (anim != null) {
                anim.stop();
            }
        }
    }
}
