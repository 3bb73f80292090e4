/*
 * Drives a FourOptionDialog. Indexes 0 to 3 check the matching radio button, index 4 sends color
 * update (0, -1) and closes, and any other index confirms the option held in the dialog's mode.
 * Confirming mode m sends (m, new count), then hides that option's radio and row so it cannot be
 * picked again. The dialog closes once count reaches maxCount.
 */
package quavatra.qh.com.quavatra.ui.view.dialog;

import android.view.View;

import quavatra.qh.com.quavatra.utils.ToastUtils;
import quavatra.qh.com.techlifepro.R;

public final class FourOptionClickListener implements View.OnClickListener {

  public FourOptionClickListener(FourOptionDialog dialog, int index) {
    this.index = index;
    this.dialog = dialog;
  }

  public final int              index;
  public final FourOptionDialog dialog;

  @Override
  public final void onClick(View v) {
    final FourOptionDialog dialog = this.dialog;
    switch (index) {
      case 0:
        {
          dialog.firstRadio.setChecked(true);
        }
        break;
      case 1:
        {
          dialog.secondRadio.setChecked(true);
        }
        break;
      case 2:
        {
          dialog.thirdRadio.setChecked(true);
        }
        break;
      case 3:
        {
          dialog.fourthRadio.setChecked(true);
        }
        break;
      case 4:
        {
          final FourOptionDialog currentDialog = dialog;
          if (currentDialog.listener != null) {
            currentDialog.listener.sendColorUpdate(0, -1);
          }
          dialog.dismiss();
        }
        break;
      default: {
        final FourOptionDialog currentDialog1 = dialog;
        switch (currentDialog1.mode) {
          case 1:
            if (currentDialog1.listener != null) {
              // count advances only inside the listener check, so with no listener set the count
              // never grows and the dialog does not close on its own.
              currentDialog1.listener.sendColorUpdate(1, ++currentDialog1.count);
            }
            dialog.firstRadio.setVisibility(View.GONE);
            dialog.firstRow.setVisibility(View.GONE);
            break;
          case 2:
            if (currentDialog1.listener != null) {
              currentDialog1.listener.sendColorUpdate(2, ++currentDialog1.count);
            }
            dialog.secondRadio.setVisibility(View.GONE);
            dialog.secondRow.setVisibility(View.GONE);
            break;
          case 3:
            if (currentDialog1.listener != null) {
              currentDialog1.listener.sendColorUpdate(3, ++currentDialog1.count);
            }
            dialog.thirdRadio.setVisibility(View.GONE);
            dialog.thirdRow.setVisibility(View.GONE);
            break;
          case 4:
            if (currentDialog1.listener != null) {
              currentDialog1.listener.sendColorUpdate(4, ++currentDialog1.count);
            }
            dialog.fourthRadio.setVisibility(View.GONE);
            dialog.fourthRow.setVisibility(View.GONE);
            break;
          default:
            // A mode outside 1..4 only shows the toast; count is unchanged, so the dialog stays
            // open.
            ToastUtils.show(currentDialog1.context.getString(R.string.rbg_line_));
            break;
        }

        // Example: with maxCount 2, the first confirm makes count 1 and keeps the dialog open, and
        // the second makes count 2 and closes it.
        if (currentDialog1.count >= dialog.maxCount) {
          dialog.dismiss();
        }
      }
      break;
    }
  }
}
