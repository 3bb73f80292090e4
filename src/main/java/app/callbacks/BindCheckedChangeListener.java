/*
 * Forwards checked-state changes from the bind and control screens, with the kind and target fixed
 * at construction. Kinds 0 and 1 post message 1015 to the shared application handler, carrying the
 * device MAC and the switch state as 1 or 0. Kind 2 passes the checked state straight to the
 * control view model.
 */
package app.callbacks;

import android.os.Bundle;
import android.os.Message;
import android.widget.CompoundButton;

import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.ui.activity.BindActivity;
import quavatra.qh.com.quavatra.ui.activity.BindHcActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSmHcViewModel;
import quavatra.qh.com.quavatra.ui.fragment.hc.AdjustSmHcFragment;

/**
 * Kinds 0 and 1 report the switch state for a bind screen's device, and kind 2 sets all
 * brightness.
 */
public final class BindCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * The target must be a BindActivity for kind 0, a BindHcActivity for 1 and an
     * AdjustSmHcFragment for 2, or the cast throws; other kinds do nothing.
     */
    public final Object target;
    public final int kind;

    public BindCheckedChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (kind) {
            case 0:
                BindActivity act = (BindActivity) target;
                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("mac", act.macAddress);
                bundle.putInt("switch", isChecked ? 1 : 0);
                msg.what = 1015;
                msg.setData(bundle);
                MyApplication.activityHandler.sendMessage(msg);
                break;
            case 1:
                BindHcActivity hcAct = (BindHcActivity) target;
                Message hcMsg = new Message();
                Bundle hcBundle = new Bundle();
                hcBundle.putString("mac", hcAct.mac);
                hcBundle.putInt("switch", isChecked ? 1 : 0);
                hcMsg.what = 1015;
                hcMsg.setData(hcBundle);
                MyApplication.activityHandler.sendMessage(hcMsg);
                break;
            case 2:
                AdjustSmHcFragment fragment = (AdjustSmHcFragment) target;
                ControlSmHcViewModel vm = fragment.activity.viewModel;
                vm.setAllBrightness(0, isChecked);
                break;
        }
    }
}
