/*
 * Reacts to successful server replies on the hub binding screen, with the type given at
 * construction picking one of five branches. Each branch reads the Resource passed in with the
 * callback for its flag or version. Types 0 and 1 report a Wi‑Fi operation as passed or failed,
 * and types 2 and 3 store the reported version in the activity's content. Any other type, on flag
 * 1, dismisses loading and unbinds the device at the activity's mac. Success sets result code 100
 * on the activity, which the Android result mechanism hands back to the launching screen.
 */
package app.callbacks;

import android.text.TextUtils;
import android.view.View;

import app.net.ActivityResourceCallback;
import quavatra.qh.com.quavatra.bean.UserData;
import quavatra.qh.com.quavatra.bean.basebean.Resource;
import quavatra.qh.com.quavatra.ui.activity.BindHcActivity;
import quavatra.qh.com.quavatra.utils.ToastUtils;
import quavatra.qh.com.techlifepro.R;

public final class BindHcResultCallback extends ActivityResourceCallback {
    /**
     * Types 0 and 1 run identical code, and any value from 4 upward takes the default branch.
     */
    public final int type;

    public final BindHcActivity activity;
    /**
     * Supplies the flag checked by types 0, 1 and the default branch, and the version string read
     * by types 2 and 3.
     */
    public final Resource resource;

    public BindHcResultCallback(BindHcActivity activity, Resource resource, int type) {
        super(activity);
        this.type = type;
        this.activity = activity;
        this.resource = resource;
    }

    @Override
    public final void onSuccess(Object data) {
        switch (type) {
            case 0: {
                String result = (String) data;
                int flag = resource.flag;
                BindHcActivity activity = this.activity;
                // Flag 1 counts as success: result 100 is set and the ok toast shown. Any other
                // flag only shows the failure toast and leaves the result unset.
                if (flag == 1) {
                    activity.setResult(100);
                    ToastUtils.show(activity.getString(R.string.wifiop_ok));
                } else {
                    ToastUtils.show(activity.getString(R.string.wifiop_false));
                }
                break;
            }
            case 1: {
                String result = (String) data;
                int flag = resource.flag;
                BindHcActivity activity = this.activity;
                if (flag == 1) {
                    activity.setResult(100);
                    ToastUtils.show(activity.getString(R.string.wifiop_ok));
                } else {
                    ToastUtils.show(activity.getString(R.string.wifiop_false));
                }
                break;
            }
            case 2: {
                String result = (String) data;
                String pendingName = resource.version;
                BindHcActivity activity = this.activity;
                activity.content = pendingName;
                // content is overwritten even when the version is empty or null. Message 200 goes
                // to the activity's handler only when a version is present.
                boolean empty = TextUtils.isEmpty(pendingName);
                if (!empty) {
                    activity.handler.sendEmptyMessage(200);
                }
                break;
            }
            case 3: {
                String result = (String) data;
                Resource resource = this.resource;
                String pendingName = resource.version;
                BindHcActivity activity = this.activity;
                activity.content = pendingName;
                boolean empty = TextUtils.isEmpty(pendingName);
                if (!empty) {
                    int deviceVersionSub = activity.deviceVersionSub;
                    // A device version of -1 skips the comparison and falls through to hiding the
                    // button.
                    if (deviceVersionSub != -1) {
                        // parseInt throws on a non-numeric string, so this path expects a plain
                        // decimal version such as "12".
                        int v4 = Integer.parseInt(pendingName);
                        if (v4 > deviceVersionSub) {
                            // The break skips the hide below, so the text stays
                            // shown only for a newer version, e.g. 12 against device 10.
                            activity.button.setVisibility(View.VISIBLE);
                            String title = activity.getString(R.string.bingmsgt);
                            String message = activity.getString(R.string.bingmsgt1);
                            activity.showOkCancelDialog(title, message);
                            break;
                        }
                    }
                    // This is reached for an equal or older version, or when no
                    // device version is known.
                    activity.button.setVisibility(View.GONE);
                }
                break;
            }
            default: {
                // In this branch the reply data is a UserData rather than a String.
                UserData result = (UserData) data;
                int flag = resource.flag;
                BindHcActivity activity = this.activity;
                // On flag 1 the loading indicator is dismissed before the unbind starts. Any other
                // flag shows the password error toast and does not unbind.
                if (flag == 1) {
                    activity.dismissLoading();
                    activity.unbindDevice(activity.mac);
                } else {
                    ToastUtils.show(activity.getString(R.string.pwd_err));
                }
                break;
            }
        }
    }
}
