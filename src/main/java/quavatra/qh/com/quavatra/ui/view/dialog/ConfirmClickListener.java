/*
 * Handles the buttons of an InputDialog: action 0 only closes it, and any other action reads the
 * typed text and routes it by the dialog's tag. A tag that is not a DispatchListener gets the raw
 * text. A DispatchListener is switched on its kind, and each kind casts its owner to the matching
 * type and checks the value. It then posts a message to MyApplication.activityHandler with the
 * device mac and updates a screen field, or writes a password frame to a BLE device. A value that
 * fails its check shows a toast and returns, so the dialog stays open for another try.
 */
package quavatra.qh.com.quavatra.ui.view.dialog;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import app.callbacks.BindActivityClickListener;
import app.callbacks.BindHcClickListener;
import app.callbacks.BleNotifyHandler;
import app.callbacks.DispatchListener;
import ble.command.BleCommands;

import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.bean.MyBleDevice;
import quavatra.qh.com.quavatra.ui.activity.BleListActivity;
import quavatra.qh.com.quavatra.utils.ToastUtils;
import quavatra.qh.com.techlifepro.R;

public final class ConfirmClickListener implements View.OnClickListener {

  public ConfirmClickListener(InputDialog dialog, int type) {
    this.actionType = type;
    this.dialog = dialog;
  }

  public final int         actionType;
  public final InputDialog dialog;

  @Override
  public final void onClick(View v) {
    final InputDialog dialog = this.dialog;
    switch (actionType) {
      case 0:
        {
          dialog.dismiss();
        }
        break;
      default:
        {
          // BindDialogCallback, BindHcDialogCallback and GroupDialogCallback take the text, even
          // empty, and check it themselves; the dialog then closes.
          if (dialog.tag != null && !(dialog.tag instanceof DispatchListener)) {
            dialog.tag.onInputConfirmed(dialog.input.getText().toString());
            dialog.dismiss();
            break;
          }
          // A DispatchListener tag: with empty input nothing happens and the dialog stays open.
          final DispatchListener listener = (DispatchListener) dialog.tag;
          // A null tag also ends here: casting null yields null, so nothing runs and the dialog
          // stays open.
          if (listener != null && !TextUtils.isEmpty(dialog.input.getText())) {
            String resultValue = dialog.input.getText().toString();

            // kind decides both the owner's type and the rule applied to the value.
            switch (listener.kind) {
              case 5:
                BindActivityClickListener listener2 = (BindActivityClickListener) listener.owner;
                // Kinds 5 and 11 require exactly four characters: "1234" passes, while "123" and
                // "12345" both get the input_num toast.
                if (TextUtils.isEmpty(resultValue) || resultValue.length() != 4) {
                  ToastUtils.show(listener2.activity.getString(R.string.input_num));
                  return;
                } else {
                  // Message 1013 carries the mac and the new password. The screen's pwdText is
                  // updated when the message is queued, without waiting for any reply.
                  Message message = new Message();
                  Bundle bundle = new Bundle();
                  bundle.putString("mac", listener2.activity.macAddress);
                  bundle.putString("pwd", resultValue);
                  message.what = 1013;//密码修改
                  message.setData(bundle);
                  MyApplication.activityHandler.sendMessage(message);
                  listener2.activity.binding.pwdText.setText(resultValue);
                  dialog.dismiss();
                }
                break;
              case 7:
                // The text is parsed before the range check, so it must hold a decimal int value
                // for Integer.parseInt.
                int checkResultTime = Integer.parseInt(resultValue);
                BindHcClickListener listener22 = (BindHcClickListener) listener.owner;
                // The accepted range is 6 to 65534 inclusive: 6 and 65534 are sent, while 5 or
                // 65535 gets the points_length toast.
                if (checkResultTime >= 6 && checkResultTime <= 65534) {
                  Message hcTimeMessage = new Message();
                  Bundle hcTimeBundle = new Bundle();
                  hcTimeBundle.putString("mac", listener22.activity.mac);
                  // Both 1018 branches fill one field and set typeMod, rgb, isNeedPwd and the
                  // other numeric field to -1; here only time carries a value.
                  hcTimeBundle.putInt("typeMod", -1);
                  hcTimeBundle.putInt("time", checkResultTime);
                  hcTimeBundle.putInt("rgb", -1);
                  hcTimeBundle.putInt("num", -1);
                  hcTimeBundle.putInt("isNeedPwd", -1);
                  hcTimeMessage.what = 1018;
                  hcTimeMessage.setData(hcTimeBundle);
                  listener22.activity.binding.eighthText.setText(resultValue);
                  MyApplication.activityHandler.sendMessage(hcTimeMessage);
                } else {
                  ToastUtils.show(listener22.activity.getString(R.string.points_length));
                  return;
                }
                break;
              case 9:
                int checkResultCount = Integer.parseInt(resultValue);
                BindHcClickListener listener222 = (BindHcClickListener) listener.owner;
                // The count must lie in 5..1024 inclusive; 4 or 1025 gets the same points_length
                // toast as the time branch.
                if (checkResultCount >= 5 && checkResultCount <= 1024) {
                  Message countMessage = new Message();
                  Bundle countBundle = new Bundle();
                  countBundle.putString("mac", listener222.activity.mac);
                  countBundle.putInt("typeMod", -1);
                  countBundle.putInt("time", -1);
                  countBundle.putInt("rgb", -1);
                  countBundle.putInt("num", checkResultCount);
                  countBundle.putInt("isNeedPwd", -1);
                  countMessage.what = 1018;
                  countMessage.setData(countBundle);
                  listener222.activity.binding.subText.setText(resultValue);
                  MyApplication.activityHandler.sendMessage(countMessage);
                } else {
                  ToastUtils.show(listener222.activity.getString(R.string.points_length));
                  return;
                }
                break;
              case 11:
                BindHcClickListener listener2222 = (BindHcClickListener) listener.owner;
                if (TextUtils.isEmpty(resultValue) || resultValue.length() != 4) {
                  ToastUtils.show(listener2222.activity.getString(R.string.input_num));
                  return;
                } else {
                  Message pwdMessage = new Message();
                  Bundle pwdBundle = new Bundle();
                  pwdBundle.putString("mac", listener2222.activity.mac);
                  pwdBundle.putString("pwd", resultValue);
                  pwdMessage.what = 1013;
                  pwdMessage.setData(pwdBundle);
                  MyApplication.activityHandler.sendMessage(pwdMessage);
                  listener2222.activity.binding.fifthText.setText(resultValue);
                  dialog.dismiss();
                }
                break;
              case 12:
                BleNotifyHandler listener22222 = (BleNotifyHandler) listener.owner;
                // Kind 12 only rejects fewer than four characters, so five or more are accepted,
                // unlike kinds 5 and 11.
                if (TextUtils.isEmpty(resultValue) || resultValue.length() < 4) {
                  ToastUtils.show(((BleListActivity) listener22222.activity).getString(R.string.input_num));
                  return;
                } else {
                  // The dialog is closed first. Then a frame from buildPasswordFrame(0, value) is
                  // written straight to the owner's device through BleListActivity, not through
                  // activityHandler.
                  dialog.dismiss();
                  ((BleListActivity) listener22222.activity).writeBytes((MyBleDevice) listener22222.device, BleCommands.getInstance().buildPasswordFrame(0, resultValue));
                }
                break;
              default:
                // Kinds 4, 10 and 21 are handled by DispatchListener itself.
                listener.onInputConfirmed(resultValue);
                break;
            }
            // This runs after every kind whose value passed its check; a rejected value returns
            // earlier and leaves the dialog open.
            dialog.dismiss();
          }
        }
        break;
    }
  }
}
