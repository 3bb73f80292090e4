/*
 * Runs one of two deferred actions chosen by mode. Mode 0 resends the microphone fragment's stored
 * mode values to the view model, and any other mode refreshes the timing list reached through a
 * TimeDialogCallback's owner.
 */
package quavatra.com.quavatra.ui.fragment.sm;


public final class SmRunnable implements Runnable {
    public final int mode;
    public final Object target;

    public SmRunnable(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override public final void run() {
        switch (mode) {
            case 0:
                restartMicMode();
                break;
            case 1:
                refreshTimingList();
                break;
            default:
                refreshTimingListDefault();
                break;
        }
    }

    private void refreshTimingListDefault() {
        ((TimingSMFragment) ((TimeDialogCallback) target).owner.fragment).refreshList();
    }

    private void refreshTimingList() {
        ((TimingSMFragment) ((TimeDialogCallback) target).owner.fragment).refreshList();
    }

    private void restartMicMode() {
        MicSMFragment f = (MicSMFragment) target;
        // Nothing is sent when the activity or its view model is gone; the last argument is true
        // unless modeType is 1.
        if (f.activity != null && f.activity.viewModel != null) {
            f.activity.viewModel.setMode(f.mode, f.mode02, f.mode04, f.mode03, !(f.activity.modeType == 1));
        }
    }
}
