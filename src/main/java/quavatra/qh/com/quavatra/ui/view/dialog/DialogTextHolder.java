/*
 * Holds one TextView reference and has no behavior of its own.
 */
package quavatra.qh.com.quavatra.ui.view.dialog;

import android.widget.TextView;

public final class DialogTextHolder {

  public TextView textView;
}
