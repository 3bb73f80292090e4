/*
 * View tag for a device row: ItemClickListener stores mac as the fragment's selectedKey.
 */
package quavatra.com.quavatra.ui.fragment.sm;

import android.widget.TextView;

public final class TagHolder {
    public String mac;
    public TextView label;
}
