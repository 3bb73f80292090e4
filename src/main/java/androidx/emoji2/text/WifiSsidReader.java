package androidx.emoji2.text;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * Wi-Fi reader of SetAPWIFIActivity; b is the kind (3). c and context are the same application
 * context under the two names its callers use.
 */
public final class WifiSsidReader {
    public final Context c;
    public final Context context;
    public final int b;

    public WifiSsidReader(Context context, int kind) {
        this.c = context;
        this.context = context;
        this.b = kind;
    }

    /**
     * The SSID the phone is joined to, without the quotes Android puts around it; "<unknown ssid>"
     * when the system does not tell it.
     */
    public final String getCurrentSsid() {
        WifiManager wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
        return wifiManager.getConnectionInfo().getSSID().replace("\"", "");
    }
}
