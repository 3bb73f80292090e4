package quavatra.qh.com.quavatra.ui.view.dialog;

import android.content.Context;

import quavatra.qh.com.quavatra.bean.TimeData;
import quavatra.qh.com.quavatra.ui.activity.ControlActivity;
import quavatra.qh.com.quavatra.ui.activity.ControlBleActivity;

/**
 * The time setting dialog that sends the timer itself: through the Wi-Fi control screen when
 * controlActivity is given, else through the Bluetooth one. After sending it calls listener.onClick
 * so the page can reload its timers. Cancel sends nothing.
 */
public final class TimingDialog extends TimeSettingDialog implements OnTimeSelectListener {

    public interface DialoClickListener {
        void onClick();
    }

    public final ControlActivity controlActivity;
    public final ControlBleActivity controlBleActivity;
    public final DialoClickListener listener;

    public TimingDialog(Context context, TimeData timeData, ControlActivity controlActivity, ControlBleActivity controlBleActivity, DialoClickListener listener) {
        super(context, timeData, null);
        this.controlActivity = controlActivity;
        this.controlBleActivity = controlBleActivity;
        this.listener = listener;
        this.callback = this;
    }

    @Override
    public void onTimeSelected(TimeData data) {
        if (data == null) {
            return;
        }
        if (controlActivity != null) {
            controlActivity.viewModel.startEffect(data.mac, data.index, data.isNO, data.isWork, data.hour, data.minite, data.daydata);
        } else {
            controlBleActivity.viewModel.setTiming(data.mac, data.index, data.isNO, data.isWork, data.hour, data.minite, data.daydata);
        }
        listener.onClick();
    }
}
