/*
 * Serves the three microphone seek bars of MicSMbleFragment, with mode choosing the bar: 0 is
 * speed, 1 is brightness, and 2 or any other value is strength. Speed is written to the view model
 * on every change and saved to preferences when the drag ends. Brightness and strength are stored
 * on the fragment and sent through setEffectMode only when the finger lifts, so one drag gives one
 * effect command. Saving speed depends on onProgressChanged having already written micSpeed before
 * onStopTrackingTouch runs.
 */
package quavatra.com.quavatra.ui.fragment.smble;

import android.widget.SeekBar;

import util.PrefsUtil;
import quavatra.qh.com.quavatra.base.BaseViewModel;
import quavatra.qh.com.quavatra.ui.activity.ControlSMbleActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSMbleViewModel;

// MicSMbleFragment 的 SeekBar 监听器：麦克风速度、亮度、强度调节
public final class MicSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * Fixed at construction; it picks the bar this instance serves.
     */
    public final int mode;
    public final MicSMbleFragment fragment;


    /**
     * Only mode 0 reacts while the bar moves; brightness and strength wait for
     * onStopTrackingTouch.
     */
    private final void handleProgress(SeekBar seekBar, int progress, boolean fromUser) {
        switch (mode) {
            // Speed is stored inverted, so progress 80 stores 20 and progress 0 stores 100.
            case 0: {
                // 将进度条的值反转并存储到 ViewModel 的 micSpeed 变量中
                fragment.activity.viewModel.micSpeed = 100 - progress;
                break;
            }

            default: {
                // 默认情况下不做任何处理
                break;
            }
        }
    }

    /**
     * Receives the bar's final progress from onStopTrackingTouch. Mode 0 never reaches this
     * method, because onStopTrackingTouch sends it to handleTouchEnd.
     */
    private final void handleProgressEnd(SeekBar seekBar, int progress, boolean fromUser) {
        switch (mode) {
            case 0: {
                break;
            }

            case 1: {
                int progress1 = progress;
                MicSMbleFragment micsmblefragment = fragment;
                micsmblefragment.brightness = progress1;
                androidx.fragment.app.s.q(seekBar, "micbrightness");
                ControlSMbleActivity controlsmbleactivity = micsmblefragment.activity;
                // If the activity or its view model is null, the new brightness stays on the
                // fragment and nothing is sent now.
                if (controlsmbleactivity != null) {
                    BaseViewModel basevmodel = controlsmbleactivity.viewModel;
                    // All four effect values are sent together, so micType, selectedMode and
                    // strength must already hold their current values. The last argument is true
                    // unless the activity's modeType is 1.
                    if (basevmodel != null)
                        ((ControlSMbleViewModel) basevmodel).setEffectMode(micsmblefragment.micType, micsmblefragment.selectedMode, micsmblefragment.brightness, micsmblefragment.strength, controlsmbleactivity.modeType != 1);
                }
                break;
            }

            // Mode 2 and any unexpected mode end up here, so both update strength the same way.
            default: {
                int progress2 = progress;
                MicSMbleFragment micsmblefragment3 = fragment;
                micsmblefragment3.strength = progress2;
                androidx.fragment.app.s.q(seekBar, "micstrength");
                ControlSMbleActivity controlsmbleactivity3 = micsmblefragment3.activity;
                if (controlsmbleactivity3 != null) {
                    BaseViewModel basevmodel3 = controlsmbleactivity3.viewModel;
                    if (basevmodel3 != null)
                        ((ControlSMbleViewModel) basevmodel3).setEffectMode(micsmblefragment3.micType, micsmblefragment3.selectedMode, micsmblefragment3.brightness, micsmblefragment3.strength, controlsmbleactivity3.modeType != 1);
                }
                break;
            }
        }
    }

    /**
     * Every branch is empty; touching a bar has no effect until it moves or is released.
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

    /**
     * Only mode 0 acts here. It saves the micSpeed that handleProgress already wrote, which is the
     * inverted value rather than the raw progress.
     */
    private final void handleTouchEnd(SeekBar seekBar) {
        switch (mode) {
            case 0: {
                PrefsUtil.put(fragment.activity.viewModel.micSpeed, "micspeed");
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
     * fromUser is never checked, so in mode 0 a setProgress call from code also rewrites micSpeed.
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
     * Mode 0 saves speed; every other mode passes the final progress on, with true as fromUser.
     */
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (mode) {
            case 0: {
                handleTouchEnd(seekBar);
                break;
            }

            case 1: {
                handleProgressEnd(seekBar, seekBar.getProgress(), true);
                break;
            }

            default: {
                handleProgressEnd(seekBar, seekBar.getProgress(), true);
                break;
            }
        }
    }

    public MicSeekBarListener(MicSMbleFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }
}
