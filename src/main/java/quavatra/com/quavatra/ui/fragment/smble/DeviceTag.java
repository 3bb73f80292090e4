/*
 * Carries a label, a mac string and a label TextView; item clicks read them from a row's tag.
 */
package quavatra.com.quavatra.ui.fragment.smble;

import android.widget.TextView;

public final class DeviceTag {
    public String label;
    public String mac;
    public TextView labelView;
}
