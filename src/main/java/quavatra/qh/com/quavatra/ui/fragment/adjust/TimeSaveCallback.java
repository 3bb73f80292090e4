/*
 * Receives the time chosen in a TimeSettingDialog opened by TimingItemClickListener and forwards
 * it through the timing fragment's activity view model. Both kinds pass every TimeData field to
 * startEffect, then call syncTime for the fragment's selectedMac, and 500 ms later post a
 * FragmentTask. That task is numbered 1 for kind 0, which is an existing slot, and 2 for kind 1,
 * which is a new slot. A null selection does nothing.
 */
package quavatra.qh.com.quavatra.ui.fragment.adjust;

import android.os.Handler;

import quavatra.qh.com.quavatra.bean.TimeData;
import quavatra.qh.com.quavatra.ui.view.dialog.OnTimeSelectListener;

public final class TimeSaveCallback implements OnTimeSelectListener {

    public final int kind;
    public final TimingItemClickListener owner;

    public TimeSaveCallback(TimingItemClickListener owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onTimeSelected(TimeData data) {
        final TimingItemClickListener self = owner;
        switch (kind) {
        case 0:
            if (data != null) {
                ((TimingFragment) self.fragment).activity.viewModel
                        .startEffect(data.mac, data.index, data.isNO, data.isWork,
                                data.hour, data.minite, data.daydata);
                ((TimingFragment) self.fragment).activity.viewModel
                        .syncTime(((TimingFragment) self.fragment).selectedMac);
                // new Handler() binds to the calling thread's Looper, so this callback must run on
                // a thread that has one, such as the UI thread.
                new Handler().postDelayed(new FragmentTask(1, this), 500);
            }
            return;
        default:
            if (data != null) {
                ((TimingFragment) self.fragment).activity.viewModel
                        .startEffect(data.mac, data.index, data.isNO, data.isWork,
                                data.hour, data.minite, data.daydata);
                ((TimingFragment) self.fragment).activity.viewModel
                        .syncTime(((TimingFragment) self.fragment).selectedMac);
                new Handler().postDelayed(new FragmentTask(2, this), 500);
            }
            return;
        }
    }
}
