/*
 * Plays local music files found through MediaStore and drives a visualizer and an equalizer
 * attached to the player's audio session, along with the play/pause, next, previous and play-mode
 * controls. initViews creates the MediaPlayer, so it must run before scanLocalSongs, which
 * rebuilds the playlist and creates the visualizer and equalizer once on that player's session.
 * scanLocalSongs runs when the page is shown with all permissions granted, or when the permission
 * request succeeds. playCurrent loads the track at currentIndex, and switchTrack chooses that
 * index from playMode. The openMusicHop flag lives in the host activity's view model, is saved
 * under "isOpenMusicHop" and sets the tint of the animation icon.
 */
package quavatra.qh.com.quavatra.ui.fragment.ble;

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
import quavatra.qh.com.quavatra.bean.MusicInfo;
import quavatra.qh.com.quavatra.databinding.FragmentMusicBinding;
import quavatra.qh.com.quavatra.ui.activity.ControlBleActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.MusicFragmentViewModel;
import quavatra.qh.com.techlifepro.R;
import util.PrefsUtil;

public class MusicBleFragment extends BaseFragment<MusicFragmentViewModel, FragmentMusicBinding> {

    public ControlBleActivity hostActivity;
    public MusicTimingAdapter playlistAdapter;
    public final ArrayList playlist = new ArrayList();
    public int seekTarget = 0;

    /**
     * Minutes and seconds with two digits each; e.g. 185 seconds formats as 03:05.
     */
    public final String timeFormat = "%02d:%02d";
    public MediaPlayer mediaPlayer;
    public final Visualizer.MeasurementPeakRms peakRms = new Visualizer.MeasurementPeakRms();
    /**
     * -1 means no track has been chosen yet; the play button treats that as "start from track 0".
     */
    public int currentIndex = -1;
    /**
     * The previous and next buttons set this to true and the play button sets it to false;
     * updatePlaybackUi uses it to choose the needle animation argument while not playing.
     */
    public boolean manualSwitch = false;
    public AnimationDrawable playAnimation;

    /**
     * 0 cycles through the list and 1 picks at random; in switchTrack, 2 leaves currentIndex
     * unchanged, so the same track is reloaded. The mode button steps through these values in
     * order.
     */
    public int playMode = 0;

    public int minDb = -9000;
    public int silentFrameCount = 0;

    public Visualizer visualizer;

    /**
     * playCurrent posts its delayed progress runnables here, and onDestroy removes everything
     * queued on this handler.
     */
    public final Handler progressHandler = new Handler(new MusicBleHandlerCallback(this,1));

    public Equalizer equalizer;
    /**
     * Paths ending in these extensions, in all-lower or all-upper case, are left out of the
     * playlist; e.g. "a.wav" is dropped while "a.mp3" and "a.Wav" pass.
     */
    public final Pattern audioFilePattern = Pattern.compile("\\.(m4a|M4A|aac|AAC|WAV|wav|amr|AMR)$");

    public final VisualizerListener visualizerCallback = new VisualizerListener(this,0);
    public final PlaybackCompletionListener completionCallback = new PlaybackCompletionListener(this,0);
    public final SongItemClickListener itemListener = new SongItemClickListener(this,0);
    public final MusicProgressRunnable progressRunnable = new MusicProgressRunnable(this, 2);

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_music;
    }

    @Override
    public final void initViews() {
        hostActivity = (ControlBleActivity) getActivity();
        // mediaPlayer is still null here because it is created further down; the view model
        // receives the real player only when playCurrent succeeds.
        hostActivity.viewModel.musicHandler = uiHandler;
        hostActivity.viewModel.mediaPlayer = mediaPlayer;
        
        playAnimation = (AnimationDrawable) binding.imgAnimation.getDrawable();
        playlistAdapter = new MusicTimingAdapter(this,globalApp, playlist);
        binding.listMusic.setAdapter(playlistAdapter);

        // Creating the player here gives it an audio session before scanLocalSongs attaches the
        // visualizer and equalizer to that session.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Uses the same mode-to-icon mapping as the img_mod click branch; since playMode starts at
        // 0, a fresh fragment shows the cycle icon.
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
        binding.listMusic.setOnItemClickListener(itemListener);
        binding.seekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this, 0));
    }

    /**
     * Loads the track at currentIndex, which must be a valid playlist index; an out-of-range index
     * raises IndexOutOfBoundsException, and none of the catch clauses handle it. This method only
     * prepares the player and never calls start itself.
     */
    public final void playCurrent() {

        if (mediaPlayer == null) return;
        // reset returns the player to its idle state, which setDataSource requires even when a
        // track is already loaded or playing.
        mediaPlayer.reset();
        try (FileInputStream fis = new FileInputStream(((MusicInfo) playlist.get(currentIndex)).getAudioPath())) {
            FileDescriptor fd = fis.getFD();
            FileChannel fileChannel = fis.getChannel();
            // Passing the descriptor with the full file length, read from its channel, hands the
            // whole file to the player without giving it a path.
            mediaPlayer.setDataSource(fd, 0, fileChannel.size());
            mediaPlayer.prepare();
            // A progress runnable runs 100 ms later on progressHandler; after that the completion
            // listener is set and the view model receives the now-prepared player.
            progressHandler.postDelayed(new MusicProgressRunnable(this, 0), 100);
            mediaPlayer.setOnCompletionListener(completionCallback);
            hostActivity.viewModel.mediaPlayer = mediaPlayer;
            fis.close();
        } catch (IllegalArgumentException e1) {
            e1.printStackTrace();
        } catch (SecurityException e1) {
            e1.printStackTrace();
        } catch (IllegalStateException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
            // On IOException the file is opened and prepared once more, and the variant-1 progress
            // runnable is posted instead. This retry sets no completion listener and does not
            // update the view model, and any failure inside it is only printed.
            try (FileInputStream fis = new FileInputStream(((MusicInfo) playlist.get(currentIndex)).getAudioPath())) {
                FileDescriptor fd = fis.getFD();
                FileChannel fileChannel = fis.getChannel();
                mediaPlayer.reset();
                mediaPlayer.setDataSource(fd, 0, fileChannel.size());
                mediaPlayer.prepare();

                progressHandler.postDelayed(new MusicProgressRunnable(this, 1), 100);

                fis.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears and rebuilds the playlist from external MediaStore audio flagged as music, sorted
     * case-insensitively by artist, then album, then title.
     */
    public final void scanLocalSongs() {
        playlist.clear();
        String[] mediaInfo = new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATA};
        Cursor cursor = this.globalApp.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, mediaInfo, "is_music=1", null, "LOWER(artist) ASC, LOWER(album) ASC, LOWER(title) ASC");
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int titleIndex = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
                    int albumIndex = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);
                    int artistIndex = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
                    int durationIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
                    cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
                    cursor.getColumnIndex("_display_name");
                    int pathIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                    do {
                        MusicInfo lv = new MusicInfo();
                        lv.setSongName(cursor.getString(titleIndex));
                        lv.setArtist(cursor.getString(artistIndex));
                        lv.setAlbum(cursor.getString(albumIndex));
                        lv.setDisplay_name("unknown");
                        lv.setAudioPath(Uri.parse(cursor.getString(pathIndex)).toString());
                        lv.setPlayTime(cursor.getLong(durationIndex));
                        // Only tracks of at least 60000 ms are kept, so a 59999 ms clip is
                        // skipped. Any path matching audioFilePattern is skipped whatever its
                        // length.
                        if (cursor.getLong(durationIndex) >= 60000 && !audioFilePattern.matcher(lv.getAudioPath()).find()) {
                            playlist.add(lv);
                        }
                    } while (cursor.moveToNext());
                }
            } finally {
                cursor.close();
            }
            // Marks the first kept song for the adapter; the adapter is refreshed only when the
            // query returned a cursor.
            if (playlist.size() > 0) {
                ((MusicInfo) playlist.get(0)).setTag(true);
            }
            playlistAdapter.notifyDataSetChanged();
        }
        // Created once per fragment on the player's session, with peak/RMS measurement, 512-sample
        // captures, and callbacks at half the maximum rate carrying waveform data only. If the
        // constructor throws, visualizer stays null and the next scan tries again; if a later step
        // throws, it stays non-null and is not rebuilt.
        if (visualizer == null) {
            try {
                visualizer = new Visualizer(mediaPlayer.getAudioSessionId());
                visualizer.setMeasurementMode(Visualizer.MEASUREMENT_MODE_PEAK_RMS);
                visualizer.setCaptureSize(512);
                visualizer.setDataCaptureListener(visualizerCallback, Visualizer.getMaxCaptureRate() / 2, true, false);

                // The equalizer is set up on the same session before capture is switched on.
                this.setupEqualizer();
                visualizer.setEnabled(true);
            } catch (Exception e) {
                e.toString();
            }
        }
        if (playlist.size() > 0) {
            // The total-time label shows the first song's length; e.g. 245000 ms gives 245 s,
            // which formats as "04:05".
            long totalSecond = ((MusicInfo) playlist.get(0)).getPlayTime() / 1000;
            String text = String.format(timeFormat, totalSecond / 60, totalSecond % 60);
            binding.tvTotalTime.setText(text);
        }
    }

    /**
     * currentIndex is forced to 0 first, so a track switch before any playback moves from the top
     * of the list. Callers check that the list is not empty, which mode 1 needs because
     * Random.nextInt(0) throws.
     */
    public final void switchTrack(boolean next) {
        if (currentIndex == -1) {
            currentIndex = 0;
        }
        switch (playMode) {
            case 0:
                // Wraps around at both ends; with five songs, next from 4 gives 0 and previous
                // from 0 gives 4.
                if (next) {
                    if (currentIndex == playlist.size() - 1) {
                        currentIndex = 0;
                    } else if (currentIndex == -1) {
                        currentIndex = 0;
                    } else {
                        currentIndex += 1;
                    }
                } else {
                    if (currentIndex == 0) {
                        currentIndex = playlist.size() - 1;
                    } else if (currentIndex == -1) {
                        currentIndex = 0;
                    } else {
                        currentIndex -= 1;
                    }
                }
                break;
            case 1:
                Random random = new Random();
                int suijishu = random.nextInt(playlist.size());
                // Draws again until the pick differs from the current track; with a single song
                // the loop stops at once and that song repeats.
                while (true) {
                    if (currentIndex == suijishu && playlist.size() > 1) {
                        suijishu = random.nextInt(playlist.size());
                    } else {
                        break;
                    }
                }
                currentIndex = suijishu;
                break;
        }
        // Mode 2, and any value not handled above, leaves currentIndex as it was, so playCurrent
        // reloads the same track. The list then scrolls to the chosen row and highlights it.
        playCurrent();
        binding.listMusic.smoothScrollToPosition(currentIndex);
        playlistAdapter.setSelectedPosition(currentIndex);
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_hop:
                // Flips openMusicHop in the view model, tints the animation icon to match and
                // saves the new value in preferences.
                if (this.hostActivity.viewModel.openMusicHop) {
                    this.hostActivity.viewModel.openMusicHop = false;
                    binding.imgAnimation.setColorFilter(getResources().getColor(R.color.text_color_gray));
                } else {
                    this.hostActivity.viewModel.openMusicHop = true;
                    binding.imgAnimation.setColorFilter(getResources().getColor(com.lihang.smartloadview.R.color.colorPrimary));
                }
                PrefsUtil.put(this.hostActivity.viewModel.openMusicHop, "isOpenMusicHop");
                return;
            case R.id.img_last:
                if (playlist == null || playlist.size() == 0) {

                } else {
                    manualSwitch = true;
                    switchTrack(false);
                }
                return;
            case R.id.img_mod:
                // Steps through 0, 1, 2 and back to 0, then shows that mode's icon; the current
                // track is not affected until the next switch.
                int i = this.playMode;
                this.playMode = i + 1;
                if (i + 1 >= 3) {
                    this.playMode = 0;
                }
                switch (this.playMode) {
                    case 0:
                        binding.imgMod.setImageResource(R.mipmap.music_playcycle);
                        return;
                    case 1:
                        binding.imgMod.setImageResource(R.mipmap.music_playrandom);
                        return;
                    case 2:
                        binding.imgMod.setImageResource(R.mipmap.music_playsingle);
                        return;
                    default:
                        return;
                }
            case R.id.img_next:
                if (playlist == null || playlist.size() == 0) {

                } else {
                    // Next stops the music effect before switching tracks; previous does not.
                    this.hostActivity.viewModel.stopMusicEffect();
                    manualSwitch = true;
                    switchTrack(true);
                }
                return;
            case R.id.img_play:
                if (playlist == null || playlist.size() == 0) {
                    return;
                }
                manualSwitch = false;
                // The first press with no track chosen loads track 0 and returns before
                // updatePlaybackUi. Later presses either pause and stop the music effect, or start
                // playback and re-enable the visualizer, then refresh the animations.
                if (currentIndex == -1) {
                    currentIndex = 0;
                    playCurrent();
                    return;
                } else if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    this.hostActivity.viewModel.stopMusicEffect();
                } else {
                    this.mediaPlayer.start();
                    resumeVisualizer();
                }
                updatePlaybackUi();
                return;
            default:
                return;
        }
    }

    /**
     * Adds delta and clamps the sum to the range 5..255; e.g. 250 + 10 gives 255 and 8 - 6 gives
     * 5.
     */
    public static int clampLevel(int value, int delta) {
        value += delta;
        if (value > 255) {
            value = 255;
        }
        if (value < 5) {
            value = 5;
        }
        return value;
    }

    /**
     * These fields are static, so every instance shares them and their values survive the fragment
     * being recreated within the same process.
     */
    public static int bassLevelStart = 50;
    public static int trebleLevelStart = 150;
    public static int bassLevelEnd = 50;
    public static int trebleLevelEnd = 150;
    public static int bandCursor = 0;
    public static int bandOffset = 0;

    public final Handler uiHandler = new Handler(new MusicBleHandlerCallback(this, 0));

    @Override
    public final void onDestroy() {
        // Releases the visualizer and equalizer before the player whose session they use, cancels
        // the view-model animators and drops all queued progress work.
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
        if (progressRunnable != null && progressHandler != null) {//for progressHandler
            progressHandler.removeCallbacksAndMessages(null);
        }
        if (mediaPlayer != null)
            mediaPlayer.release();
    }

    public final void updatePlaybackUi() {
        // While playing, this starts the frame animation and calls controlSpin with 0 and
        // animateSway with true. When not playing it calls controlSpin with 1 and passes
        // manualSwitch's value to animateSway, so a manual track switch still passes true.
        if (mediaPlayer.isPlaying()) {
            if (playAnimation != null)
                playAnimation.start();
            viewModel.controlSpin(binding.imgAlbum, 0, manualSwitch);
            viewModel.animateSway(binding.imgNeedle, true);
        } else {
            viewModel.controlSpin(binding.imgAlbum, 1, manualSwitch);
            if (manualSwitch) {
                viewModel.animateSway(binding.imgNeedle, true);
            } else {
                viewModel.animateSway(binding.imgNeedle, false);
            }
            if (playAnimation != null)
                playAnimation.stop();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 0 is the only one handled; other codes return at once.
        switch (requestCode) {
            case 0:
                boolean permission_denied = false;
                int length = grantResults.length;
                int i = 0;
                while (true) {
                    if (i >= length) {
                        break;
                    } else if (grantResults[i] != 0) {
                        permission_denied = true;
                        break;
                    } else {
                        i++;
                    }
                }
                if (!permission_denied) {
                    scanLocalSongs();
                    return;
                }
                // On any denial, a dialog that cannot be cancelled shows the need_permission text,
                // with its cancel and ok buttons handled by the dialog listener classes.
                AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
                builder.setTitle("");
                builder.setMessage(hostActivity.getString(R.string.need_permission));
                builder.setNegativeButton(R.string.cancel, new DialogClickListener(1));
                builder.setPositiveButton(R.string.ok, new DialogOkListener(hostActivity,1));
                builder.setCancelable(false);
                builder.show();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // ControlPageChangeListener passes true for the page being shown, so this runs when the
        // page comes into view. It requests missing
        // permissions or rescans, then turns openMusicHop on whatever the stored choice was.
        if (hidden) {
            if (hostActivity == null) {
                return;
            }
            // If any permission is still ungranted, a request is made and no scan runs; otherwise
            // the songs are rescanned each time this branch runs.
            if (hostActivity.filterUngrantedPermissions(hostActivity.permissions).size() > 0) {
                hostActivity.requestMissingPermissions();
            } else {
                hostActivity.filterUngrantedPermissions(hostActivity.permissions).size();
                scanLocalSongs();
            }
            this.hostActivity.viewModel.openMusicHop = true;
        }
    }

    @Override
    public final void onResume() {
        // Syncs the icon tint with openMusicHop on every resume, because onHiddenChanged sets the
        // flag to true without changing the tint.
        if (hostActivity!=null && hostActivity.viewModel!=null) {
            if (this.hostActivity.viewModel.openMusicHop) {
                binding.imgAnimation.setColorFilter(getResources().getColor(com.lihang.smartloadview.R.color.colorPrimary));
            } else {
                binding.imgAnimation.setColorFilter(getResources().getColor(R.color.text_color_gray));
            }
        }
        super.onResume();
    }

    /**
     * Re-enables capture only when the view model allows it. Does nothing if the visualizer was
     * never created.
     */
    public final void resumeVisualizer() {
        boolean enable = (this.hostActivity.viewModel.visualizeEnabled);
        // visualizeEnabled is read from the view model on each call, so if capture is switched off
        // there, it stays off when playback resumes.
        if (enable && visualizer != null && !visualizer.getEnabled()) {
            visualizer.setEnabled(true);
        }
    }

    public final void setupEqualizer() {
        // Attached with priority 0 to the player's session and enabled before any band level is
        // set.
        equalizer = new Equalizer(0, mediaPlayer.getAudioSessionId());
        equalizer.setEnabled(true);
        short numberOfBands = equalizer.getNumberOfBands();
        short minLevel = equalizer.getBandLevelRange()[0];
        short maxLevel = equalizer.getBandLevelRange()[1];
        for (short i = 0; i < numberOfBands; i++) {
            float freq = (float) (equalizer.getCenterFreq(i) / 1000);
            // Band levels are in millibels, so -15 applies the same cut of 0.15 dB to every band.
            equalizer.setBandLevel(i, (short) -15);
        }
    }
}
