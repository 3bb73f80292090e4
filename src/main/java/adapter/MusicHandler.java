/*
 * Handles playback messages for MusicSmHcFragment, reading and writing the fragment's player,
 * index, mode and colour fields directly. With type 0 it serves what 0 (jump to a random other
 * song), 2 (pause) and 3 (pause, move the disc and needle views, stop the animation). Any other
 * type serves what 1 (refresh the now-playing display and seek bar), 2 (advance by playMode) and 3
 * (push a colour built from the levels VisualizerListener computes, then step the base levels).
 * Several branches post message 1 back onto playbackHandler so a refresh follows a song change.
 * Every path returns false, so the Handler's own handleMessage still runs afterwards.
 */
package adapter;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.widget.BaseAdapter;

import java.util.Random;

import quavatra.qh.com.quavatra.base.BasesHcActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSmHcViewModel;
import quavatra.qh.com.quavatra.ui.fragment.hc.MusicSmHcFragment;

import util.PrefsUtil;

// adapter.MusicHandler — Handler.Callback bắt message trong MusicSmHcFragment.
// type 0: chuyển bài ngẫu nhiên / tạm dừng  |  type khác: cập nhật bài đang phát, chuyển bài, đổi màu theo nhạc
public final class MusicHandler implements Handler.Callback {

    /**
     * Selects which message set handleMessage serves: 0 for the random/pause set, any other value
     * for the refresh/advance/colour set.
     */
    public final int type;
    public final MusicSmHcFragment fragment;

    public MusicHandler(MusicSmHcFragment musicSmHcFragment, int type) {
        this.type = type;
        this.fragment = musicSmHcFragment;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        MusicSmHcFragment fragment = this.fragment;
        switch (this.type) {
            case 0:
                if (msg.what == 0) {
                    Random random = new Random();
                    // Redraws while the pick equals currentIndex, so the same song is not chosen
                    // twice in a row; with a single song the loop is skipped and index 0 replays.
                    // musicList must be non-empty, since Random.nextInt(0) throws
                    // IllegalArgumentException.
                    int nextInt = random.nextInt(fragment.musicList.size());
                    while (fragment.currentIndex == nextInt && fragment.musicList.size() > 1) {
                        nextInt = random.nextInt(fragment.musicList.size());
                    }
                    fragment.currentIndex = nextInt;
                    fragment.playSong();
                    // Queues a display refresh for the song playSong has just started.
                    fragment.playbackHandler.sendEmptyMessage(1);
                }
                if (msg.what == 2) {
                    // isPlaying and pause throw IllegalStateException when the player is in an
                    // invalid state; the exception is swallowed and the refresh below is then
                    // skipped.
                    try {
                        MediaPlayer mediaPlayer = fragment.mediaPlayer;
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            fragment.mediaPlayer.pause();
                        }
                        // Sent even when nothing was playing, so the play-state display is
                        // refreshed either way.
                        fragment.playbackHandler.sendEmptyMessage(1);
                    } catch (IllegalStateException ignored) {
                    }
                }
                if (msg.what == 3) {
                    try {
                        MediaPlayer mediaPlayer2 = fragment.mediaPlayer;
                        if (mediaPlayer2 != null && mediaPlayer2.isPlaying()) {
                            fragment.mediaPlayer.pause();
                            fragment.manualSkip = false;
                            fragment.viewModel.controlSpin(fragment.binding.imgDisc, 1, false);
                            if (fragment.manualSkip) {
                                fragment.viewModel.animateSway(fragment.binding.imgNeedle, true);
                            } else {
                                fragment.viewModel.animateSway(fragment.binding.imgNeedle, false);
                            }
                        }
                    } catch (IllegalStateException ignored) {
                    }
                    // Runs outside the try, so the play animation stops even when the player was
                    // already paused or threw.
                    AnimationDrawable animationDrawable = fragment.playAnimation;
                    if (animationDrawable != null) {
                        animationDrawable.stop();
                    }
                    return false;
                }
                return false;

            default:
                int what = msg.what;
                // Refresh branch; its display updates run only for a non-null player whose
                // duration is below the fixed bound.
                if (what == 1) {
                    MediaPlayer mediaPlayer3 = fragment.mediaPlayer;
                    if (mediaPlayer3 != null && mediaPlayer3.getDuration() < 1961778602) {
                        fragment.songAdapter.setSelectedPosition(fragment.currentIndex);
                        fragment.updatePlayState();
                        fragment.binding.seekBar.setMax(fragment.mediaPlayer.getDuration());
                        // Removing before posting keeps at most one pending progressRunnable, so
                        // repeated refreshes do not stack progress updates.
                        fragment.playbackHandler.removeCallbacks(fragment.progressRunnable);
                        fragment.playbackHandler.postDelayed(fragment.progressRunnable, 100L);
                        BaseAdapter baseAdapter = fragment.songAdapter;
                        if (baseAdapter != null) {
                            baseAdapter.notifyDataSetChanged();
                        }
                        // Duration is in milliseconds. For example, 245000 ms gives 245 s, which
                        // is passed to timeFormat as minutes 4 and seconds 5.
                        long duration = fragment.mediaPlayer.getDuration() / 1000;
                        String durationText = String.format(fragment.timeFormat, duration / 60, duration % 60);
                        fragment.binding.tvTime.setText(durationText);
                        // Falls back to the first song when no index has been chosen yet.
                        if (fragment.currentIndex == -1) {
                            fragment.currentIndex = 0;
                        }
                        fragment.musicList.size();
                    }
                    BasesHcActivity hcActivity = fragment.activity;
                    // When the activity's view model and its mainHandler exist, message 5 is sent
                    // there and handling ends. Otherwise control falls through to the checks
                    // below, which match neither 2 nor 3, and the method returns.
                    if (!(hcActivity == null || hcActivity.viewModel == null || ((ControlSmHcViewModel) hcActivity.viewModel).mainHandler == null)) {
                        ((ControlSmHcViewModel) hcActivity.viewModel).mainHandler.sendEmptyMessage(5);
                        return false;
                    }
                }
                // Message 3 is sent by VisualizerListener after each waveform capture.
                if (what != 2) {
                    if (what == 3) {
                        BasesHcActivity hcActivity2 = fragment.activity;
                        if (!(hcActivity2 == null || hcActivity2.viewModel == null || ((ControlSmHcViewModel) hcActivity2.viewModel).mainHandler == null)) {
                            ((ControlSmHcViewModel) hcActivity2.viewModel).mainHandler.sendEmptyMessage(5);
                        }
                        // highLevelAlt, lowLevelAlt and frameCount are the red, green and blue
                        // levels that VisualizerListener has just computed.
                        int argb = Color.argb(255, fragment.highLevelAlt, fragment.lowLevelAlt, fragment.frameCount);
                        int red = Color.red(argb);
                        int green = Color.green(argb);
                        int blue = Color.blue(argb);
                        // The colour push is skipped whenever isThrottled(30) reports true; the
                        // base-level step below still runs.
                        if (!PrefsUtil.isThrottled(30)) {
                            // kênh lớn nhất trong ba kênh, mặc định 50
                            int redLevel = fragment.highLevelAlt;
                            int greenLevel = fragment.lowLevelAlt;
                            int maxLevel = (redLevel >= greenLevel && redLevel >= fragment.frameCount) ? redLevel : 50;
                            if (greenLevel >= redLevel && greenLevel >= fragment.frameCount) {
                                maxLevel = greenLevel;
                            }
                            int blueLevel = fragment.frameCount;
                            if (blueLevel >= redLevel && blueLevel >= greenLevel) {
                                maxLevel = blueLevel;
                            }
                            // Scales the brightest channel to a percentage, with later checks
                            // winning ties. For example, red 40, green 120 and blue 80 give
                            // maxLevel 120, and 120 / 255 * 100 = 47.06 truncates to 47; the
                            // result is then kept within 10..100.
                            fragment.levelLimit = (int) ((((double) maxLevel) / 255.0d) * 100.0d);
                            if (fragment.levelLimit > 100) {
                                fragment.levelLimit = 100;
                            }
                            if (fragment.levelLimit < 10) {
                                fragment.levelLimit = 10;
                            }
                            fragment.activity.viewModel.setAllRgb(red, green, blue, 100, (int) fragment.levelFactor, true);
                        }
                        // Math.random() is below 1, so the floor is always 0..5 and the clamps
                        // only guard that range.
                        int floor = (int) Math.floor(Math.random() * 6.0d);
                        if (floor < 0) {
                            floor = 0;
                        }
                        if (floor > 5) {
                            floor = 5;
                        }
                        // Each step pins two of highLevel, lowLevel and tickOffset to 200 and 0,
                        // and moves the third by 5 toward the other bound, clamped to 0..200. Over
                        // successive captures the base colour drifts one channel at a time. For
                        // example, step 0 with lowLevel 195 gives 200, which then stays at 200.
                        if (floor == 0) {
                            fragment.highLevel = 200;
                            fragment.tickOffset = 0;
                            fragment.lowLevel += 5;
                            if (fragment.lowLevel >= 200) {
                                fragment.lowLevel = 200;
                            }
                        } else if (floor == 1) {
                            fragment.lowLevel = 200;
                            fragment.highLevel -= 5;
                            fragment.tickOffset = 0;
                            if (fragment.highLevel <= 0) {
                                fragment.highLevel = 0;
                            }
                        } else if (floor == 2) {
                            fragment.lowLevel = 200;
                            fragment.tickOffset += 5;
                            fragment.highLevel = 0;
                            if (fragment.tickOffset >= 200) {
                                fragment.tickOffset = 200;
                            }
                        } else if (floor == 3) {
                            fragment.tickOffset = 200;
                            fragment.lowLevel -= 5;
                            fragment.highLevel = 0;
                            if (fragment.lowLevel <= 0) {
                                fragment.lowLevel = 0;
                            }
                        } else if (floor == 4) {
                            fragment.tickOffset = 200;
                            fragment.highLevel += 5;
                            fragment.lowLevel = 0;
                            if (fragment.highLevel >= 200) {
                                fragment.highLevel = 200;
                            }
                        } else if (floor == 5) {
                            fragment.highLevel = 200;
                            fragment.tickOffset -= 5;
                            fragment.lowLevel = 0;
                            if (fragment.tickOffset <= 0) {
                                fragment.tickOffset = 0;
                            }
                        } else if (floor == 6) {
                            fragment.highLevel = 95;
                            fragment.tickOffset = 95;
                            fragment.lowLevel = 95;
                        }
                        return false;
                    }
                    return false;
                }
                // Advance branch: playMode 2 restarts the current song, 1 picks a random song, 0
                // moves to the next song in order.
                if (fragment.playMode == 2) {
                    fragment.playSong();
                    fragment.playbackHandler.sendEmptyMessage(1);
                }
                if (fragment.playMode == 1) {
                    Random random2 = new Random();
                    int nextInt2 = random2.nextInt(fragment.musicList.size());
                    // A random hit on the current song becomes the next index instead, wrapping at
                    // the end; for example, with 3 songs, index 2 becomes 0.
                    if (nextInt2 == fragment.currentIndex) {
                        fragment.currentIndex++;
                        if (fragment.currentIndex >= fragment.musicList.size()) {
                            fragment.currentIndex = 0;
                        }
                    } else {
                        fragment.currentIndex = nextInt2;
                    }
                    fragment.playSong();
                    fragment.playbackHandler.sendEmptyMessage(1);
                }
                if (fragment.playMode == 0) {
                    // Sequential advance with wrap-around: index 2 of 3 songs becomes 3, which
                    // resets to 0.
                    fragment.currentIndex++;
                    if (fragment.currentIndex >= fragment.musicList.size()) {
                        fragment.currentIndex = 0;
                    }
                    fragment.playSong();
                }
                return false;
        }
    }
}
