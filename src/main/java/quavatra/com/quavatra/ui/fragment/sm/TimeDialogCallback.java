/*
 * Receives the time chosen in TimeSettingDialog for a timing slot, sends it to the device through
 * setScene and refreshes that device. After 500 ms it runs an SmRunnable. Mode 0 serves an edited
 * existing slot and mode 1 a new slot, and they differ only in the SmRunnable mode, 1 or 2. The
 * owner is an ItemClickListener whose fragment must be a TimingSMFragment.
 */
package quavatra.com.quavatra.ui.fragment.sm;

import android.os.Handler;

import quavatra.qh.com.quavatra.bean.TimeData;
import quavatra.qh.com.quavatra.ui.view.dialog.OnTimeSelectListener;

public final class TimeDialogCallback implements OnTimeSelectListener {
    public final int mode;
    public final ItemClickListener owner;
    public TimeDialogCallback(ItemClickListener owner,int type) {
        this.mode=type;
        this.owner=owner;
    }
    @Override
    public void onTimeSelected(TimeData time) {
        switch (mode){
            case 0:
                // A null result sends nothing and schedules nothing.
                if (time != null) {
                    // 发送命令
                    ((TimingSMFragment)this.owner.fragment).activity.viewModel.setScene(time.mac, time.index, time.isNO, time.isWork, time.hour, time.minite, time.daydata);
                    // 刷新设备
                    ((TimingSMFragment)this.owner.fragment).activity.viewModel.refreshDevice(((TimingSMFragment)this.owner.fragment).selectedKey);
                    // new Handler() binds to the calling thread's Looper, so this callback must be
                    // invoked on a thread that has one, such as the main thread.
                    Handler handler = new Handler();
                    handler.postDelayed(new SmRunnable(1,this), 500);

                }
                break;
            default:
                if (time != null) {
                    ((TimingSMFragment)this.owner.fragment).activity.viewModel.setScene(time.mac, time.index, time.isNO, time.isWork, time.hour, time.minite, time.daydata);
                    // 刷新设备
                    ((TimingSMFragment)this.owner.fragment).activity.viewModel.refreshDevice(((TimingSMFragment)this.owner.fragment).selectedKey);
                    Handler handler = new Handler();
                    handler.postDelayed(new SmRunnable(2,this), 500);
                }
                break;
        }
    }
}
