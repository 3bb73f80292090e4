/*
 * Holds two Handler callbacks for MusicSMbleFragment, with mode choosing between them. Mode 0
 * handles control messages: 0 plays a random song other than the current one, 2 pauses, and 3
 * pauses and stops the album and needle animations. Any other mode handles message 1, which
 * refreshes the player UI and restarts the progress runnable. It also handles message 2, which
 * picks the next song according to playMode. Message 3 sends one color step built from
 * MusicSMbleFragment's static levels and then moves those levels at random. Both callbacks return
 * false, so the Handler's own handleMessage still runs afterwards.
 */
package quavatra.com.quavatra.ui.fragment.smble;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import java.util.Random;

import util.PrefsUtil;
import quavatra.qh.com.quavatra.base.BaseViewModel;
import quavatra.qh.com.quavatra.base.BasesActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSMbleViewModel;

// MusicSMbleFragment 的 Handler 回调：切歌、暂停、播放进度与音乐灯效
public final class MusicHandlerCallback implements Handler.Callback {
    /**
     * Fixed at construction: 0 selects the control-message handling, and any other value selects
     * the progress, next-song and color-step handling.
     */
    public final int mode;
    public final MusicSMbleFragment fragment;

    @Override
    public final boolean handleMessage(Message message) {

        switch (mode) {
            case 0: {
                MusicSMbleFragment musicSMbleFragment = this.fragment;
                // The draw repeats until it differs from currentIndex; for example, with 3 songs
                // and currentIndex 1, a draw of 1 is retried. With one song the loop is skipped
                // and index 0 plays again. songList must not be empty, because nextInt(0) throws
                // IllegalArgumentException.
                if (message.what == 0) {
                    // 随机选出与当前不同的歌曲（只有一首时直接使用它）
                    Random random = new Random();
                    int nextIndex = random.nextInt(musicSMbleFragment.songList.size());
                    while (musicSMbleFragment.songList.size() > 1 && musicSMbleFragment.currentIndex == nextIndex) {
                        nextIndex = random.nextInt(musicSMbleFragment.songList.size());
                    }
                    musicSMbleFragment.currentIndex = nextIndex;
                    musicSMbleFragment.playCurrentSong();
                    musicSMbleFragment.progressHandler.sendEmptyMessage(1);
                }
                if (message.what == 2) {
                    // If isPlaying or pause throws IllegalStateException, the exception is
                    // swallowed and message 1 is not posted; when nothing was playing, message 1
                    // is still posted.
                    try {
                        if (musicSMbleFragment.mediaPlayer != null && musicSMbleFragment.mediaPlayer.isPlaying()) {
                            musicSMbleFragment.mediaPlayer.pause();
                        }
                        musicSMbleFragment.progressHandler.sendEmptyMessage(1);
                    } catch (IllegalStateException ignored) {
                    }
                }
                // Message 3 pauses the player and calls the spin and needle animations only when
                // the player exists and is playing.
                if (message.what == 3) {
                    try {
                        if (musicSMbleFragment.mediaPlayer != null && musicSMbleFragment.mediaPlayer.isPlaying()) {
                            musicSMbleFragment.mediaPlayer.pause();
                            musicSMbleFragment.userSwitching = false;
                            musicSMbleFragment.viewModel.controlSpin(musicSMbleFragment.binding.imgAlbum, 1, false);
                            if (musicSMbleFragment.userSwitching) {
                                musicSMbleFragment.viewModel.animateSway(musicSMbleFragment.binding.imgNeedle, true);
                            } else {
                                musicSMbleFragment.viewModel.animateSway(musicSMbleFragment.binding.imgNeedle, false);
                            }
                        }
                    } catch (IllegalStateException ignored) {
                    }
                    // The play animation is stopped outside the try, so this runs even when
                    // nothing was playing or the player threw.
                    if (musicSMbleFragment.playAnimation != null) {
                        musicSMbleFragment.playAnimation.stop();
                    }
                }
                return false;
            }
            default: {
                // Message 1 refreshes the UI, 2 advances the song, and 3 runs a color step; any
                // other message does nothing and still returns false.
                int i = message.what;
                if (i != 1) {
                    if (i != 2) {
                        if (i == 3) {
                            MusicSMbleFragment musicSMbleFragment = this.fragment;

                            BasesActivity controlSMbleActivity = musicSMbleFragment.activity;
                            if (controlSMbleActivity != null) {
                                BaseViewModel baseViewModel = controlSMbleActivity.viewModel;
                                if (baseViewModel != null) {
                                    Handler handler = ((ControlSMbleViewModel) baseViewModel).mainHandler;
                                    if (handler != null) {
                                        // Each color step first posts message 5 to the view
                                        // model's mainHandler, whether or not the color itself is
                                        // then sent.
                                        handler.sendEmptyMessage(5);
                                    }
                                }
                            }
                            // 合并左右通道及偏移为RGB格式（透明度固定为255）
                            int rgbValue = Color.argb(255,
                                    MusicSMbleFragment.currentLeftLevel,     // R通道
                                    MusicSMbleFragment.currentRightLevel,    // G通道
                                    MusicSMbleFragment.rightLevelOffset      // B通道
                            );

                            // The color is sent only when isThrottled(100) returns false and the
                            // activity has a view model. The level updates below run either way.
                            if (!PrefsUtil.isThrottled(100) && controlSMbleActivity != null && controlSMbleActivity.viewModel != null) {
                                ((ControlSMbleViewModel) controlSMbleActivity.viewModel).setArgbColor(rgbValue, 100);
                            }


                            // 生成0-5的随机整数
                            int randomValue = (int) Math.floor(Math.random() * 6);

                            // 边界检查：确保随机数在有效范围内
                            if (randomValue < 0) {
                                // Math.random is below 1, so the product stays under 6 and floor
                                // gives 0 to 5; these bounds are kept only as guards.
                                randomValue = 0;
                            }
                            if (randomValue > 5) {
                                randomValue = 5;
                            }

                            // 情况0：增加右侧值
                            if (randomValue == 0) {
                                // The level fields are static on MusicSMbleFragment, so every
                                // instance shares them and they persist between calls. Each case
                                // pins two of the three levels at 200 or 0 and moves the third by
                                // 5, clamped to the range 0 to 200. For example, in case 0 a
                                // defaultRightLevel of 198 becomes 203 and is clamped to 200.
                                MusicSMbleFragment.defaultLeftLevel = 200;
                                MusicSMbleFragment.leftLevelOffset = 0;
                                MusicSMbleFragment.defaultRightLevel += 5;

                                if (MusicSMbleFragment.defaultRightLevel >= 200) {
                                    MusicSMbleFragment.defaultRightLevel = 200;
                                }
                            } else {
                                // Case 1 holds the right level at 200 and the offset at 0 and
                                // lowers defaultLeftLevel by 5; from 3 it would reach -2 and is
                                // clamped to 0.
                                if (randomValue == 1) {
                                    MusicSMbleFragment.defaultRightLevel = 200;
                                    MusicSMbleFragment.defaultLeftLevel -= 5;
                                    MusicSMbleFragment.leftLevelOffset = 0;

                                    if (MusicSMbleFragment.defaultLeftLevel <= 0) {
                                        MusicSMbleFragment.defaultLeftLevel = 0;
                                    }

                                } else {
                                    // Case 2 holds the right level at 200 and the left level at 0
                                    // and raises leftLevelOffset by 5, up to 200.
                                    if (randomValue == 2) {
                                        MusicSMbleFragment.defaultRightLevel = 200;
                                        MusicSMbleFragment.leftLevelOffset += 5;
                                        MusicSMbleFragment.defaultLeftLevel = 0;

                                        if (MusicSMbleFragment.leftLevelOffset >= 200) {
                                            MusicSMbleFragment.leftLevelOffset = 200;
                                        }

                                    } else {
                                        // Case 3 holds the offset at 200 and the left level at 0
                                        // and lowers defaultRightLevel by 5, down to 0.
                                        if (randomValue == 3) {
                                            MusicSMbleFragment.leftLevelOffset = 200;
                                            MusicSMbleFragment.defaultRightLevel -= 5;
                                            MusicSMbleFragment.defaultLeftLevel = 0;

                                            if (MusicSMbleFragment.defaultRightLevel <= 0) {
                                                MusicSMbleFragment.defaultRightLevel = 0;
                                            }

                                        } else {
                                            // Case 4 holds the offset at 200 and the right level
                                            // at 0 and raises defaultLeftLevel by 5, up to 200.
                                            if (randomValue == 4) {
                                                MusicSMbleFragment.leftLevelOffset = 200;
                                                MusicSMbleFragment.defaultLeftLevel += 5;
                                                MusicSMbleFragment.defaultRightLevel = 0;

                                                if (MusicSMbleFragment.defaultLeftLevel >= 200) {
                                                    MusicSMbleFragment.defaultLeftLevel = 200;
                                                }

                                            } else {
                                                // Case 5 holds the left level at 200 and the right
                                                // level at 0 and lowers leftLevelOffset by 5, down
                                                // to 0.
                                                if (randomValue == 5) {
                                                    MusicSMbleFragment.defaultLeftLevel = 200;
                                                    MusicSMbleFragment.leftLevelOffset -= 5;
                                                    MusicSMbleFragment.defaultRightLevel = 0;

                                                    if (MusicSMbleFragment.leftLevelOffset <= 0) {
                                                        MusicSMbleFragment.leftLevelOffset = 0;
                                                    }

                                                } else {
                                                    if (randomValue == 6) {
                                                        MusicSMbleFragment.defaultLeftLevel = 95;
                                                        MusicSMbleFragment.leftLevelOffset = 95;
                                                        MusicSMbleFragment.defaultRightLevel = 95;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                        }
                    } else {
                        // playMode is read separately by each if, but nothing changes it in
                        // between, so exactly one mode branch runs. Mode 2 replays the current
                        // song and posts message 1 to progressHandler.
                        if (fragment.playMode == 2) {
                            fragment.playCurrentSong();
                            fragment.progressHandler.sendEmptyMessage(1);
                        }
                        // 随机播放模式
                        if (fragment.playMode == 1) {
                            // 随机生成新索引（可能与当前相同）
                            int randomIndex = new Random().nextInt(fragment.songList.size());
                            // 随机索引与当前索引相同时
                            if (randomIndex == fragment.currentIndex) {
                                // 顺序切换到下一首
                                fragment.currentIndex++;
                                // When the random draw hits the current song, playback steps to
                                // the next song instead; with one song this wraps back to 0 and
                                // replays it. For example, with 4 songs and currentIndex 3, a draw
                                // of 3 steps to 4, which wraps to 0.
                                if (fragment.currentIndex >= fragment.songList.size()) {
                                    fragment.currentIndex = 0; // 循环到第一首
                                }
                            } else {
                                fragment.currentIndex = randomIndex;
                            }
                            fragment.playCurrentSong();
                            fragment.progressHandler.sendEmptyMessage(1);
                        }
                        // 顺序播放模式
                        if (fragment.playMode == 0) {
                            // 播放下一首
                            fragment.currentIndex++;
                            // Sequential mode wraps to the start, so with 5 songs currentIndex 4
                            // becomes 0; unlike modes 1 and 2, this branch does not post message 1
                            // afterwards.
                            if (fragment.currentIndex >= fragment.songList.size()) {
                                fragment.currentIndex = 0; // 循环到第一首
                            }

                            fragment.playCurrentSong();

                        }

                    }
                } else {
                    // The UI refresh needs a player whose duration is below the fixed bound; the
                    // mainHandler message at the end is sent either way.
                    if (fragment.mediaPlayer != null && fragment.mediaPlayer.getDuration() < 1961778602) {
                        fragment.songAdapter.setSelectedPosition(fragment.currentIndex);
                        // 更新播放状态
                        fragment.updatePlayState();
                        // The bar's max is the duration in milliseconds, so its progress maps
                        // directly to the seekTo positions used in ModSeekBarListener.
                        fragment.binding.seekBar.setMax(fragment.mediaPlayer.getDuration());
                        // 重置进度更新任务（使用 removeCallbacks + postDelayed 模式）
                        fragment.progressHandler.removeCallbacks(fragment.progressRunnable);
                        // Removing before posting keeps a single pending progressRunnable; without
                        // it, each message 1 would queue one more copy.
                        fragment.progressHandler.postDelayed(fragment.progressRunnable, 100);

                        // 刷新歌曲列表
                        if (fragment.songAdapter != null) {
                            fragment.songAdapter.notifyDataSetChanged();
                        }
                        // 计算音乐总时长（转换为秒）
                        long totalSeconds = fragment.mediaPlayer.getDuration() / 1000;
                        // Whole seconds are split into minutes and seconds; for example, 215400 ms
                        // gives 215 s, which is shown through timeFormat as 3 and 35.
                        long minutes = totalSeconds / 60;
                        long seconds = totalSeconds % 60;
                        // 格式化时间文本
                        String formattedTime = String.format(fragment.timeFormat, minutes, seconds);
                        fragment.binding.tvTotalTime.setText(formattedTime);
                        // 确保 currentIndex 有效
                        if (fragment.currentIndex == -1) {
                            fragment.currentIndex = 0;
                        }
                        fragment.songList.size();
                    }
                    // 通知 ViewModel 的 Handler
                    BasesActivity controlSMbleActivity = fragment.activity;
                    // Message 5 goes to the view model's mainHandler even when mediaPlayer is null
                    // or the duration check failed.
                    if (controlSMbleActivity != null) {
                        BaseViewModel baseViewModel = controlSMbleActivity.viewModel;
                        if (baseViewModel != null) {
                            Handler handler = ((ControlSMbleViewModel) baseViewModel).mainHandler;
                            if (handler != null) {
                                handler.sendEmptyMessage(5);
                            }
                        }
                    }
                }
                return false;
            }
        }
    }

    public MusicHandlerCallback(MusicSMbleFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }
}
