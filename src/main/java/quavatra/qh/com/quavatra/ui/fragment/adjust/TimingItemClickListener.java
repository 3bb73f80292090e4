/*
 * Handles list item clicks for the timing and music screens, with the job chosen by kind and
 * fragment cast to the matching screen. Kind 0 selects a device: it records selectedMac, shows the
 * device's name, marks the row, reveals the timing list and, when broadcasting is on for a device
 * that is on, starts a DeviceCommandTask. Kind 1 opens a TimeSettingDialog for the clicked slot,
 * with a TimeSaveCallback whose kind tells whether the slot already existed. Any other kind plays,
 * pauses or switches tracks in MusicFragment.
 */
package quavatra.qh.com.quavatra.ui.fragment.adjust;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.Hashtable;

import adapter.TimingDeviceAdapter;
import app.mqtt.DeviceCommandTask;
import app.mqtt.MqttDeviceManager;
import quavatra.qh.com.quavatra.base.BaseFragment;
import quavatra.qh.com.quavatra.bean.BindDevData;
import quavatra.qh.com.quavatra.bean.TimeData;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlViewModel;
import quavatra.qh.com.quavatra.ui.view.dialog.TimeSettingDialog;
import quavatra.qh.com.quavatra.utils.ToastUtils;
import quavatra.qh.com.techlifepro.R;

public final class TimingItemClickListener implements AdapterView.OnItemClickListener {

    public final int kind;
    public final BaseFragment fragment;

    public TimingItemClickListener(BaseFragment owner, int kind) {
        this.kind = kind;
        this.fragment = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long rowId) {
        final BaseFragment self = fragment;
        switch (kind) {
        case 0: {
            // The row view's tag must be a DeviceItemTag or null; null makes the click do nothing.
            DeviceItemTag tag = (DeviceItemTag) view.getTag();
            if (tag != null) {
                ((TimingFragment) self).binding.deviceLayout.setVisibility(View.GONE);
                ((TimingFragment) self).binding.listDevice.setVisibility(View.GONE);
                String mac = tag.deviceMac;
                ((TimingFragment) self).selectedMac = mac;
                // The label falls back to the raw MAC when application.devices has no entry for
                // it; a key that is present with a null value leaves the label unchanged.
                if (((TimingFragment) self).application.devices.containsKey(mac)) {
                    BindDevData devData = (BindDevData) ((TimingFragment) self).application.devices.get(mac);
                    if (devData != null) {
                        TextView textView = ((TimingFragment) self).binding.selectDeviceText;
                        StringBuilder sb = new StringBuilder();
                        sb.append("");
                        androidx.fragment.app.s.t(sb, devData.deviceReName, textView);
                    }
                } else {
                    ((TimingFragment) self).binding.selectDeviceText.setText("" + mac);
                }
                TimingDeviceAdapter timingDeviceAdapter = ((TimingFragment) self).deviceAdapter;
                // selectedIndex is set to the clicked position before notifyDataSetChanged, so the
                // redraw sees the new selection.
                timingDeviceAdapter.selectedIndex = pos;
                timingDeviceAdapter.notifyDataSetChanged();
                ((TimingFragment) self).binding.listTiming.setVisibility(View.VISIBLE);
                // The command goes out only through two lookups: deviceKeys maps the MAC to a key,
                // and devices maps that key to its MqttDeviceManager. A MAC listed in
                // hiddenDevices is skipped, and any missing entry stops the chain.
                if (((TimingFragment) self).activity.viewModel.broadcastEnabled
                        && ((TimingFragment) self).activity.viewModel
                                .isDeviceOn(((TimingFragment) self).selectedMac)) {
                    ControlViewModel controlViewModel = ((TimingFragment) self).activity.viewModel;
                    String str = ((TimingFragment) self).selectedMac;
                    Hashtable<String, String> hashtable = controlViewModel.deviceKeys;
                    if (hashtable.containsKey(str)) {
                        String str2 = hashtable.get(str);
                        if (!controlViewModel.hiddenDevices.containsKey(str)) {
                            Hashtable<String, MqttDeviceManager> hashtable2 = controlViewModel.devices;
                            if (hashtable2.containsKey(str2)) {
                                MqttDeviceManager mqttDeviceManager = hashtable2.get(str2);
                                if (mqttDeviceManager != null) {
                                    // The task starts on its own thread, so the click handler
                                    // returns without waiting for it.
                                    new Thread(new DeviceCommandTask(mqttDeviceManager, str, 0)).start();
                                }
                            }
                        }
                    }
                }
                ((TimingFragment) self).refreshList();
                ((TimingFragment) self).timeAdapter.notifyDataSetChanged();
            }
            return;
        }
        case 1:
            // "".equals is false for null, so the null check after it still catches a missing MAC;
            // both an empty and a missing MAC show the select-device toast.
            if (!"".equals(((TimingFragment) self).selectedMac)
                    && ((TimingFragment) self).selectedMac != null) {
                // timeSlots is keyed by list position. An existing slot is edited in place with
                // callback kind 0, and a missing one gets a fresh TimeData with kind 1. A key that
                // is present with a null value opens nothing.
                if (((TimingFragment) self).timeSlots.containsKey(pos)) {
                    TimeData timeData = (TimeData) ((TimingFragment) self).timeSlots.get(pos);
                    if (timeData != null) {
                        // mac and index are overwritten before the dialog opens, so the callback's
                        // startEffect call uses the selected device and this position.
                        timeData.mac = ((TimingFragment) self).selectedMac;
                        timeData.index = pos;
                        new TimeSettingDialog(((TimingFragment) self).getActivity(), timeData,
                                new TimeSaveCallback(this, 0)).show();
                    }
                } else {
                    TimeData timeData2 = new TimeData();
                    timeData2.mac = ((TimingFragment) self).selectedMac;
                    timeData2.index = pos;
                    new TimeSettingDialog(((TimingFragment) self).getActivity(), timeData2,
                            new TimeSaveCallback(this, 1)).show();
                }
            } else {
                ToastUtils.show(((TimingFragment) self).getString(R.string.select_device));
            }
            return;
        default:
            ((MusicFragment) self).playing = false;
            // While currentIndex is -1, the clicked track is prepared, updatePlayState runs and
            // the adapter selects it, without calling refreshPlayback.
            if (((MusicFragment) self).currentIndex == -1) {
                ((MusicFragment) self).currentIndex = pos;
                ((MusicFragment) self).prepareTrack();
                ((MusicFragment) self).updatePlayState();
                ((MusicFragment) self).adapter.setSelectedPosition(((MusicFragment) self).currentIndex);
            } else {
                if (((MusicFragment) self).currentIndex == pos) {
                    // A click on the current track toggles it. A playing track is paused without
                    // updatePlayState, and a paused one is started and then updatePlayState runs.
                    // mediaPlayer must be non-null here.
                    if (((MusicFragment) self).mediaPlayer.isPlaying()) {
                        ((MusicFragment) self).mediaPlayer.pause();
                    } else {
                        ((MusicFragment) self).mediaPlayer.start();
                        ((MusicFragment) self).updatePlayState();
                    }
                } else {
                    ((MusicFragment) self).currentIndex = pos;
                    ((MusicFragment) self).prepareTrack();
                    ((MusicFragment) self).updatePlayState();
                }
                ((MusicFragment) self).currentIndex = pos;
                ((MusicFragment) self).refreshPlayback();
            }
            return;
        }
    }
}
