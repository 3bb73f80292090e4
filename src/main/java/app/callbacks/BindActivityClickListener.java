/*
 * Turns taps on the bind screen into dialogs or screens, with one instance per control and the
 * action code choosing the branch. Actions 0 and 1 open wheel pickers for the RGB and CCT lists,
 * and 3 and 7 open text inputs. Actions 2, 5, 6 and 8 open confirm dialogs, 4 starts the share
 * screen, and any other code shows the upgrade dialog. Every action except 0, 1 and 3 first checks
 * the network and only shows a toast when it is down. Dialog results go on to RemoveShareListener,
 * BindDialogCallback or DispatchListener, which do the follow-up work.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import util.PrefsUtil;
import quavatra.qh.com.quavatra.ui.activity.BindActivity;
import quavatra.qh.com.quavatra.ui.activity.ShareOtherActivity;
import quavatra.qh.com.quavatra.ui.view.dialog.InputDialog;
import quavatra.qh.com.quavatra.ui.view.dialog.WheelPickerDialog;
import quavatra.qh.com.quavatra.utils.ToastUtils;
import quavatra.qh.com.techlifepro.R;

public final class BindActivityClickListener implements View.OnClickListener {
    /**
     * The bind screen whose fields, strings and dialog helpers every action reads.
     */
    public final BindActivity activity;
    /**
     * Values 0 to 8 have their own cases, and any other value falls through to the firmware
     * upgrade dialog.
     */
    public final int action;

    public BindActivityClickListener(BindActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final BindActivity a = activity;
        switch (action) {
            case 0:
                // The picker opens at rgbOrder and reports its choice through a DispatchListener
                // built with code 2 and this listener.
                new WheelPickerDialog(a, a.rgbNames, a.rgbOrder, new DispatchListener(
                        2, this)).show();
                break;
            case 1:
                // The start index is cctOrder minus the number of RGB names, so with 5 RGB names
                // and cctOrder 7 the picker opens at entry 2 of cctNames.
                new WheelPickerDialog(a, a.cctNames,
                        a.cctOrder - a.rgbNames.length, new DispatchListener(
                        3, this)).show();
                break;
            case 2:
                if (!PrefsUtil.isNetworkAvailable(a)) {
                    ToastUtils.show(a.getString(R.string.network_error));
                } else {
                    // Hosts and non-hosts see different texts, and the boolean given to
                    // RemoveShareListener carries the same choice.
                    if (a.isHost) {
                        a.showConfirmDialog(a.getString(R.string.del_my_sharet),
                                a.getString(R.string.del_other_sharet),
                                a.getString(R.string.cancel),
                                a.getString(R.string.ok),
                                new androidx.appcompat.app.RemoveShareListener(a, true, 2));
                    } else {
                        a.showConfirmDialog(a.getString(R.string.del_my_sharem),
                                a.getString(R.string.del_other_sharem),
                                a.getString(R.string.cancel),
                                a.getString(R.string.ok),
                                new androidx.appcompat.app.RemoveShareListener(a, false, 2));
                    }
                }
                break;
            case 3:
                String numTitle = a.getString(R.string.input_num);
                a.getString(R.string.cancel);
                a.getString(R.string.ok);
                // The entered number goes to a DispatchListener built with code 5 and this
                // listener.
                new InputDialog(a, numTitle, "", new DispatchListener(
                        5, this)).show();
                break;
            case 4:
                if (!PrefsUtil.isNetworkAvailable(a)) {
                    ToastUtils.show(a.getString(R.string.network_error));
                } else {
                    // The share screen receives the device MAC under the extra key
                    // "hardwareMacIp".
                    a.startActivity(new Intent(a, ShareOtherActivity.class).putExtra("hardwareMacIp", a.macAddress));
                }
                break;
            case 5:
                if (!PrefsUtil.isNetworkAvailable(a)) {
                    ToastUtils.show(a.getString(R.string.network_error));
                } else {
                    // Pressing OK runs BindDialogCallback.onConfirm with kind 2.
                    a.showConfirmDialog(a.getString(R.string.bindt), a.getString(R.string.bindm),
                            a.getString(R.string.cancel), a.getString(R.string.ok), new BindDialogCallback(a, 2));
                }
                break;
            case 6:
                if (!PrefsUtil.isNetworkAvailable(a)) {
                    ToastUtils.show(a.getString(R.string.network_error));
                } else {
                    a.getString(R.string.unbindt);
                    a.getString(R.string.unbindm);
                    // Kind 1 makes the confirm step ask for a password, but only when a login name
                    // is set.
                    a.showConfirmDialog(a.getString(R.string.unbindt),
                            a.getString(R.string.unbindm), a.getString(R.string.cancel),
                            a.getString(R.string.ok), new BindDialogCallback(a, 1));
                }
                break;
            case 7:
                if (!PrefsUtil.isNetworkAvailable(a)) {
                    ToastUtils.show(a.getString(R.string.network_error));
                } else {
                    String renameTitle = a.getString(R.string.Rename);
                    a.getResources().getString(R.string.cancel);
                    a.getResources().getString(R.string.ok);
                    // The entered name reaches BindDialogCallback.onInputConfirmed, which does not
                    // look at the kind and sends the rename request.
                    new InputDialog(a, renameTitle, "", new BindDialogCallback(a, 0)).show();
                }
                break;
            case 8:
                if (!PrefsUtil.isNetworkAvailable(a)) {
                    ToastUtils.show(a.getString(R.string.network_error));
                } else {
                    String t1 = a.getString(R.string.resetdevicet);
                    String m1 = a.getString(R.string.resetdevicem);
                    // In mode type 3 the title and the message both become the delete-share text,
                    // and the message gets "?" appended. Other modes keep the reset texts, and
                    // kind 3 branches on the mode type again when confirmed.
                    if (3 == a.modeType) {
                        m1 = t1 = a.getString(R.string.delect_share);
                        m1 += "?";
                    }
                    a.showConfirmDialog(t1, m1,
                            a.getString(R.string.cancel), a.getString(R.string.ok),
                            new BindDialogCallback(a, 3));
                }
                break;
            default:
                if (!PrefsUtil.isNetworkAvailable(a)) {
                    ToastUtils.show(a.getString(R.string.network_error));
                } else {
                    // This is the only dialog here shown without a callback, through the
                    // two-argument overload.
                    a.showConfirmDialog(a.getString(R.string.upgrade), a.getString(R.string.firmwareupgrade));
                }
                break;
        }
    }
}
