/*
 * Handles the music fragment's messages, with behaviour chosen by kind, and shares currentIndex,
 * tracks, mediaPlayer and the static colour fields with the fragment. Kind 0 handles what 0 by
 * picking a random track that differs from the current one, what 2 by pausing and asking for a
 * refresh with message 1, and what 3 by pausing and stopping the album spin, needle sway and spin
 * drawable. Any other kind redraws the playback views on 1, moves to the next track by playMode on
 * 2, and on 3 sends the static colour to the light and nudges the base colour. Both paths return
 * false, so the Handler's own handleMessage still runs after this callback.
 */
package quavatra.qh.com.quavatra.ui.fragment.adjust;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

import java.util.Random;

import util.PrefsUtil;

public final class MusicPlaybackHandler implements Handler.Callback {

    public final int kind;
    public final MusicFragment fragment;

    public MusicPlaybackHandler(MusicFragment owner, int kind) {
        this.kind = kind;
        this.fragment = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        final MusicFragment self = fragment;
        switch (kind) {
        case 0:
            if (msg.what == 0) {
                // With more than one track, redraws until the index differs from the current one,
                // so a random pick never repeats the track just played. tracks must not be empty, because
                // Random.nextInt(0) throws.
                Random rnd = new Random();
                int rndPos = rnd.nextInt(self.tracks.size());
                // Example: with 3 tracks and currentIndex 1, a draw of 1 is redrawn until 0 or 2
                // comes up; with one track the loop is skipped and index 0 is played again.
                while (self.tracks.size() > 1 && self.currentIndex == rndPos) {
                    rndPos = rnd.nextInt(self.tracks.size());
                }
                self.currentIndex = rndPos;
                // prepareTrack runs before message 1 is queued, so the refresh for message 1 reads
                // the player set up for the new index.
                self.prepareTrack();
                self.uiHandler.sendEmptyMessage(1);
            }

            if (msg.what == 2) {
                // If pause throws IllegalStateException, the message 1 refresh below is skipped as
                // well, because it sits in the same try.
                try {
                    if (self.mediaPlayer != null && self.mediaPlayer.isPlaying()) {
                        self.mediaPlayer.pause();
                    }
                    self.uiHandler.sendEmptyMessage(1);
                } catch (IllegalStateException ignore) {
                }
            }

            if (msg.what == 3) {
                try {
                    if (self.mediaPlayer != null && self.mediaPlayer.isPlaying()) {
                        // playing is cleared and the spin and sway animations are stopped only
                        // when the player exists and is playing at this moment.
                        self.mediaPlayer.pause();
                        self.playing = false;
                        self.viewModel
                                .controlSpin(self.binding.imgAlbum, 1, false);

                        if (self.playing) {
                            self.viewModel
                                    .animateSway(self.binding.imgNeedle, true);
                        } else {
                            self.viewModel
                                    .animateSway(self.binding.imgNeedle, false);
                        }
                    }
                } catch (IllegalStateException ignore) {
                }
                // This is outside the try, so the drawable stops even when the player is null,
                // paused or threw.
                AnimationDrawable anim = self.spinAnimation;
                if (anim != null) {
                    anim.stop();
                }
            }
            return false;
        default:
            int code = msg.what;
            // The nested tests send code 1 to the refresh, code 2 to the next-track logic and code
            // 3 to the colour step; any other code does nothing.
            if (code != 1) {
                if (code != 2) {
                    if (code == 3) {
                        // Uses the static red/green/blue written by VisualizerDataListener. The
                        // colour is sent only when colour sync is on and PrefsUtil.roll(100)
                        // returns false.
                        int argb = Color.argb(255, MusicFragment.red, MusicFragment.green, MusicFragment.blue);
                        if (self.activity.viewModel.lightOn
                                && !PrefsUtil.roll(100)) {
                            self.activity.viewModel.setColorRgb(argb);
                        }
                        // pick one of six steps that walk the base colour around the hue circle in steps of 5
                        int step = (int) Math.floor(Math.random() * 6.0);
                        // Math.random() is below 1, so the floor is already 0 to 5; the guards
                        // keep step inside that range.
                        if (step < 0) {
                            step = 0;
                        }
                        if (step > 5) {
                            step = 5;
                        }
                        // Each step fixes two channels and moves the third by 5, pinning it at 0
                        // or 200. Example: step 0 with baseGreen 198 sets red 200 and blue 0, and
                        // raises green to 203, which is then pinned to 200.
                        if (step == 0) {
                            MusicFragment.baseRed = 200;
                            MusicFragment.baseBlue = 0;
                            MusicFragment.baseGreen += 5;
                            if (MusicFragment.baseGreen >= 200) {
                                MusicFragment.baseGreen = 200;
                            }
                        } else if (step == 1) {
                            MusicFragment.baseGreen = 200;
                            MusicFragment.baseRed -= 5;
                            MusicFragment.baseBlue = 0;
                            if (MusicFragment.baseRed <= 0) {
                                MusicFragment.baseRed = 0;
                            }
                        } else if (step == 2) {
                            MusicFragment.baseGreen = 200;
                            MusicFragment.baseBlue += 5;
                            MusicFragment.baseRed = 0;
                            if (MusicFragment.baseBlue >= 200) {
                                MusicFragment.baseBlue = 200;
                            }
                        } else if (step == 3) {
                            MusicFragment.baseBlue = 200;
                            MusicFragment.baseGreen -= 5;
                            MusicFragment.baseRed = 0;
                            if (MusicFragment.baseGreen <= 0) {
                                MusicFragment.baseGreen = 0;
                            }
                        } else if (step == 4) {
                            MusicFragment.baseBlue = 200;
                            MusicFragment.baseRed += 5;
                            MusicFragment.baseGreen = 0;
                            if (MusicFragment.baseRed >= 200) {
                                MusicFragment.baseRed = 200;
                            }
                        } else if (step == 5) {
                            MusicFragment.baseRed = 200;
                            MusicFragment.baseBlue -= 5;
                            MusicFragment.baseGreen = 0;
                            if (MusicFragment.baseBlue <= 0) {
                                MusicFragment.baseBlue = 0;
                            }
                        } else if (step == 6) {
                            MusicFragment.baseRed = 95;
                            MusicFragment.baseBlue = 95;
                            MusicFragment.baseGreen = 95;
                        }
                    }
                } else {
                    // playMode 2 leaves currentIndex unchanged, so prepareTrack loads the same
                    // track again.
                    if (self.playMode == 2) {
                        self.prepareTrack();
                        self.uiHandler.sendEmptyMessage(1);
                    }

                    if (self.playMode == 1) {
                        // A random pick equal to the current track moves the index one forward
                        // instead, wrapping to 0. Example: 5 tracks, current 4, pick 4 gives 0.
                        // With one track this wraps back to 0 and replays it. tracks must be
                        // non-empty for nextInt.
                        Random rnd = new Random();
                        int rndPos = rnd.nextInt(self.tracks.size());
                        if (rndPos == self.currentIndex) {
                            self.currentIndex++;
                            if (self.currentIndex >= self.tracks.size()) {
                                self.currentIndex = 0;
                            }
                        } else {
                            self.currentIndex = rndPos;
                        }
                        self.prepareTrack();
                        self.uiHandler.sendEmptyMessage(1);
                    }

                    if (self.playMode == 0) {
                        // Sequential play advances with wrap-around, so index 4 of 5 goes to 0;
                        // unlike the other modes, this branch queues no message 1.
                        self.currentIndex++;
                        if (self.currentIndex >= self.tracks.size()) {
                            self.currentIndex = 0;
                        }
                        self.prepareTrack();
                    }
                }
            } else {
                MediaPlayer player = self.mediaPlayer;
                // With no player, nothing here runs, so the ticker is not restarted.
                if (player != null && player.getDuration() < 1961778602) {
                    self.adapter.setSelectedPosition(self.currentIndex);
                    self.refreshPlayback();
                    self.binding.seekBar.setMax(self.mediaPlayer.getDuration());
                    // removeCallbacks clears every pending post of ticker before one is posted
                    // again, so repeated refreshes leave a single update loop scheduled.
                    self.uiHandler.removeCallbacks(self.ticker);
                    self.uiHandler.postDelayed(self.ticker, 100);
                    if (self.adapter != null) {
                        self.adapter.notifyDataSetChanged();
                    }
                    // The total time is derived from milliseconds. Example: a duration of 215000
                    // ms is 215 s, which gives 3 minutes and 35 seconds, passed to timeFormat in
                    // that order.
                    long minutes = (((long) self.mediaPlayer.getDuration()) / 1000) / 60;
                    long seconds = (((long) self.mediaPlayer.getDuration()) / 1000) % 60;
                    Object[] fmt = new Object[2];
                    fmt[0] = minutes;
                    fmt[1] = seconds;
                    String totalTimeStr = String.format(self.timeFormat, fmt);
                    self.binding.tvTotalTime.setText(totalTimeStr);
                    // The adapter was already given -1 at the top of this branch; currentIndex is
                    // only moved to 0 afterwards.
                    if (self.currentIndex == -1) {
                        self.currentIndex = 0;
                    }
                    self.tracks.size();
                }
            }
            return false;
        }
    }
}
