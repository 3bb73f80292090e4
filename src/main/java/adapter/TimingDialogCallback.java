/*
 * Receives the time chosen in a TimeSettingDialog opened by TimingItemClickListener and sends it
 * through the activity's view model. Both modes call setEffect with the slot's fields and
 * syncClock for the selected device, then post a TaskRunner after 500 ms. Mode 0, editing an
 * existing slot, posts code 17; any other mode, creating a slot, posts code 18.
 */
package adapter;

import android.os.Handler;

import app.callbacks.TaskRunner;

import quavatra.qh.com.quavatra.bean.TimeData;
import quavatra.qh.com.quavatra.ui.fragment.hc.TimingSmHcFragment;
import quavatra.qh.com.quavatra.ui.view.dialog.OnTimeSelectListener;

// adapter.TimingDialogCallback — callback cho TimeSettingDialog đóng (set thời gian xong).
// mode 0: dialog edit slot hiện có  |  mode 1: dialog tạo slot mới
public final class TimingDialogCallback implements OnTimeSelectListener {

    public final TimingItemClickListener parent;
    /**
     * Changes only the TaskRunner code posted afterwards; the device calls are identical in both
     * modes.
     */
    public final int mode;

    public TimingDialogCallback(TimingItemClickListener timingItemClickListener, int mode) {
        this.mode = mode;
        this.parent = timingItemClickListener;
    }

    @Override
    public final void onTimeSelected(TimeData timeData) {
        switch (this.mode) {
            case 0:
                // A null result is ignored and nothing is sent.
                if (timeData != null) {
                    TimingItemClickListener timingItemClickListener = this.parent;
                    timingItemClickListener.fragment.activity.viewModel.setEffect(timeData.mac, timeData.index, timeData.isNO, timeData.isWork, timeData.hour, timeData.minite, timeData.daydata);
                    TimingSmHcFragment timingSmHcFragment = timingItemClickListener.fragment;
                    timingSmHcFragment.activity.viewModel.syncClock(timingSmHcFragment.selectedKey);
                    // new Handler() binds to the calling thread's Looper, so this must run on a
                    // thread that has one, such as the main thread.
                    new Handler().postDelayed(new TaskRunner(17, this), 500L);
                    return;
                }
                return;
            default:
                if (timeData != null) {
                    TimingItemClickListener timingItemClickListener2 = this.parent;
                    timingItemClickListener2.fragment.activity.viewModel.setEffect(timeData.mac, timeData.index, timeData.isNO, timeData.isWork, timeData.hour, timeData.minite, timeData.daydata);
                    TimingSmHcFragment timingSmHcFragment2 = timingItemClickListener2.fragment;
                    timingSmHcFragment2.activity.viewModel.syncClock(timingSmHcFragment2.selectedKey);
                    new Handler().postDelayed(new TaskRunner(18, this), 500L);
                    return;
                }
                return;
        }
    }
}
