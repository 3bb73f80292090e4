/*
 * Drives the music screen from Handler messages, with two behaviours picked by mode. Mode 0
 * handles what 0 (jump to a random song), what 2 (pause) and what 3 (pause plus stopping the album
 * spin, needle sway and frame animation). Any other mode handles what 1 (refresh the seek bar,
 * total time and list after a track starts, then notify the control activity) and what 2 (choose
 * the next track from playMode). It also handles what 3 (colour the mic light from the channel
 * fields VisualizerListener writes, then drift the per-channel weights at random). All state lives
 * on the shared MusicSMFragment, and CompletionListener sends 1 before 2 so the view refresh comes
 * first.
 */
package quavatra.com.quavatra.ui.fragment.sm;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import java.util.Random;

import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSMViewModel;
import util.PrefsUtil;

public final class MusicHandler implements Handler.Callback {
    public final int mode;
    public final MusicSMFragment fragment;
    public MusicHandler(MusicSMFragment fragment,int type) {
        this.mode=type;
        this.fragment = fragment;
    }
    @Override
    public boolean handleMessage(Message msg) {
        switch (mode){
            case 0:
                // With more than one song, rerolls until the index differs from currentPosition,
                // so the same song is not picked twice in a row. musicList must be non-empty, or
                // nextInt throws IllegalArgumentException.
                if(msg.what==0){
                    Random random = new Random();
                    int randomIndex = random.nextInt(this.fragment.musicList.size());
                    while (this.fragment.musicList.size() > 1 && this.fragment.currentPosition == randomIndex) {
                        // 如果相同，重新生成随机数字
                        randomIndex = random.nextInt(this.fragment.musicList.size());
                    }
                    this.fragment.currentPosition=randomIndex;
                    this.fragment.playCurrent();
                    // Once the random song is playing, what 1 asks playbackHandler to refresh the
                    // selection and progress views.
                    this.fragment.playbackHandler.sendEmptyMessage(1);
                }

                if(msg.what==2){
                    // MediaPlayer throws IllegalStateException from isPlaying or pause when the
                    // player is in an invalid state, such as after release. Swallowing it keeps a
                    // stale player from crashing the handler, and what 1 is then skipped.
                    try {
                        if(this.fragment.mediaPlayer!=null){
                            if(this.fragment.mediaPlayer.isPlaying()){
                                this.fragment.mediaPlayer.pause();
                            }
                        }
                        this.fragment.playbackHandler.sendEmptyMessage(1);
                    } catch (IllegalStateException ue) {
                    }

                }

                if(msg.what==3){
                    //播放状态的更新
                    try {
                        if(this.fragment.mediaPlayer!=null){
                            if(this.fragment.mediaPlayer.isPlaying()){
                                this.fragment.mediaPlayer.pause();
                                this.fragment.clickSetMode=false;
                                // Pausing also stops the album spin through controlSpin and then
                                // moves the needle with animateSway.
                                this.fragment.viewModel.controlSpin(this.fragment.binding.imgAlbum,1, false);
                                if(this.fragment.clickSetMode){
                                    this.fragment.viewModel.animateSway(this.fragment.binding.imgNeedle,true);
                                }else {
                                    this.fragment.viewModel.animateSway(this.fragment.binding.imgNeedle,false);
                                }
                            }
                        }
                    } catch (IllegalStateException ue) {
                    }
                    // The frame animation is stopped even when the player is null or already
                    // paused, so what 3 always leaves it still.
                    if (this.fragment.mAnimationDrawable != null) {
                        this.fragment.mAnimationDrawable.stop();
                    }
                }
                // Returning false lets a Handler built with this callback run its own
                // handleMessage as well.
                return false;
            default:
                int what = msg.what;
                if (what == 1) {
                    if (this.fragment.mediaPlayer != null) {
                        // The refresh below runs only when getDuration() is under this fixed
                        // bound; the control-activity notice after it runs either way.
                        if (this.fragment.mediaPlayer.getDuration() < 1961778602) {
                            this.fragment.songAdapter.setSelectedPosition(this.fragment.currentPosition);  // 更新选中项
                            this.fragment.updatePlayState();  // 更新播放/暂停按钮
                            this.fragment.binding.seekBar.setMax(this.fragment.mediaPlayer.getDuration());  // 设置进度条最大值
                            // Removing runnable before posting it keeps a single 100 ms progress
                            // chain alive. Without this, each track change would add another chain
                            // that also reposts itself.
                            this.fragment.playbackHandler.removeCallbacks(this.fragment.runnable);  // 确保先移除
                            this.fragment.playbackHandler.postDelayed(this.fragment.runnable, 100);  // 开始更新进度条
                            if (this.fragment.songAdapter != null) {
                                this.fragment.songAdapter.notifyDataSetChanged();  // 刷新列表
                            }
                            // 显示歌曲总时长，格式为 "mm:ss"
                            long totalSeconds = this.fragment.mediaPlayer.getDuration() / 1000;
                            // Worked example: a duration of 215000 ms gives 215 s, which becomes 3
                            // minutes and 35 seconds, passed to timeFormat in that order.
                            long totalMinutes = totalSeconds / 60;
                            totalSeconds = totalSeconds % 60;
                            String duration = String.format(this.fragment.timeFormat, totalMinutes, totalSeconds);  // 格式化时间
                            this.fragment.binding.tvTotalTime.setText(duration);  // 设置歌曲总时长显示
                            if (this.fragment.currentPosition == -1) {
                                this.fragment.currentPosition = 0;  // 如果未设置索引，指向第一首
                            }
                            this.fragment.musicList.size();
                        }
                    }
                    // Each what 1 also sends what 5 to the control activity's workHandler, but
                    // only when the activity, its viewModel and the workHandler all exist.
                    if ( this.fragment.controlActivity != null) {
                        if ( this.fragment.controlActivity.viewModel != null) {
                            ControlSMViewModel controlSMViewModel=this.fragment.controlActivity.viewModel;
                            if (controlSMViewModel.workHandler != null) {
                                controlSMViewModel.workHandler.sendEmptyMessage(5);
                            }
                        }
                    }
                } else if (what == 2) {
                    // playMode 2 replays the current song, 1 picks a random one and 0 steps
                    // through the list. All three checks run, but only one can match a given
                    // playMode.
                    if (this.fragment.playMode == 2) {
                        this.fragment.playCurrent();
                        this.fragment.playbackHandler.sendEmptyMessage(1);
                    }
                    if (this.fragment.playMode == 1) {
                        // 列表随机播放
                        // 在音乐播放完成后，生成随机索引进行播放
                        Random random = new Random();
                        // musicList must hold at least one song here, or nextInt throws. Instead
                        // of rerolling, a roll equal to the current song moves one ahead with
                        // wrap-around. For example, with 5 songs, current 4 and a roll of 4, the
                        // index goes to 5 and wraps to 0.
                        int randomIndex = random.nextInt(this.fragment.musicList.size());
                        // 确保不会重复播放当前歌曲
                        if (randomIndex == this.fragment.currentPosition) {
                            this.fragment.currentPosition++;
                            if (this.fragment.currentPosition >= this.fragment.musicList.size()) {
                                this.fragment.currentPosition = 0;
                            }
                        } else {
                            this.fragment.currentPosition = randomIndex;
                        }
                        this.fragment.playCurrent();
                        this.fragment.playbackHandler.sendEmptyMessage(1);
                    }
                    if (this.fragment.playMode == 0) {
                        // 列表循环播放
                        this.fragment.currentPosition++;
                        // After the last song the index wraps back to 0, so the list repeats.
                        if (this.fragment.currentPosition >= this.fragment.musicList.size()) {
                            this.fragment.currentPosition = 0;
                        }
                        this.fragment.playCurrent();
                    }
                } else if (what == 3) {
                    if ( this.fragment.controlActivity != null) {
                        ControlSMViewModel controlSMViewModel1=this.fragment.controlActivity.viewModel;
                        if (controlSMViewModel1 != null) {
                            if (controlSMViewModel1.workHandler != null) {
                                controlSMViewModel1.workHandler.sendEmptyMessage(5);
                            }
                        }
                    }
                    // The three channel fields written by VisualizerListener become the red, green
                    // and blue of an opaque colour; Color.argb expects each in 0..255.
                    int rgbColor = Color.argb(255, this.fragment.maxVolumeLimit, this.fragment.volumeFloor, this.fragment.retryCount);
                    // The mic colour is sent only when PrefsUtil.roll(100) returns false; the
                    // random drift below runs either way.
                    if(!PrefsUtil.roll(100)){
                        // 找到 RGB 中的最大值，以此来作为亮度基础
                        int r = this.fragment.maxVolumeLimit;  // 红分量
                        int g = this.fragment.volumeFloor;  // 绿分量
                        int b = this.fragment.retryCount;  // 蓝分量

                        int value = 50; // 默认值

                        // One of the three branches always matches, so value ends up as the
                        // largest of the three components.
                        if (r >= g && r >= b) { // 红色最大
                            value = r;
                        } else if (g >= r && g >= b) { // 绿色最大
                            value = g;
                        } else if (b >= r && b >= g) { // 蓝色最大
                            value = b;
                        }

                        // 将最大 RGB 值映射到 0-100% 的亮度范围
                        int brightnessPercent = (int) ((value / 255.0) * 100);  // 亮度映射到 0-100%
                        // 限制 brightnessPercent 范围在 0-100%
                        if (brightnessPercent > 100) {
                            brightnessPercent = 100;
                        }
                        // 限制亮度最小为 10%
                        if (brightnessPercent < 10) {
                            brightnessPercent = 10;
                        }
                        // volume holds the brightness percent that setMicColor receives, kept in
                        // 10..100 by the two clamps. For example, components 200, 80 and 40 give
                        // value 200, and 200 / 255 * 100 truncates to 78. Components that are all
                        // 0 give 0, which is raised to 10.
                        this.fragment.volume=brightnessPercent;
                        // 设置颜色与亮度
                        this.fragment.controlActivity.viewModel.setMicColor(rgbColor,this.fragment.volume);
                    }
                    // 生成随机效果
                    // 随机产生0-5
                    double random = Math.random();
                    // Math.random is below 1, so floor(random * 6) gives 0 to 5; the clamps below
                    // hold that range regardless.
                    int randomInt = (int) Math.floor(random * 6);
                    if (randomInt < 0) {
                        randomInt = 0;
                    }
                    if (randomInt > 5) {
                        randomInt = 5;
                    }
                    // Each case pins one weight at 200 and another at 0, and moves the third by 5,
                    // clamped at 200 when rising and at 0 when falling. These weights scale the
                    // channels in VisualizerListener, so the light's hue drifts one step per
                    // message. For example, case 0 with volumeStep at 198 sets startVolume to 200
                    // and idleCount to 0, and raises volumeStep to 203, which is clamped to 200.
                    if (randomInt == 0) {
                        this.fragment.startVolume = 200;
                        this.fragment.idleCount = 0;
                        this.fragment.volumeStep += 5;
                        if (this.fragment.volumeStep >= 200) {
                            this.fragment.volumeStep = 200;
                        }
                    } else if (randomInt == 1) {
                        this.fragment.volumeStep = 200;
                        this.fragment.startVolume -= 5;
                        this.fragment.idleCount = 0;
                        if (this.fragment.startVolume <= 0) {
                            this.fragment.startVolume = 0;
                        }
                    } else if (randomInt == 2) {
                        this.fragment.volumeStep = 200;
                        this.fragment.idleCount += 5;
                        this.fragment.startVolume = 0;
                        if (this.fragment.idleCount >= 200) {
                            this.fragment.idleCount = 200;
                        }
                    } else if (randomInt == 3) {
                        this.fragment.idleCount = 200;
                        this.fragment.volumeStep -= 5;
                        this.fragment.startVolume = 0;
                        if (this.fragment.volumeStep <= 0) {
                            this.fragment.volumeStep = 0;
                        }
                    } else if (randomInt == 4) {
                        this.fragment.idleCount = 200;
                        this.fragment.startVolume += 5;
                        this.fragment.volumeStep = 0;
                        if (this.fragment.startVolume >= 200) {
                            this.fragment.startVolume = 200;
                        }
                    } else if (randomInt == 5) {
                        this.fragment.startVolume = 200;
                        this.fragment.idleCount -= 5;
                        this.fragment.volumeStep = 0;
                        if (this.fragment.idleCount <= 0) {
                            this.fragment.idleCount = 0;
                        }
                    } else if (randomInt == 6) {
                        this.fragment.startVolume = 95;
                        this.fragment.idleCount = 95;
                        this.fragment.volumeStep = 95;
                    }
                }
        }
        return false;
    }
}
