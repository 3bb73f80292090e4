package androidx.appcompat.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.view.View;

import java.util.List;

import quavatra.qh.com.quavatra.bean.ScanBean;
import quavatra.qh.com.quavatra.ui.activity.ScanDevActivity;

/**
 * Broadcast receiver of a screen. a picks the case and b is the screen: 2 is MainActivity's
 * Bluetooth and network receiver, whose work is androidx.activity.f_2 case 15; 3 is
 * ScanDevActivity's Wi-Fi scan receiver.
 */
public final class j0_2 extends BroadcastReceiver {
    public final int a;
    public final Object b;

    public j0_2(int kind, Object target) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.a) {
            case 2:
                new androidx.activity.f_2(15, this).run();
                return;
            case 3: {
                // Every access point named like the light's own (AP-QuavaTra...) is listed once.
                ScanDevActivity activity = (ScanDevActivity) this.b;
                List<ScanResult> results = activity.wifiManager.getScanResults();
                for (ScanResult result : results) {
                    String ssid = result.SSID;
                    if (activity.pattern.matcher(ssid).find() && !activity.mScanDevsByName.containsKey(ssid)) {
                        activity.mScanDevsByName.put(ssid, ssid);
                        ScanBean scanBean = new ScanBean();
                        scanBean.name = ssid;
                        scanBean.type = 1;
                        activity.mScanedDevs.add(scanBean);
                    }
                }
                if (activity.mScanedDevs.size() > 0) {
                    activity.binding.contentText.setVisibility(View.GONE);
                }
                activity.scanAllAdapter.notifyDataSetChanged();
                return;
            }
        }
    }
}
