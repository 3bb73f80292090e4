package androidx.appcompat.app;

import android.content.Intent;

import app.ui.home.AppSettingsOpener;
import quavatra.qh.com.quavatra.ui.view.dialog.ConfirmCancelListener;

/**
 * A position (c) with the listener that opened a dialog (d); b picks the case. 5 answers the
 * "location is off" dialog of a home card. 6 (ModSmHcFragment through app.callbacks.ChooseModHost)
 * and 7 (FolderItemClickListener) ride on a folder's SelectListDialog, whose rows
 * DialogSelectClickListener handles by reading b, c and d.
 */
public final class n_2 implements ConfirmCancelListener {
    public final int c;
    public final int b;
    public final Object d;

    public n_2(int position, int kind, Object owner) {
        this.c = position;
        this.b = kind;
        this.d = owner;
    }

    @Override
    public final void onConfirm() {
        switch (this.b) {
            case 5: {
                // OK opens the location settings so GPS can be turned on.
                AppSettingsOpener opener = (AppSettingsOpener) this.d;
                opener.fragment.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
                return;
            }
        }
    }

    @Override
    public final void onCancel() {
    }
}
