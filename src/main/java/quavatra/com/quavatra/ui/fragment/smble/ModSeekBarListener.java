/*
 * One seek-bar listener serves two screens, with mode choosing the bar: 0 is ModSMbleFragment's
 * speed bar, 1 is its strength bar, and any other value is MusicSMbleFragment's playback bar. For
 * the two mode bars, each movement posts message 3 to the view model's refreshHandler. On release,
 * both bar values are read into the fragment, and either the custom colors or the wheel's preset
 * are sent, depending on hidden. For the playback bar, release moves a playing player to the bar
 * position. The fragment is typed BaseFragment and cast per mode, so mode and fragment must match.
 */
package quavatra.com.quavatra.ui.fragment.smble;

import android.widget.SeekBar;

import quavatra.qh.com.quavatra.base.BaseFragment;
import quavatra.qh.com.quavatra.base.BaseViewModel;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSMbleViewModel;

// ModSMbleFragment 的 SeekBar 监听器：模式速度、强度调节；其他 mode 用于 MusicSMbleFragment 的播放进度
public final class ModSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int mode;
    /**
     * Cast to ModSMbleFragment for modes 0 and 1, and to MusicSMbleFragment for any other mode.
     */
    public final BaseFragment fragment;

    /**
     * Modes 0 and 1 behave the same: every change posts message 3, including changes made from
     * code, because fromUser is ignored; the playback bar does nothing while it is dragged.
     */
    private final void handleProgress(SeekBar seekBar, int progress, boolean fromUser) {
        switch (mode) {
            case 0: {
                BaseViewModel baseViewModel = ((ModSMbleFragment) fragment).activity.viewModel;
                if (((ControlSMbleViewModel) baseViewModel).refreshHandler != null) {
                    ((ControlSMbleViewModel) baseViewModel).refreshHandler.sendEmptyMessage(3);
                }
                break;
            }

            case 1: {
                BaseViewModel baseViewModel1 = ((ModSMbleFragment) fragment).activity.viewModel;
                if (((ControlSMbleViewModel) baseViewModel1).refreshHandler != null) {
                    ((ControlSMbleViewModel) baseViewModel1).refreshHandler.sendEmptyMessage(3);
                }
                break;
            }

            default: {
                // 默认情况下不做任何处理
            }
        }
    }

    /**
     * Every branch here is empty, as in handleTouchEnd and handleStop below.
     */
    private final void handleTouchStart(SeekBar seekBar) {
        switch (mode) {
            case 0: {
                break;
            }

            case 1: {
                break;
            }

            case 2: {
                break;
            }

            default: {
                // 默认情况下不做任何处理
            }
        }
    }

    private final void handleTouchEnd(SeekBar seekBar) {
        switch (mode) {
            case 0: {
                break;
            }

            case 1: {
                break;
            }

            case 2: {
                break;
            }

            default: {
                // 默认情况下不做任何处理
            }
        }
    }

    private final void handleStop(SeekBar seekBar) {
        switch (mode) {
            case 0: {
                break;
            }

            case 1: {
                break;
            }

            case 2: {
                break;
            }

            default: {
                // 默认情况下不做任何处理
            }
        }
    }

    /**
     * Mode 2 reaches handleProgress, which ignores it; larger mode values do not call it at all.
     */
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (mode) {
            case 0: {
                handleProgress(seekBar, progress, fromUser);
                break;
            }

            case 1: {
                handleProgress(seekBar, progress, fromUser);
                break;
            }

            case 2: {
                handleProgress(seekBar, progress, fromUser);
                break;
            }

            default: {
                // 默认情况下不做任何处理
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch (mode) {
            case 0: {
                handleTouchStart(seekBar);
                break;
            }

            case 1: {
                handleTouchStart(seekBar);
                break;
            }

            case 2: {
                handleTouchStart(seekBar);
                break;
            }

            default: {
                // 默认情况下不做任何处理
            }
        }
    }

    /**
     * Each mode bar also reads the other bar, so speed and strength are both current before the
     * send, even if the other bar was last changed from code.
     */
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (mode) {
            case 0: {
                ModSMbleFragment n = (ModSMbleFragment) this.fragment;

                // 获取 SeekBar 当前的进度值，并保存到 n 对象的 speed 属性中
                n.speed = seekBar.getProgress();

                // 再次读取进度（结果未使用）
                int progress = seekBar.getProgress();

                // 获取滚轮视图 wheelView 的当前项的索引
                int selectedPosition = n.binding.wheelView.getCurrentItem();

                // 获取滑动条 seekBar2 的进度值，并将其保存到 n 对象的 strength 属性中
                n.strength = n.binding.seekBar2.getProgress();

                androidx.fragment.app.s.q(seekBar, "mod_speed");

                // When hidden is true, the custom panel is showing, so the saved custom colors are
                // sent instead of a preset.
                if (n.hidden) {
                    // hidden 为 true 时发送自定义颜色命令
                    n.sendColorCommand();
                } else {
                    // 否则按滚轮当前项发送模式颜色
                    if (n.modeIds.length > selectedPosition) {
                        // Speed is inverted against 31, so progress 6 sends 25; a wheel position
                        // past the end of modeIds sends nothing.
                        ModSMbleFragment.sendColor(n, n.modeIds[selectedPosition], 31 - n.speed, n.strength);
                    }
                }
                break;
            }

            // Same steps as mode 0 with the roles swapped: this bar supplies strength, and
            // seekBar1 supplies speed.
            case 1: {
                ModSMbleFragment n = (ModSMbleFragment) this.fragment;

                // 获取 SeekBar 当前的进度值，并保存到 n 对象的 strength 属性中
                n.strength = seekBar.getProgress();

                // 获取滚轮视图的当前项的索引
                int selectedPosition = n.binding.wheelView.getCurrentItem();

                // 获取滑动条 seekBar1 的进度值，并保存到 n 对象的 speed 属性中
                n.speed = n.binding.seekBar1.getProgress();

                androidx.fragment.app.s.q(seekBar, "modstrength");

                if (n.hidden) {
                    // hidden 为 true 时发送自定义颜色命令
                    n.sendColorCommand();
                } else {
                    // 否则按滚轮当前项发送模式颜色
                    if (n.modeIds.length > selectedPosition) {
                        ModSMbleFragment.sendColor(n, n.modeIds[selectedPosition], 31 - n.speed, n.strength);
                    }
                }
                break;
            }

            default: {
                MusicSMbleFragment o = (MusicSMbleFragment) this.fragment;
                // Seeking happens only during playback; releasing the bar while paused leaves the
                // player position unchanged. Progress is in milliseconds, because
                // MusicHandlerCallback sets the bar's max from getDuration.
                if (o.mediaPlayer != null && o.mediaPlayer.isPlaying()) {
                    // 1. 暂停播放
                    o.mediaPlayer.pause();
                    // 2. 跳转到拖动后的位置
                    o.mediaPlayer.seekTo(seekBar.getProgress());
                    // 3. 继续播放
                    o.mediaPlayer.start();
                }
            }
        }
    }

    public ModSeekBarListener(BaseFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }
}
