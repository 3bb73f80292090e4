/*
 * Handles the buttons of a WheelPickerDialog: index 0 passes the wheel's center position and
 * string to the callback and closes, and any other index just closes.
 */
package quavatra.qh.com.quavatra.ui.view.dialog;

import android.view.View;

public final class WheelDialogClickListener implements View.OnClickListener {

  public WheelDialogClickListener(WheelPickerDialog dialog, int index) {
    this.index = index;
    this.dialog = dialog;
  }

  public final int               index;
  public final WheelPickerDialog dialog;

  @Override
  public final void onClick(View v) {
    final WheelPickerDialog dialog = this.dialog;
    switch (index) {
      case 0:
        {
          final String selected = (String) dialog.wheelView.getCenterItem();
          // There is no null check here, so the callback must be set for confirm.
          dialog.callback.onSelected(dialog.wheelView.getCenterItemPosition(), selected);
          dialog.dismiss();
          break;
        }
      default:
        {
          dialog.dismiss();
          break;
        }
    }
  }
}
