/*
 * Handles item clicks for three lists, chosen by mode: 0 is the device list of a TimingSMFragment,
 * 1 is its list of timing slots, and any other value is the song list of a MusicSMFragment. A
 * device click records the chosen key, updates the header and slot list, and may fire a gateway
 * command. A slot click opens TimeSettingDialog with a TimeDialogCallback that applies the result.
 * A song click starts, toggles or switches playback through the fragment's own player methods. The
 * fragment field is cast by mode, so modes 0 and 1 need a TimingSMFragment and any other mode
 * needs a MusicSMFragment, or a ClassCastException follows.
 */
package quavatra.com.quavatra.ui.fragment.sm;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import app.mqtt.DeviceCommandTask;
import app.mqtt.MqttDeviceManager;

import quavatra.qh.com.quavatra.base.BaseFragment;
import quavatra.qh.com.quavatra.bean.BindDevData;
import quavatra.qh.com.quavatra.bean.TimeData;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSMViewModel;
import quavatra.qh.com.quavatra.ui.view.dialog.TimeSettingDialog;
import quavatra.qh.com.quavatra.utils.ToastUtils;
import quavatra.qh.com.techlifepro.R;

public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final int mode;
    public final BaseFragment fragment;
    public ItemClickListener(BaseFragment fragment,int type) {
        this.mode=type;
        this.fragment = fragment;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (mode){
            case 0:
                // Rows whose tag is null are ignored, and a tag of any other type throws
                // ClassCastException.
                TagHolder holder = (TagHolder) view.getTag();
                // A tagged row hides the picker, stores holder.mac as selectedKey, marks the row
                // selected and shows the slot list. It then reloads the slots for that key before
                // the slot adapter redraws, so the list shows that device's schedule.
                if (holder != null) {
                    ((TimingSMFragment)this.fragment).binding.deviceLayout.setVisibility(View.GONE);
                    ((TimingSMFragment)this.fragment).binding.listDevice.setVisibility(View.GONE);
                    ((TimingSMFragment)this.fragment).selectedKey = holder.mac;
                    // Shows the device's rename when the application knows the key, otherwise the
                    // raw key. The "" + prefix turns a null name into the text "null" rather than
                    // throwing.
                    if (((TimingSMFragment)this.fragment).application.devices.containsKey(((TimingSMFragment)this.fragment).selectedKey)) {
                        BindDevData bindDevData = (BindDevData) ((TimingSMFragment)this.fragment).application.devices.get(((TimingSMFragment)this.fragment).selectedKey);
                        if (bindDevData != null) {
                            TextView nameView = ((TimingSMFragment)this.fragment).binding.selectDeviceText;
                            nameView.setText("" + bindDevData.deviceReName);
                        }
                    } else {
                        ((TimingSMFragment)this.fragment).binding.selectDeviceText.setText("" + ((TimingSMFragment)this.fragment).selectedKey);
                    }
                    ((TimingSMFragment)this.fragment).listAdapter.selectedIndex=position;
                    ((TimingSMFragment)this.fragment).listAdapter.notifyDataSetChanged();
                    ((TimingSMFragment)this.fragment).binding.listTiming.setVisibility(View.VISIBLE);
                    // The command is sent only when Wi-Fi is enabled and the device's gateway is
                    // ready. The code then looks up, in order, the gateway key in deviceToGateway,
                    // the exclusion map and the MqttDeviceManager for that gateway, and any
                    // missing link silently skips the command.
                    if(((TimingSMFragment)this.fragment).activity.viewModel.wifiEnabled&& ((TimingSMFragment)this.fragment).activity.viewModel.isGatewayDeviceReady(((TimingSMFragment)this.fragment).selectedKey)){
                        ControlSMViewModel viewModel=((TimingSMFragment)this.fragment).activity.viewModel;
                        String key=((TimingSMFragment)this.fragment).selectedKey;
                        if (viewModel.deviceToGateway.containsKey(key)) {
                            String groupServer = (String) viewModel.deviceToGateway.get(key);
                            if (!viewModel.excludedDevices.containsKey(key)) {
                                if (viewModel.gatewayManagers.containsKey(groupServer)) {
                                    MqttDeviceManager controller = (MqttDeviceManager) viewModel.gatewayManagers.get(groupServer);
                                    if (controller != null) {
                                        // DeviceCommandTask runs on its own thread, so this click
                                        // handler returns without waiting for it.
                                        Thread t = new Thread(new DeviceCommandTask(controller, key, 0));
                                        t.start();
                                    }
                                }
                            }
                        }
                    }
                    ((TimingSMFragment)this.fragment).loadTimeSlots();
                    ((TimingSMFragment)this.fragment).adapter.notifyDataSetChanged();
                }
                break;
            case 1:
                // A slot can only be edited after a device is picked; with no key, or an empty
                // one, the user gets a toast instead.
                if (!"".equals(((TimingSMFragment)this.fragment).selectedKey) && ((TimingSMFragment)this.fragment).selectedKey != null) {
                    // 获取该位置的时间配置
                    if (((TimingSMFragment)this.fragment).timeSlots.containsKey(position)) {
                        // An existing slot is edited in place: the key and index are stamped onto
                        // the stored TimeData, and callback mode 0 applies the change. A null
                        // entry stored under the position opens nothing.
                        TimeData timeData = (TimeData) ((TimingSMFragment)this.fragment).timeSlots.get(position);
                        if(timeData != null){
                            timeData.mac = ((TimingSMFragment)this.fragment).selectedKey;
                            timeData.index = position;
                            new TimeSettingDialog(this.fragment.getActivity(), timeData, new TimeDialogCallback(this, 0)).show();
                        }
                    }
                    else {
                        // An empty position gets a fresh TimeData carrying only the key and index,
                        // and callback mode 1 confirms it.
                        TimeData timeData = new TimeData();
                        timeData.mac = ((TimingSMFragment)this.fragment).selectedKey;
                        timeData.index = position;
                        new TimeSettingDialog(this.fragment.getActivity(), timeData, new TimeDialogCallback(this, 1)).show();
                    }
                } else {
                    ToastUtils.showToast(((TimingSMFragment)this.fragment).getString(R.string.select_device));
                }
                break;
            default:
                ((MusicSMFragment)this.fragment).clickSetMode = false;
                // A currentPosition of -1 means no song has been chosen yet, so the first click
                // always starts playback. clickSetMode is cleared before either path runs.
                if (((MusicSMFragment)this.fragment).currentPosition == -1) {
                    ((MusicSMFragment)this.fragment).currentPosition = position;
                    ((MusicSMFragment)this.fragment).playCurrent();
                    ((MusicSMFragment)this.fragment).resumeVisualizer();
                    ((MusicSMFragment)this.fragment).songAdapter.setSelectedPosition(((MusicSMFragment)this.fragment).currentPosition);  // 更新选中项
                } else {
                    if (((MusicSMFragment)this.fragment).currentPosition == position) {
                        // Clicking the song that is already current toggles pause and play, and
                        // only resuming restarts the visualizer.
                        if (((MusicSMFragment)this.fragment).mediaPlayer.isPlaying()) {
                            ((MusicSMFragment)this.fragment).mediaPlayer.pause();
                        } else {
                            ((MusicSMFragment)this.fragment).mediaPlayer.start();
                            ((MusicSMFragment)this.fragment).resumeVisualizer();
                        }
                    } else {
                        ((MusicSMFragment)this.fragment).currentPosition = position;
                        ((MusicSMFragment)this.fragment).playCurrent();
                        ((MusicSMFragment)this.fragment).resumeVisualizer();
                    }
                    ((MusicSMFragment)this.fragment).currentPosition = position;  // 更新选中项
                    ((MusicSMFragment)this.fragment).updatePlayState();  // 更新播放/暂停按钮
                }
                break;
        }
    }
}
