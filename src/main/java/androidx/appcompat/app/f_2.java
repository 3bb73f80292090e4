package androidx.appcompat.app;

import android.content.Intent;
import android.view.View;

import androidx.core.view.GravityCompat;

import app.callbacks.DispatchListener;
import app.callbacks.SetEspWifiDialogListener;
import quavatra.qh.com.quavatra.ui.activity.AreaSelectActivity;
import quavatra.qh.com.quavatra.ui.activity.AudioSetActivity;
import quavatra.qh.com.quavatra.ui.activity.ControlActivity;
import quavatra.qh.com.quavatra.ui.activity.ControlBleActivity;
import quavatra.qh.com.quavatra.ui.activity.ControlSMActivity;
import quavatra.qh.com.quavatra.ui.activity.ControlSmHcActivity;
import quavatra.qh.com.quavatra.ui.activity.NewFolderActivity;
import quavatra.qh.com.quavatra.ui.activity.PatternAvtivity;
import quavatra.qh.com.quavatra.ui.activity.PatternBuilderActivity;
import quavatra.qh.com.quavatra.ui.activity.SetESPWifiActivity;
import quavatra.qh.com.quavatra.ui.activity.ThirdManageActivity;
import quavatra.qh.com.quavatra.ui.fragment.hc.MicSmHcFragment;
import quavatra.qh.com.quavatra.ui.fragment.hc.ModSmHcNewFragment;
import quavatra.qh.com.quavatra.ui.view.dialog.InputDialog;
import quavatra.qh.com.quavatra.ui.view.dialog.SelectListDialog;
import quavatra.qh.com.techlifepro.R;

/**
 * Click listener for many unrelated views. b picks the case and c holds the screen it acts on, which
 * must have the type that case casts to. The two-argument form is the detail button of a scanned
 * BLE row.
 */
public final class f_2 implements View.OnClickListener {
    public final int b;
    public final Object c;
    public final Object d;

    public f_2(int kind, Object target) {
        this.b = kind;
        this.c = target;
        this.d = null;
    }

    public f_2(Object adapter, Object device) {
        this.b = 0;
        this.c = adapter;
        this.d = device;
    }

    @Override
    public final void onClick(View view) {
        switch (this.b) {
            case 0:
                // The BLE list has no detail screen: connect and disconnect are the row's own
                // buttons, so a tap on detail changes nothing.
                return;
            case 13: {
                // The text beside the search box closes the search, as a second back press does.
                AreaSelectActivity activity = (AreaSelectActivity) this.c;
                activity.isSearchClosed = true;
                activity.toggleSearch();
                return;
            }
            case 14:
                // The top-right icon of a control screen opens the device drawer on the right.
                ((ControlActivity) this.c).binding.drawerLayout.openDrawer(GravityCompat.END);
                return;
            case 15:
                ((ControlBleActivity) this.c).binding.drawerLayout.openDrawer(GravityCompat.END);
                return;
            case 16:
                ((ControlSMActivity) this.c).binding.drawerLayout.openDrawer(GravityCompat.END);
                return;
            case 18:
                ((ControlSmHcActivity) this.c).binding.drawerLayout.openDrawer(GravityCompat.END);
                return;
            case 20: {
                // "Save" asks for the folder name; DispatchListener's folder branch stores it and
                // reads this listener's c to reach the activity.
                NewFolderActivity activity = (NewFolderActivity) this.c;
                new InputDialog(activity, activity.getString(R.string.new_folders), activity.folderName,
                        new DispatchListener(23, this)).show();
                return;
            }
            case 21: {
                // A new pattern in this folder. The builder answers with result 123, which reloads
                // the list.
                PatternAvtivity activity = (PatternAvtivity) this.c;
                activity.startActivityForResult(new Intent(activity, PatternBuilderActivity.class)
                        .putExtra("parentId", activity.folderId).putExtra("way", activity.way), 123);
                return;
            }
            case 22: {
                // The back arrow asks before leaving, as the back key does.
                SetESPWifiActivity activity = (SetESPWifiActivity) this.c;
                activity.showConfirmDialog("", activity.getString(R.string.finish_title),
                        activity.getString(R.string.cancel), activity.getString(R.string.ok),
                        new SetEspWifiDialogListener(activity, 0));
                return;
            }
            case 23: {
                // The settings icon opens the voice-assistant alias screen.
                ThirdManageActivity activity = (ThirdManageActivity) this.c;
                activity.startActivity(new Intent(activity, AudioSetActivity.class));
                return;
            }
            case 26: {
                // The power box turns the lights off when they are on and on when they are off.
                MicSmHcFragment fragment = (MicSmHcFragment) this.c;
                fragment.updateSwitch(fragment.micOn);
                return;
            }
            case 27: {
                ModSmHcNewFragment fragment = (ModSmHcNewFragment) this.c;
                if (fragment.colorSent) {
                    fragment.binding.checkBox.setChecked(false);
                    fragment.colorSent = false;
                    ModSmHcNewFragment.sendPowerToDevices(fragment, false);
                } else {
                    fragment.binding.checkBox.setChecked(true);
                    fragment.colorSent = true;
                    ModSmHcNewFragment.sendPowerToDevices(fragment, true);
                }
                return;
            }
            case 28:
                ((SelectListDialog) this.c).dismiss();
                return;
        }
    }
}
