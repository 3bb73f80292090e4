/*
 * Drives a ThreeOptionDialog the same way FourOptionClickListener drives its dialog, but with
 * three options. Indexes 0 to 2 check a radio button, index 3 sends color update (0, -1) and
 * closes, and any other index confirms the option in mode. A confirm sends (mode, new count),
 * hides that option's radio and row, and closes the dialog once count reaches maxCount.
 */
package quavatra.qh.com.quavatra.ui.view.dialog;

import android.view.View;

import quavatra.qh.com.quavatra.utils.ToastUtils;
import quavatra.qh.com.techlifepro.R;

public final class OptionClickListener implements View.OnClickListener {

  public OptionClickListener(ThreeOptionDialog dialog, int index) {
    this.index = index;
    this.dialog = dialog;
  }

  public final int               index;
  public final ThreeOptionDialog dialog;

  @Override
  public final void onClick(View v) {
    final ThreeOptionDialog dialog = this.dialog;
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
          final ThreeOptionDialog currentDialog = dialog;
          if (currentDialog.listener != null) {
            currentDialog.listener.sendColorUpdate(0, -1);
          }
          dialog.dismiss();
        }
        break;
      default: {
        final ThreeOptionDialog currentDialog1 = dialog;
        switch (currentDialog1.mode) {
          case 1:
            if (currentDialog1.listener != null) {
              // The pre-increment means the first confirm sends count 1; with no listener the
              // count is not raised at all.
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
          default:
            // Modes other than 1..3, such as 0 or 4, give a toast and change nothing.
            ToastUtils.show(currentDialog1.context.getString(R.string.rbg_line_));
            break;
        }

        // Checked after every confirm, including one rejected with a toast.
        if (currentDialog1.count >= dialog.maxCount) {
          dialog.dismiss();
        }
      }
      break;
    }
  }
}
