/*
 * Turns a click into a ConfirmDialog result. Index 0 calls the dialog listener's onCancel, and any
 * other index calls onConfirm; both then close the dialog. The listener is read at click time, so
 * it may be set or replaced after this object is made.
 */
package quavatra.qh.com.quavatra.ui.view.dialog;

import android.view.View;

public final class ConfirmCancelClickListener implements View.OnClickListener {

  public ConfirmCancelClickListener(ConfirmDialog dialog, int index) {
    this.index = index;
    this.dialog = dialog;
  }

  public final int           index;
  public final ConfirmDialog dialog;

  @Override
  public final void onClick(View v) {
    final ConfirmDialog dialog = this.dialog;
    switch (index) {
      case 0:
        {
          final ConfirmDialog currentDialog = dialog;
          final ConfirmCancelListener confirmCancelDialog = currentDialog.listener;
          if (confirmCancelDialog != null) {
            confirmCancelDialog.onCancel();
          }
          // Dismissal happens even when no listener is set.
          dialog.dismiss();
          break;
        }
      default:
        {
          final ConfirmDialog currentDialog = dialog;
          final ConfirmCancelListener confirmCancelDialog = currentDialog.listener;
          if (confirmCancelDialog != null) {
            confirmCancelDialog.onConfirm();
          }
          dialog.dismiss();
          break;
        }
    }
  }
}
