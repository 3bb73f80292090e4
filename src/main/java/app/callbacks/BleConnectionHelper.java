package app.callbacks;

import quavatra.qh.com.quavatra.ui.view.dialog.ConfirmCancelListener;

/**
 * Two roles under one name. The timing pages call init() or getInstance() to make sure the
 * shared instance exists. As a dialog listener, kind 13 closes AlexaActivity's introduction pages
 * and kind 14 the "enter a name" notice of the pattern builder; the dialogs close themselves, so
 * there is nothing left to do.
 */
public final class BleConnectionHelper implements ConfirmCancelListener {
    public static BleConnectionHelper instance;

    public final int kind;

    public BleConnectionHelper(int kind) {
        this.kind = kind;
    }

    public static BleConnectionHelper getInstance() {
        if (instance == null) {
            instance = new BleConnectionHelper(0);
        }
        return instance;
    }

    public static void init() {
        getInstance();
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {
    }
}
