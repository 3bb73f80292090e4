/*
 * Handles successful Wi‑Fi operation replies on the hub binding screen, treating flag 1 of the
 * given Resource as success. Type 0 shows the device id in the fourth text field and keeps the
 * screen open. Any other type finishes the screen and removes the device from the application's
 * devices map. Both branches set result 100 on success and show the failure toast on any other
 * flag.
 */
package app.callbacks;

import android.os.Handler;

import app.net.ActivityResourceCallback;
import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.bean.basebean.Resource;
import quavatra.qh.com.quavatra.ui.activity.BindHcActivity;
import quavatra.qh.com.quavatra.utils.ToastUtils;
import quavatra.qh.com.techlifepro.R;

public final class BindHcWifiCallback extends ActivityResourceCallback {
    public final int type;

    public final BindHcActivity activity;
    public final Resource resource;
    /**
     * Shown on screen by type 0 and used as the devices map key by the other branch.
     */
    public final String deviceId;

    public BindHcWifiCallback(BindHcActivity activity, Resource resource, String deviceId, int type) {
        super(activity);
        this.type = type;
        this.activity = activity;
        this.resource = resource;
        this.deviceId = deviceId;
    }

    @Override
    public final void onSuccess(Object data) {
        String deviceId = this.deviceId;
        BindHcActivity activity = this.activity;
        Resource resource = this.resource;
        switch (type) {
            case 0: {
                String result = (String) data;
                if (resource.flag == 1) {
                    activity.binding.fourthText.setText(deviceId);
                    activity.setResult(100);
                    ToastUtils.show(activity.getString(R.string.wifiop_ok));
                } else {
                    ToastUtils.show(activity.getString(R.string.wifiop_false));
                }
                break;
            }
            default: {
                String result = (String) data;
                if (resource.flag == 1) {
                    ToastUtils.show(activity.getString(R.string.wifiop_ok));
                    activity.setResult(100);
                    // finish only schedules the activity to close, so the map cleanup below still
                    // runs.
                    activity.finish();
                    // The delayed message 0 is posted only when the id was in the map, and only if
                    // the static activityHandler is non-null. An absent id sends nothing.
                    if (activity.application.devices.containsKey(deviceId)) {
                        activity.application.devices.remove(deviceId);
                        Handler handler = MyApplication.activityHandler;
                        if (handler != null) {
                            handler.sendEmptyMessageDelayed(0, 1000L);
                        }
                    }
                } else {
                    ToastUtils.show(activity.getString(R.string.wifiop_false));
                }
                break;
            }
        }
    }
}
