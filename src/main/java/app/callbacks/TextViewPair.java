/*
 * Holds two mutable TextView references, a title and a subtitle, with no behavior.
 */
package app.callbacks;

import android.widget.TextView;

public final class TextViewPair {
    public TextView titleView;
    public TextView subtitleView;
}
