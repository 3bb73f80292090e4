/*
 * Marks a device as needing an update when the server resource reports a newer version than the
 * local one, and otherwise clears the mark.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.net.BasesHcActivityResourceCallback;
import quavatra.qh.com.quavatra.bean.basebean.Resource;
import quavatra.qh.com.quavatra.ui.activity.ControlSmHcActivity;

public final class VersionCheckCallback extends BasesHcActivityResourceCallback {
    public final ControlSmHcActivity activity;
    public final Resource resource;
    public final int localVersion;
    public final String deviceId;

    public VersionCheckCallback(ControlSmHcActivity act, Resource res, int localVer, String dId) {
      super(act);
      this.activity = act;
      this.resource = res;
      this.localVersion = localVer;
      this.deviceId = dId;
    }

    @Override
    public final void onSuccess(Object o) {
      String resourceVersion = resource.version;
      if (!TextUtils.isEmpty(resourceVersion)) {
        // A localVersion of -1 skips the comparison and clears the mark; with local 3 and resource
        // "5" the device is marked. A non-numeric version makes parseInt throw
        // NumberFormatException.
        if (localVersion != -1 && Integer.parseInt(resource.version) > localVersion) {
          activity.deviceAdapter.setDeviceUpData(deviceId, true);
          // After marking, an f_2 task built with 26 and this callback runs 2000 ms later on the
          // calling thread's looper.
          new Handler(Looper.myLooper())
                  .postDelayed(
                          new androidx.activity.f_2(
                                  26,
                                  this),
                          2000);
        } else {
          activity.deviceAdapter.setDeviceUpData(deviceId, false);
        }
      }
    }
  }
