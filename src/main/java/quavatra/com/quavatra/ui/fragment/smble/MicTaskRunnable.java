/*
 * Runs deferred work whose id selects the action. Id 0 sends MicSMbleFragment's current effect
 * settings through the view model. Any other id refreshes the TimingSMbleFragment reached through
 * a TimeDataSaveCallback's owner chain. Each branch casts target, so the object passed in must
 * match the id.
 */
package quavatra.com.quavatra.ui.fragment.smble;

import quavatra.qh.com.quavatra.base.BaseViewModel;
import quavatra.qh.com.quavatra.ui.activity.ControlSMbleActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSMbleViewModel;

// 按 id 分派的 Runnable：发送麦克风效果命令或刷新定时列表
public final class MicTaskRunnable implements Runnable {
    public final int id;
    public final Object target;

    @Override
    public final void run() {
        switch (id) {
            case 0: {
                // The fragment's fields are read when the task runs, not when it is posted, so a
                // delayed run sends whatever values the fragment holds at that moment.
                MicSMbleFragment micSMbleFragment = (MicSMbleFragment) target;
                ControlSMbleActivity controlSMbleActivity = micSMbleFragment.activity;
                if (controlSMbleActivity != null) {
                    BaseViewModel baseViewModel = controlSMbleActivity.viewModel;
                    // Nothing is sent when the activity or its view model is null; the last
                    // argument is true unless modeType is 1.
                    if (baseViewModel != null)
                        ((ControlSMbleViewModel) baseViewModel).setEffectMode(micSMbleFragment.micType, micSMbleFragment.selectedMode, micSMbleFragment.brightness, micSMbleFragment.strength, controlSMbleActivity.modeType != 1);
                }
                break;
            }

            // The target goes through two owner hops, the callback's owner and then that object's
            // owner, and the second must be the TimingSMbleFragment.
            case 1: {
                ((TimingSMbleFragment) ((TimeDataSaveCallback) target).owner.owner).refreshDeviceList();
                break;
            }

            // Ids other than 0 and 1 do the same refresh as id 1.
            default: {
                ((TimingSMbleFragment) ((TimeDataSaveCallback) target).owner.owner).refreshDeviceList();
                break;
            }
        }
    }

    public MicTaskRunnable(int label, Object target) {
        this.id = label;
        this.target = target;
    }
}
