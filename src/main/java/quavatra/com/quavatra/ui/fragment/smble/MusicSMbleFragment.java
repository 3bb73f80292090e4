/*
 * Shows the device's local music as a playlist and plays it with one MediaPlayer, which is shared
 * with the hosting activity's view model. scanLocalMusic fills songList from the media store and
 * sets up the Visualizer and Equalizer on the player's audio session. The button handlers and
 * switchSong move currentIndex according to playMode, and playCurrentSong then loads and starts
 * that entry. updatePlayState keeps the album, needle and frame animations in step with the
 * player. uiHandler and progressHandler route messages back into this fragment, and onDestroy
 * releases the audio effects, the pending progress task and the player.
 */
package quavatra.com.quavatra.ui.fragment.smble;

import android.app.AlertDialog;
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
import quavatra.qh.com.quavatra.base.BaseViewModel;
import quavatra.qh.com.quavatra.bean.MusicInfo;
import quavatra.qh.com.quavatra.databinding.FragmentMusicBinding;
import quavatra.qh.com.quavatra.ui.activity.ControlSMbleActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSMbleViewModel;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.MusicFragmentViewModel;
import quavatra.qh.com.techlifepro.R;

public class MusicSMbleFragment extends BaseFragment<MusicFragmentViewModel, FragmentMusicBinding> {


    /**
     * Frame animation taken from imgAnimation in initViews; it runs while playing and stops on
     * pause.
     */
    public AnimationDrawable playAnimation;
    /**
     * Position in songList of the song being played, or -1 before anything has been chosen.
     */
    public int currentIndex;
    /**
     * Play mode: 0 steps through the list with wrap-around, 1 picks at random, 2 replays the same
     * song; onClick cycles it.
     */
    public int playMode;
    public int minVolumeLevel;
    public int seekPosition;
    /**
     * True when the last action was a next or previous press and false after a play/pause press;
     * updatePlayState uses it to keep the needle swung in while a switch is under way.
     */
    public boolean userSwitching;
    public MusicTimingAdapter songAdapter;
    public MediaPlayer mediaPlayer;
    public Visualizer visualizer;
    public final Pattern audioFilePattern;
    public ControlSMbleActivity activity;

    /**
     * Starting left and right levels with their offsets; clampLevel keeps a level plus its offset
     * inside 5..255.
     */
    public static int defaultLeftLevel = 150;
    public static int defaultRightLevel = 50;
    public static int leftLevelOffset = 0;
    public static int currentLeftLevel = 150;
    public static int rightLevelOffset = 0;
    public static int currentRightLevel = 50;

    /**
     * Filtered songs from scanLocalMusic; the adapter built in initViews reads this same list, so
     * it must be changed in place and never reassigned.
     */
    public final ArrayList songList;
    public final String timeFormat;
    public final Handler uiHandler;
    public final Handler progressHandler;
    public final VisualizerCaptureListener captureListener;
    public final PlaybackCompletionListener completionListener;
    public final Visualizer.MeasurementPeakRms peakRms;
    public final SmbleItemClickListener itemClickListener;
    public final PlaybackProgressTask progressRunnable;
    public Equalizer equalizer;


    public MusicSMbleFragment() {
        super();
        this.timeFormat = "%02d:%02d";
        this.songList = new ArrayList();
        this.peakRms = new Visualizer.MeasurementPeakRms();
        this.currentIndex = -1;
        this.userSwitching = false;
        this.playMode = 0;
        this.minVolumeLevel = -9000;
        // Both handlers share the MusicHandlerCallback type, and the second argument selects which
        // branch handles their messages.
        this.uiHandler = new Handler(new MusicHandlerCallback(this, 0));
        this.progressHandler = new Handler(new MusicHandlerCallback(this, 1));
        // Paths ending in these extensions are left out of the playlist by scanLocalMusic.
        this.audioFilePattern = Pattern.compile("\\.(m4a|M4A|aac|AAC|WAV|wav|amr|AMR)$");
        this.seekPosition = 0;
        this.captureListener = new VisualizerCaptureListener(this);
        this.completionListener = new PlaybackCompletionListener(this);
        this.itemClickListener = new SmbleItemClickListener(this, 2);
        this.progressRunnable = new PlaybackProgressTask(this, 1);
    }


    /**
     * Adds offset to level and limits the result to 5..255: 250+10 gives 255, 3+0 gives 5, and
     * 100+20 gives 120.
     */
    public static int clampLevel(int level, int offset) {
        int newLevel = level + offset;
        if (newLevel > 255) {
            newLevel = 255;
        }
        if (newLevel < 5) {
            return 5;
        }
        return newLevel;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_music;
    }
    @Override
    public final void initViews() {
        // The cast assumes the host is ControlSMbleActivity; other hosts throw ClassCastException
        // here.
        activity= (ControlSMbleActivity) getActivity();
        // The activity's view model receives this fragment's handler and player so that it can
        // post to them and control them.
        activity.viewModel.refreshHandler=uiHandler;
        playAnimation =  ((AnimationDrawable)(binding.imgAnimation.getDrawable()));
        this.songAdapter = new MusicTimingAdapter(this, globalApp, songList);
        binding.listMusic.setAdapter(songAdapter);
        mediaPlayer=new MediaPlayer();
        activity.viewModel.mediaPlayer=mediaPlayer;
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Sets the mode icon so it matches playMode when the view is created.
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
        binding.listMusic.setOnItemClickListener(this.itemClickListener);
        binding.seekBar.setOnSeekBarChangeListener(new ModSeekBarListener(this, 2));
    }


    /**
     * Restarts the player on songList[currentIndex]. currentIndex must be a valid position,
     * because an out-of-range index throws out of this method (no catch here covers
     * IndexOutOfBoundsException). The file is handed over as a descriptor covering its whole
     * length, from offset 0 to channel.size().
     */
    public final void playCurrentSong() {
        final Handler handler = this.progressHandler;
        final ArrayList songs = this.songList;
        if (this.mediaPlayer == null) {
            return;
        }
        // reset returns the player to its idle state, which setDataSource requires even after an
        // earlier song or error.
        mediaPlayer.reset();
        try (final FileInputStream fis = new FileInputStream(((MusicInfo) songs.get(this.currentIndex)).getAudioPath())) {
            final FileDescriptor fd = fis.getFD();
            final long start = 0L;
            final FileChannel channel = fis.getChannel();
            final long length = channel.size();
            this.mediaPlayer.setDataSource(fd, start, length);
            try {
                // A failed prepare is printed. The start below then throws
                // IllegalStateException, which is caught and printed.
                this.mediaPlayer.prepare();
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                if (!this.mediaPlayer.isPlaying()) {
                    this.mediaPlayer.start();
                    // Message 1 on progressHandler starts the progress updates, and it is sent
                    // only when playback actually starts.
                    handler.sendEmptyMessage(1);
                }
                // Set again on each play, so finishing any song reaches completionListener.
                this.mediaPlayer.setOnCompletionListener(this.completionListener);
               activity.viewModel.mediaPlayer=mediaPlayer;
                fis.close();
            }
            catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            catch (SecurityException e2) {
                e2.printStackTrace();
            }
            catch (IllegalStateException e3) {
                e3.printStackTrace();
            }
        }
        catch (IllegalArgumentException e5) {
            e5.printStackTrace();
        }
        catch (SecurityException e6) {
            e6.printStackTrace();
        }
        catch (IllegalStateException e7) {
            e7.printStackTrace();
        }
        catch (IOException e8) {
            e8.printStackTrace();
            // on an I/O failure, load the file once more and hand over to a delayed task
            try (final FileInputStream fileInputStream = new FileInputStream(((MusicInfo) songs.get(this.currentIndex)).getAudioPath())) {
                final FileDescriptor fd2 = fileInputStream.getFD();
                final long n = 0L;
                final FileChannel channel2 = fileInputStream.getChannel();
                mediaPlayer.setDataSource(fd2, n, channel2.size());
                mediaPlayer.prepare();
                final Handler handler2 = handler;
                Runnable task = new PlaybackProgressTask(this, 0);
                handler2.postDelayed(task, 100L);
                fileInputStream.close();
            } catch (Exception e9) {
                e9.printStackTrace();
            }
        }
    }


    /**
     * Rebuilds songList from the external media store, taking only entries flagged as music,
     * ordered case-insensitively by artist, then album, then title. The song at currentIndex is
     * re-marked in the new list, the audio effects are created on first use, and the total-time
     * label is set.
     */
    public final void scanLocalMusic() {
        ArrayList songList = this.songList;
        songList.clear();
        String[] projection = new String[]{"title", "album", "album_id", "artist", "duration", "_data", "mime_type"};
        // A null cursor skips the list rebuild and the adapter refresh, but the visualizer setup
        // below still runs.
        Cursor cursor = globalApp.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, "is_music=1", null, "LOWER(artist) ASC, LOWER(album) ASC, LOWER(title) ASC");
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int titleIndex = cursor.getColumnIndex("title");
                    int albumIndex = cursor.getColumnIndex("album");
                    int artistIndex = cursor.getColumnIndex("artist");
                    int durationIndex = cursor.getColumnIndex("duration");
                    cursor.getColumnIndex("album_id");
                    cursor.getColumnIndex("_display_name");
                    int dataIndex = cursor.getColumnIndex("_data");
                    cursor.getColumnIndex("mime_type");
                    do {
                        MusicInfo info = new MusicInfo();
                        info.setSongName(cursor.getString(titleIndex));
                        info.setArtist(cursor.getString(artistIndex));
                        info.setAlbum(cursor.getString(albumIndex));
                        info.setDisplay_name("unknown");
                        String path = cursor.getString(dataIndex);
                        Uri uri = Uri.parse(path);
                        info.setAudioPath(uri.toString());
                        info.setPlayTime(cursor.getLong(durationIndex));
                        // keep songs of one to ten minutes whose format is not excluded
                        if (cursor.getLong(durationIndex) >= 60000L && cursor.getLong(durationIndex) < 600000L) {
                            String audioPath = info.getAudioPath();
                            // A song is skipped when its path ends in one of audioFilePattern's extensions.
                            if (!audioFilePattern.matcher(audioPath).find()) {
                                songList.add(info);
                            }
                        }
                    } while (cursor.moveToNext());
                }


            } finally {
                cursor.close();
            }
            // Tags are reset on every entry and set only at currentIndex, which counts positions
            // in the new list, so the mark may move if the library changed.
            if (currentIndex >= 0 && songList.size() > 0) {
                for (int i = 0; i < songList.size(); ++i) {

                    ((MusicInfo) songList.get(i)).setTag(false);
                    if (i == currentIndex) {
                        ((MusicInfo) songList.get(i)).setTag(true);
                    }
                }
            }

            songAdapter.notifyDataSetChanged();
        }
        // The visualizer is created only once, on the player's session. Mode 1 with peak
        // measurement, a 512-sample capture and half the maximum capture rate deliver waveform
        // data but no FFT to captureListener.
        if (visualizer == null) {
            try {
                int sessionId = mediaPlayer.getAudioSessionId();
                visualizer = new Visualizer(sessionId);
                visualizer.setMeasurementMode(1);
                visualizer.setCaptureSize(512);
                visualizer.setDataCaptureListener(this.captureListener, Visualizer.getMaxCaptureRate() / 2, true, false);
                // The equalizer is created inside the same try, so if the visualizer setup fails
                // it is skipped as well; the exception is swallowed.
                initEqualizer();
                this.visualizer.setEnabled(true);
            } catch (Exception e) {
                e.toString();
            }
        }
        if (songList.size() > 0) {
            // The label shows the first song's length, for example 245000 ms, which is 245 s and
            // formats as "04:05".
            long seconds = ((MusicInfo) songList.get(0)).getPlayTime() / 1000L;
            Object[] timeArgs = new Object[]{seconds / 60L, seconds % 60L};
            String durationText = String.format(timeFormat, timeArgs);
            binding.tvTotalTime.setText(durationText);

        }
    }


    /**
     * Moves currentIndex and plays the result. If nothing was chosen yet, the move starts from 0.
     * Mode 0 wraps: with 5 songs, next from 4 gives 0 and previous from 0 gives 4. Mode 2 matches
     * no case and replays the same index.
     */
    public final void switchSong(boolean next) {
        if (currentIndex == -1) {
            currentIndex = 0;
        }


        switch (playMode) {
            case 0:
                if (next) {
                    if (currentIndex == songList.size() - 1) {
                        currentIndex = 0;
                    } else if (currentIndex == -1) {
                        currentIndex = 0;
                    } else {
                        currentIndex += 1;
                    }
                } else if (currentIndex == 0) {
                    currentIndex = songList.size() - 1;
                } else if (currentIndex == -1) {
                    currentIndex = 0;
                } else {
                    currentIndex -= 1;
                }
                break;
            case 1:
                // nextInt needs a positive bound; onClick returns early on an empty list before it
                // calls here. With more than one song, draws repeat until they differ from the
                // current index, so random mode never replays the same song.
                Random random = new Random();
                int i = random.nextInt(songList.size());
                while (songList.size() > 1 && currentIndex == i) {
                    i = random.nextInt(songList.size());
                }
                currentIndex = i;
                break;
        }

        playCurrentSong();
        // The list scrolls to the new song and highlights it after playback has been started.
        binding.listMusic.smoothScrollToPosition(currentIndex);
        songAdapter.setSelectedPosition(currentIndex);
    }


    @Override
    public final void onClick(View view) {
        ArrayList songList = this.songList;
        int id = view.getId();
        int i=0;
        switch (id) {
            case R.id.img_last: {
                if (songList == null || songList.size() == 0) {
                    return;
                }

                this.userSwitching = true;
                this.switchSong(false);
                return;
            }
            // The first press with nothing chosen starts song 0 without animating. Later presses
            // toggle between pause and start and then refresh the animations.
            case R.id.img_play: {
                if (songList == null || songList.size() == 0) {
                    return;
                }

                this.userSwitching = false;
                if (this.currentIndex == -1) {
                    this.currentIndex = 0;
                    this.playCurrentSong();
                    return;
                }

                if (this.mediaPlayer.isPlaying()) {
                    this.mediaPlayer.pause();
                } else {
                    try {
                        this.mediaPlayer.start();
                        // Resuming also turns the visualizer back on, when resumeVisualizer's
                        // conditions allow it.
                        this.resumeVisualizer();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }

                this.updatePlayState();
                return;
            }
            case R.id.img_mod: {
                // Cycles 0, 1, 2 and back to 0, and swaps the icon to match; the current song is
                // not affected.
                this.playMode = this.playMode + 1;
                i = this.playMode;
                if (i >= 3) {
                    this.playMode = 0;
                }

                i = this.playMode;
                switch (i) {
                    case 0:
                        this.binding.imgMod.setImageResource(R.mipmap.music_playcycle);
                        break;
                    case 1:
                        this.binding.imgMod.setImageResource(R.mipmap.music_playrandom);
                        break;
                    case 2:
                        this.binding.imgMod.setImageResource(R.mipmap.music_playsingle);
                        break;
                }
                break;
            }
            case R.id.img_next: {
                if (songList == null || songList.size() == 0) {
                    return;
                }
                this.userSwitching = true;
                this.switchSong(true);
                break;
            }
        }
    }



    @Override
    public final void onDestroy() {
        // The effects are released before the player whose session they are attached to. The
        // pending progress task is removed so that it cannot run against a released player.
        super.onDestroy();
        Visualizer visualizer = this.visualizer;
        if (visualizer != null) {
            visualizer.release();
        }
        if (this.equalizer != null) {
            this.equalizer.release();
        }
        if (viewModel != null) {
            viewModel.cancelAnimators();
        }
        if (this.progressRunnable != null && this.progressHandler != null) {
            this.progressHandler.removeCallbacks(this.progressRunnable);
        }
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
        }
    }


    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);


        // Runs only when the fragment becomes hidden. If any permission is still missing, the
        // activity asks for it; otherwise the library is rescanned. In both cases powerOn is set.
        if (hidden) {
            if (activity == null) {
                return;
            }
            if(activity.filterUngrantedPermissions(activity.permissions).size()>0){
                activity. checkPermissions();
            }else{
                activity.filterUngrantedPermissions(activity.permissions).size();
                scanLocalMusic();
            }

            activity.viewModel. powerOn=true;
        }
    }


    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (activity == null) {
            return;
        }
        // Only request code 0 is handled. Any result other than 0 (granted) shows a non-cancelable
        // dialog explaining the need and stops. If all are granted, including when the array is
        // empty, the library is scanned.
        if (requestCode == 0) {
            for (int grantResult : grantResults) {
                if (grantResult != 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("");
                    builder.setMessage(activity.getString(R.string.need_permission));
                    builder.setNegativeButton(R.string.cancel, new DialogClickListener(3));
                    builder.setPositiveButton(R.string.ok, new DialogOkListener(activity, 3));
                    builder.setCancelable(false);
                    builder.show();
                    return;
                }
            }

            this.scanLocalMusic();
        }
    }


    @Override
    public final void onResume() {
        // Tints the animation image with the primary color when the view model reports powerOn,
        // and grey otherwise.
        if(activity!=null){BaseViewModel vm=activity.viewModel;
            if (vm!= null) {
                if (((ControlSMbleViewModel)vm).powerOn) {
                    binding. imgAnimation.setColorFilter(this.getResources().getColor(com.lihang.smartloadview.R.color.colorPrimary));
                } else {
                    binding.imgAnimation.setColorFilter(this.getResources().getColor(R.color.text_color_gray));
                }}
        }
        super.onResume();
    }
    public final void resumeVisualizer() {
        // Turns the visualizer on again only if the view model's autoConnect is set and the
        // visualizer exists and is off; otherwise nothing changes.
        if (activity.viewModel.autoConnect&&visualizer!=null&&!visualizer.getEnabled()){
            visualizer.setEnabled(true);
        }

    }


    /**
     * Attaches an equalizer with priority 0 to the player's session and sets every band to -15
     * millibels, a slight cut. The reported level range is read but does not change the value set.
     */
    public final void initEqualizer() {
        this.equalizer = new Equalizer(0, mediaPlayer.getAudioSessionId());
        this.equalizer.setEnabled(true);
        final short numberOfBands = this.equalizer.getNumberOfBands();
        final short min = this.equalizer.getBandLevelRange()[0];
        final short max = this.equalizer.getBandLevelRange()[1];
        for (int band = 0; band < numberOfBands; ++band) {
            final short n = (short)band;
            this.equalizer.getCenterFreq(n);
            this.equalizer.setBandLevel(n, (short)(-15));
        }
    }

    /**
     * Reads the player's actual state rather than tracking it. While playing, the frame animation
     * runs, the album spins (mode 0) and the needle swings in. When stopped, the album stops (mode
     * 1) and the needle swings out unless a user switch is in progress.
     */
    public final void updatePlayState() {
        if (mediaPlayer.isPlaying()) {
            if (playAnimation != null) {
                playAnimation.start();

            }

            viewModel. controlSpin(binding.imgAlbum, 0, userSwitching);
            viewModel.animateSway(binding.imgNeedle, true);
        } else {
            viewModel.controlSpin(binding.imgAlbum, 1, userSwitching);
            if (userSwitching) {
                viewModel.animateSway(binding.imgNeedle, true);
            } else {
                viewModel.animateSway(binding.imgNeedle, false);
            }
            if (playAnimation != null) {
                playAnimation.stop();
            }

        }
    }

}
