/*
 * Handles two kinds of click on the BLE device list screen, chosen by the kind fixed at
 * construction. Kind 0 sends the checked devices to the Wi-Fi setup screen and closes the list.
 * Any other kind copies the select-all checkbox state onto every device row.
 */
package app.callbacks;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import quavatra.qh.com.quavatra.ui.activity.BleListActivity;
import quavatra.qh.com.quavatra.ui.activity.SetESPWifiActivity;
import quavatra.qh.com.quavatra.utils.ToastUtils;
import quavatra.qh.com.techlifepro.R;
import ui.devicelist.DeviceListAdapter;

public final class ClickHandler implements View.OnClickListener {

  public final int kind;
  public final BleListActivity activity;


  public ClickHandler(BleListActivity activity, int which){
    this.kind = which;
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    switch (kind) {
      case 0:
          // A positive tag on the activity makes the continue click do nothing.
          if (activity.tag > 0) {
              return;
          }
          activity.deviceAdapter.getCheckedDevices();
          if (activity.deviceAdapter
                  .getCheckedDevices()
                  .size()
                  <= 0) {
              ToastUtils.show(
                      activity.getString(R.string.select_device));
              return;
          }
          Intent intent = new Intent(activity, SetESPWifiActivity.class);
          Bundle bundle = new Bundle();
          // The setup screen receives one bundle under "bleDevice", holding a null "data" entry
          // and the checked devices under "datalist".
          bundle.putParcelable("data", null);
          bundle.putParcelableArrayList(
                  "datalist", activity.deviceAdapter.getCheckedDevices());
          intent.putExtra("bleDevice", bundle);
          activity.startActivity(intent);
          // The list screen is finished right after setup starts, so pressing back does not return
          // to it.
          activity.finish();
          activity.dismissLoading();

        break;
      default:
          DeviceListAdapter appInfoAdapter = activity.deviceAdapter;
          // The checkbox is read during the click, so every row takes its current state;
          // notifyDataSetChanged then redraws them all.
          boolean isSelectAll = activity.binding.checkSelectAll.isChecked();

          // 遍历所有条目，设置选中状态
          for (int i = 0; i < appInfoAdapter.devices.size(); i++) {
            appInfoAdapter.devices.get(i).ischeck = isSelectAll;
          }
          appInfoAdapter.notifyDataSetChanged();

        break;
    }
  }
  
  
}
