/*
 * Handles Handler messages for the music page, with the mode fixed at construction choosing one of
 * two message sets. Mode 0 reacts to a shuffle request, a pause and a stop that also halts the
 * album animations. Other modes prepare the progress display for the current track, choose the
 * next track when one ends according to playMode, and run the music-color step. The color step
 * reads static fields of MusicBleFragment, which every fragment and callback shares, and then
 * randomly walks three other static fields. Every path returns false.
 */
package quavatra.qh.com.quavatra.ui.fragment.ble;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.widget.BaseAdapter;

import java.util.Random;

import quavatra.qh.com.quavatra.ui.activity.viewmodel.MusicFragmentViewModel;

/**
 * mode 0 handles play control messages 0, 2 and 3. Any other mode handles progress (1), track end
 * (2) and music color steps (3).
 */
public final class MusicBleHandlerCallback implements Handler.Callback {
    /**
     * The fragment whose player, playlist, handler and views every branch works on.
     */
    public final MusicBleFragment fragment;
    /**
     * Chooses between the two message sets and is never changed after construction.
     */
    public final int mode;

    public MusicBleHandlerCallback(MusicBleFragment fragment, int i) {
        this.mode = i;
        this.fragment = fragment;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        MusicBleFragment fragment = this.fragment;
        switch (this.mode) {
            case 0:
                if (msg.what == 0) {
                    // pick a random track different from the current one
                    Random random = new Random();
                    // With only one track the loop is skipped and that track plays again. An empty
                    // playlist makes nextInt throw.
                    int nextInt = random.nextInt(fragment.playlist.size());
                    // With 4 tracks and currentIndex 2, draws repeat until a value from 0 to 3
                    // other than 2 comes out.
                    while (fragment.playlist.size() > 1 && fragment.currentIndex == nextInt) {
                        nextInt = random.nextInt(fragment.playlist.size());
                    }
                    fragment.currentIndex = nextInt;
                    fragment.playCurrent();
                    // Message 1 is queued only after playCurrent, so it is handled once the new
                    // index and track are set.
                    fragment.progressHandler.sendEmptyMessage(1);
                }
                if (msg.what == 2) {
                    MediaPlayer mediaPlayer = fragment.mediaPlayer;
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        fragment.mediaPlayer.pause();
                    }
                    // Message 1 is queued even when nothing was playing and no pause happened.
                    fragment.progressHandler.sendEmptyMessage(1);
                }
                // The spin and sway views stop only if the player was playing, but the play
                // animation always stops.
                if (msg.what == 3) {
                    MediaPlayer mediaPlayer = fragment.mediaPlayer;
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        fragment.mediaPlayer.pause();
                        fragment.manualSwitch = false;
                        fragment.viewModel.controlSpin(fragment.binding.imgAlbum, 1, false);
                        if (fragment.manualSwitch) {
                            fragment.viewModel.animateSway(fragment.binding.imgNeedle, true);
                        } else {
                            fragment.viewModel.animateSway(fragment.binding.imgNeedle, false);
                        }
                    }
                    // A null animation is skipped, so the stop works before any play animation
                    // exists.
                    AnimationDrawable animationDrawable = fragment.playAnimation;
                    if (animationDrawable != null) {
                        animationDrawable.stop();
                    }
                }
                // Returning false lets the Handler's own handleMessage run as well.
                return false;
            default:
                int what = msg.what;
                if (what == 1) {
                    MediaPlayer mediaPlayer2 = fragment.mediaPlayer;
                    // Progress setup runs only when a player exists and its duration is below the
                    // fixed bound. Otherwise nothing on screen changes.
                    if (mediaPlayer2 != null && mediaPlayer2.getDuration() < 1961778602) {
                        fragment.playlistAdapter.setSelectedPosition(fragment.currentIndex);
                        fragment.updatePlaybackUi();
                        // The seek bar's range is the track duration in milliseconds.
                        fragment.binding.seekBar.setMax(fragment.mediaPlayer.getDuration());
                        Handler handler = fragment.progressHandler;
                        MusicProgressRunnable musicProgressRunnable = fragment.progressRunnable;
                        // The runnable is removed before posting so only one progress update is
                        // pending, 100 ms out.
                        handler.removeCallbacks(musicProgressRunnable);
                        // The progress runnable is re-armed here and not inside the duration check
                        // of the runnable itself.
                        handler.postDelayed(musicProgressRunnable, 100);
                        BaseAdapter baseAdapter = fragment.playlistAdapter;
                        if (baseAdapter != null) {
                            baseAdapter.notifyDataSetChanged();
                        }
                        // Milliseconds to seconds: a duration of 185000 gives 185 s, passed as 3
                        // and 5 to timeFormat.
                        long duration = fragment.mediaPlayer.getDuration() / 1000;
                        long secondsPerMinute = 60;
                        // timeFormat receives minutes, then the remaining seconds.
                        String format = String.format(fragment.timeFormat, Long.valueOf(duration / secondsPerMinute), Long.valueOf(duration % secondsPerMinute));
                        fragment.binding.tvTotalTime.setText(format);
                        // An unset index (-1) falls back to the first track.
                        if (fragment.currentIndex == -1) {
                            fragment.currentIndex = 0;
                        }
                        fragment.playlist.size();
                    }
                } else if (what != 2) {
                    if (what == 3) {
                        // The color is built from three static fields in red, green, blue order,
                        // always fully opaque.
                        int argb = Color.argb(255, MusicBleFragment.trebleLevelEnd, MusicBleFragment.bassLevelEnd, MusicBleFragment.bandOffset);
                        // When sendEnabled is false, no color goes out, but the random walk below
                        // still runs.
                        if (fragment.hostActivity.viewModel.sendEnabled) {
                            MusicFragmentViewModel musicViewModel = fragment.viewModel;
                            // send at most one color every 200 ms
                            if (System.currentTimeMillis() - musicViewModel.starttime >= 200L) {
                                musicViewModel.starttime = System.currentTimeMillis();
                                // The color is sent with a fixed second argument of 100.
                                fragment.hostActivity.viewModel.sendRgb(argb, 100);
                            }
                        }
                        // Math.random() is below 1, so floor is 0..5 and picks one of six steps.
                        int floor = (int) Math.floor(Math.random() * 6.0);
                        if (floor < 0) {
                            floor = 0;
                        }
                        if (floor > 5) {
                            floor = 5;
                        }
                        // Each step pins two fields to 0 or 200 and moves the third by 5, clamped
                        // to 0..200.
                        if (floor == 0) {
                            MusicBleFragment.trebleLevelStart = 200;
                            MusicBleFragment.bandCursor = 0;
                            // With bassLevelStart at 198, step 0 adds 5 to make 203, which is
                            // clamped back to 200.
                            MusicBleFragment.bassLevelStart += 5;
                            if (MusicBleFragment.bassLevelStart >= 200) {
                                MusicBleFragment.bassLevelStart = 200;
                            }
                        } else if (floor == 1) {
                            MusicBleFragment.bassLevelStart = 200;
                            MusicBleFragment.trebleLevelStart -= 5;
                            MusicBleFragment.bandCursor = 0;
                            if (MusicBleFragment.trebleLevelStart <= 0) {
                                MusicBleFragment.trebleLevelStart = 0;
                            }
                        } else if (floor == 2) {
                            MusicBleFragment.bassLevelStart = 200;
                            MusicBleFragment.bandCursor += 5;
                            MusicBleFragment.trebleLevelStart = 0;
                            if (MusicBleFragment.bandCursor >= 200) {
                                MusicBleFragment.bandCursor = 200;
                            }
                        } else if (floor == 3) {
                            MusicBleFragment.bandCursor = 200;
                            // With bassLevelStart at 3, step 3 subtracts 5 to make -2, which is
                            // clamped to 0.
                            MusicBleFragment.bassLevelStart -= 5;
                            MusicBleFragment.trebleLevelStart = 0;
                            if (MusicBleFragment.bassLevelStart <= 0) {
                                MusicBleFragment.bassLevelStart = 0;
                            }
                        } else if (floor == 4) {
                            MusicBleFragment.bandCursor = 200;
                            MusicBleFragment.trebleLevelStart += 5;
                            MusicBleFragment.bassLevelStart = 0;
                            if (MusicBleFragment.trebleLevelStart >= 200) {
                                MusicBleFragment.trebleLevelStart = 200;
                            }
                        } else if (floor == 5) {
                            MusicBleFragment.trebleLevelStart = 200;
                            MusicBleFragment.bandCursor -= 5;
                            MusicBleFragment.bassLevelStart = 0;
                            if (MusicBleFragment.bandCursor <= 0) {
                                MusicBleFragment.bandCursor = 0;
                            }
                        } else if (floor == 6) {
                            MusicBleFragment.trebleLevelStart = 95;
                            MusicBleFragment.bandCursor = 95;
                            MusicBleFragment.bassLevelStart = 95;
                        }
                    }
                } else {
                    // playMode 2 repeats the current track, 1 picks a random track and 0 advances
                    // and wraps.
                    if (fragment.playMode == 2) {
                        // Repeat and random modes queue message 1 after playCurrent, but the
                        // sequential mode below does not.
                        fragment.playCurrent();
                        fragment.progressHandler.sendEmptyMessage(1);
                    }
                    if (fragment.playMode == 1) {
                        // With 5 tracks and current index 4, a draw of 4 moves to 5, which wraps
                        // to 0, and any other draw is used directly.
                        int nextIndex = new Random().nextInt(fragment.playlist.size());
                        int current = fragment.currentIndex;
                        // When the random pick equals the current track, it moves to the next one
                        // instead, wrapping to 0.
                        if (nextIndex == current) {
                            fragment.currentIndex = current + 1;
                            if (fragment.currentIndex >= fragment.playlist.size()) {
                                fragment.currentIndex = 0;
                            }
                        } else {
                            fragment.currentIndex = nextIndex;
                        }
                        fragment.playCurrent();
                        fragment.progressHandler.sendEmptyMessage(1);
                    }
                    if (fragment.playMode == 0) {
                        // With 3 tracks, index 2 moves to 3 and wraps to 0, so the playlist loops.
                        fragment.currentIndex++;
                        if (fragment.currentIndex >= fragment.playlist.size()) {
                            fragment.currentIndex = 0;
                        }
                        fragment.playCurrent();
                    }
                }
                return false;
        }
    }
}
