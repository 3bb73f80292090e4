/*
 * Takes the result of the timing dialog, writes it to the device through the view model, reloads
 * that device's timings, and half a second later posts a RefreshRunnable. The mode only picks the
 * runnable's code: 0, used when editing an existing slot, gives 2, and any other mode, used for a
 * new slot, gives 3. A null result is ignored.
 */
package quavatra.qh.com.quavatra.ui.fragment.ble;

import android.os.Handler;

import quavatra.qh.com.quavatra.bean.TimeData;
import quavatra.qh.com.quavatra.ui.view.dialog.OnTimeSelectListener;

public final class TimingDialogCallback implements OnTimeSelectListener {
    public final int mode;

    public final TimingItemClickListener listener;

    public TimingDialogCallback(TimingItemClickListener timingItemClickListener, int i) {
        this.mode = i;
        this.listener = timingItemClickListener;
    }

    @Override
    public final void onTimeSelected(TimeData timeData) {
        switch (this.mode) {
            case 0:
                onTimeUpdated(timeData);
                return;
            default:
                onTimeAdded(timeData);
                return;
        }
    }

    private final void onTimeUpdated(TimeData timeData) {
        if (timeData != null) {
            this.listener.fragment.activity.viewModel.setTiming(timeData.mac, timeData.index, timeData.isNO, timeData.isWork, timeData.hour, timeData.minite, timeData.daydata);
            TimingBleFragment timingBleFragment = this.listener.fragment;
            // The reload uses the fragment's selectedAddress, which onTimeItemClick copied into
            // timeData.mac before opening the dialog.
            timingBleFragment.activity.viewModel.loadTimings(timingBleFragment.selectedAddress);
            // new Handler() binds to the calling thread's looper, so this callback must run on a
            // looper thread such as the UI thread.
            new Handler().postDelayed(new RefreshRunnable(2, this), 500);
        }
    }

    private final void onTimeAdded(TimeData timeData) {
        if (timeData != null) {
            this.listener.fragment.activity.viewModel.setTiming(timeData.mac, timeData.index, timeData.isNO, timeData.isWork, timeData.hour, timeData.minite, timeData.daydata);
            TimingBleFragment timingBleFragment = this.listener.fragment;
            timingBleFragment.activity.viewModel.loadTimings(timingBleFragment.selectedAddress);
            new Handler().postDelayed(new RefreshRunnable(3, this), 500);
        }
    }
}
