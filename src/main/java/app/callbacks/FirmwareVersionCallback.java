/*
 * Handles a successful firmware-version lookup for one device shown in ControlSMActivity. When the
 * remote version in the resource is higher than the device's current version, the device is
 * flagged as upgradable in the group adapter and a follow-up is scheduled two seconds later. A
 * current version of -1, or a remote version that is lower or equal, clears the flag. An empty
 * remote version changes nothing.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.net.BasesActivityResourceCallback;
import quavatra.qh.com.quavatra.bean.basebean.Resource;
import quavatra.qh.com.quavatra.ui.activity.ControlSMActivity;

public final class FirmwareVersionCallback extends BasesActivityResourceCallback {
    public final ControlSMActivity activity;
    public final Resource resource;
    public final int currentVersion;
    public final String deviceId;

    public FirmwareVersionCallback(ControlSMActivity activity, Resource resource, int i, String str) {
        super(activity);
        this.activity = activity;
        this.resource = resource;
        this.currentVersion = i;
        this.deviceId = str;
    }

    @Override
    public final void onSuccess(Object result) {
        String str = this.resource.version;
        ControlSMActivity activity = this.activity;
        if (!TextUtils.isEmpty(str)) {
            String str2 = this.deviceId;
            int i = this.currentVersion;
            if (i != -1) {
                String lastVersion = this.resource.version;
                // The versions are compared as integers: a remote "12" against a current 11 marks
                // the device. A non-numeric string makes parseInt throw.
                if (Integer.parseInt(lastVersion) > i) {
                    activity.groupAdapter.setDeviceUpData(str2, true);
                    final FirmwareVersionCallback f = this;
                    new Handler(Looper.myLooper()).postDelayed(new androidx.activity.f_2(23, f), 2000L);
                    return;
                }
            }
            activity.groupAdapter.setDeviceUpData(str2, false);
        }
    }
}
