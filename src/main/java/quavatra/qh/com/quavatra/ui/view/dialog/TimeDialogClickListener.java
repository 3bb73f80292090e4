/*
 * Finishes a TimeSettingDialog. Index 0 fills the dialog's own TimeData from the repeat box and
 * the two wheels, packs the selected days into a bit mask and passes that same object to the
 * callback; any other index passes null. Both paths close the dialog, even when no callback is
 * set.
 */
package quavatra.qh.com.quavatra.ui.view.dialog;

import android.view.View;

import java.util.ArrayList;

import quavatra.qh.com.quavatra.bean.ChooseColorBean;
import quavatra.qh.com.quavatra.bean.TimeData;

public final class TimeDialogClickListener implements View.OnClickListener {

  public TimeDialogClickListener(TimeSettingDialog dialog, int index) {
    this.index = index;
    this.dialog = dialog;
  }

  public final int               index;
  public final TimeSettingDialog dialog;

  @Override
  public final void onClick(View v) {
    final TimeSettingDialog dialog = this.dialog;
    switch (index) {
      case 0:
        {
          TimeSettingDialog currentDialog = dialog;
          currentDialog.timeData.isNO = currentDialog.repeatBox.isChecked();
          dialog.timeData.isWork = true;
          currentDialog = dialog;
          // The wheels' center items must be decimal strings for parseInt.
          currentDialog.timeData.hour = Integer.parseInt((String) currentDialog.hourWheel.getCenterItem());
          currentDialog = dialog;
          currentDialog.timeData.minite = Integer.parseInt((String) currentDialog.minuteWheel.getCenterItem());
          TimeData timeData = dialog.timeData;
          // 每个选中的日期对应一个位：2, 4, 8 ... 128
          int item = 0;
          ArrayList items = dialog.dayAdapter.items;
          int i = 0;
          // Day i sets bit i+1, that is 2 << i, so value 1 is never used. Example: days 0 and 2
          // selected give 2 + 8 = 10, and all seven give 254; entries past index 6 add nothing.
          while (i < items.size()) {
            switch (i) {
              case 0:
                // This uses assignment rather than +=, which gives the same result because item is
                // still 0 at index 0.
                if (((ChooseColorBean) items.get(i)).isSelect) item = 0 + 2;
                break;
              case 1:
                if (((ChooseColorBean) items.get(i)).isSelect) item += 4;
                break;
              case 2:
                if (((ChooseColorBean) items.get(i)).isSelect) item += 8;
                break;
              case 3:
                if (((ChooseColorBean) items.get(i)).isSelect) item += 16;
                break;
              case 4:
                if (((ChooseColorBean) items.get(i)).isSelect) item += 32;
                break;
              case 5:
                if (((ChooseColorBean) items.get(i)).isSelect) item += 64;
                break;
              case 6:
                if (((ChooseColorBean) items.get(i)).isSelect) item += 128;
                break;
            }
            i++;
          }
          timeData.daydata = item;
          OnTimeSelectListener callback2 = dialog.callback;
          if (callback2 != null) {

            // The receiver gets the dialog's TimeData object itself, so later changes to it are
            // visible on both sides.
            callback2.onTimeSelected(dialog.timeData);
          }
          dialog.dismiss();
        }
        break;
      default:
        {
          OnTimeSelectListener callback3 = dialog.callback;
          if (callback3 != null) {

            callback3.onTimeSelected(null);
          }

          dialog.dismiss();
        }
        break;
    }
  }
}
