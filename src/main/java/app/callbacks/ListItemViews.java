/*
 * Holds two TextView references, titleView and valueView, which stay null until a caller assigns
 * them.
 */
package app.callbacks;

import android.widget.TextView;

public final class ListItemViews {
  public TextView titleView;
  public TextView valueView;
}
