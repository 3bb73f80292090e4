package listener;

import quavatra.qh.com.quavatra.ui.MainActivity;
import quavatra.qh.com.quavatra.ui.view.dialog.ConfirmCancelListener;

/**
 * Buttons of the upgrade notice that MainActivity.checkUpgrade shows. Either button closes the
 * notice (ConfirmCancelClickListener dismisses it) and marks the check done, so the notice is not
 * shown again while this MainActivity lives.
 */
public final class MainClickListener implements ConfirmCancelListener {

    public final MainActivity activity;

    public MainClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.upgradeChecked = true;
    }

    @Override
    public void onConfirm() {
        activity.upgradeChecked = true;
    }
}
