package app.callbacks;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * OK of the "permission needed" dialog of the music pages (kind 1 MusicBleFragment, 2
 * MusicSMFragment, 3 MusicSMbleFragment, 4 MusicSmHcFragment, 5 MusicSmHcBleFragment): every kind
 * opens this app's settings page, where the permission can be granted.
 */
public final class DialogOkListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final int kind;

    public DialogOkListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }
}
