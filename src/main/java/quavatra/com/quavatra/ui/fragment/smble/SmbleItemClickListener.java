/*
 * Handles taps on three lists, chosen by mode: 0 is the device list and 1 the timer-slot list of a
 * TimingSMbleFragment, and any other value is the song list of a MusicSMbleFragment. owner is cast
 * to the fragment type the mode implies, so pairing a mode with the other fragment throws
 * ClassCastException. Device taps select a device and reload its timers. Slot taps open a
 * TimeSettingDialog whose TimeDataSaveCallback points back to this listener. Song taps start,
 * switch or pause playback.
 */
package quavatra.com.quavatra.ui.fragment.smble;

import android.view.View;
import android.widget.AdapterView;

import ble.command.BleCommands;
import quavatra.qh.com.quavatra.base.BaseFragment;
import quavatra.qh.com.quavatra.bean.TimeData;
import quavatra.qh.com.quavatra.ui.view.dialog.TimeSettingDialog;
import quavatra.qh.com.techlifepro.R;
import quavatra.qh.com.quavatra.utils.ToastUtils;

public final class SmbleItemClickListener implements AdapterView.OnItemClickListener {

    public final int mode;

    public final BaseFragment owner;

    public SmbleItemClickListener(BaseFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        switch (mode) {
            case 0:
                // Rows carry a DeviceTag; a row with no tag is ignored.
                DeviceTag tag = (DeviceTag) view.getTag();
                if (tag != null) {
                    ((TimingSMbleFragment)owner).binding.deviceLayout.setVisibility(View.GONE);
                    ((TimingSMbleFragment)owner).binding.listDevice.setVisibility(View.GONE);
                    ((TimingSMbleFragment)owner).selectedMac = tag.mac;
                    ((TimingSMbleFragment)owner).binding.selectDeviceText.setText("" + tag.label);
                    ((TimingSMbleFragment)owner).deviceAdapter.selectedIndex = position;
                    ((TimingSMbleFragment)owner).deviceAdapter.notifyDataSetChanged();
                    ((TimingSMbleFragment)owner).binding.listTiming.setVisibility(View.VISIBLE);
                    // The refresh request is only sent while the view model reports enabled; the
                    // local timer list is reloaded either way.
                    boolean enable = ((TimingSMbleFragment)owner).activity.viewModel.enabled;
                    // Asks the light for its timer table; the answer lands in bytesCache.
                    if (enable) ((TimingSMbleFragment)owner).activity.viewModel.sendBytes(((TimingSMbleFragment)owner).activity.viewModel.getDevice(tag.mac), BleCommands.buildRefreshCommand());
                    ((TimingSMbleFragment)owner).loadDeviceTimes();
                    ((TimingSMbleFragment)owner).timeAdapter.notifyDataSetChanged();
                }
                return;
            case 1:
                // A timer can only be edited once a device is chosen, so a null or empty
                // selectedMac shows a prompt instead. "".equals(null) is false, so a null mac
                // reaches the second test.
                if (!"".equals(((TimingSMbleFragment)owner).selectedMac) && ((TimingSMbleFragment)owner).selectedMac != null) {
                    // timeDataMap is keyed by list position. An existing entry is stamped in place
                    // with the current mac and index and opened with callback action 0. A key
                    // mapped to null opens nothing.
                    if (((TimingSMbleFragment)owner).timeDataMap.containsKey(position)) {
                        final TimeData data = (TimeData) ((TimingSMbleFragment)owner).timeDataMap.get(position);
                        if (data != null) {
                            data.mac = ((TimingSMbleFragment)owner).selectedMac;
                            data.index = position;
                            (new TimeSettingDialog(((TimingSMbleFragment)owner).getActivity(), data, new TimeDataSaveCallback(this, 0))).show();
                        }
                    } else {
                        // For an empty slot, a fresh TimeData for this position opens with
                        // callback action 1.
                        final TimeData data = new TimeData();
                        data.mac = ((TimingSMbleFragment)owner).selectedMac;
                        data.index = position;
                        (new TimeSettingDialog(((TimingSMbleFragment)owner).getActivity(), data, new TimeDataSaveCallback(this, 1))).show();
                    }
                } else {
                    ToastUtils.show(((TimingSMbleFragment)owner).getString(R.string.select_device));
                }
                return;
            default:
                ((MusicSMbleFragment)owner).userSwitching = false;
                // -1 means no song is chosen yet. The first tap plays the song and also marks it
                // in songAdapter; later taps call updatePlayState instead.
                if (((MusicSMbleFragment)owner).currentIndex == -1) {
                    ((MusicSMbleFragment)owner).currentIndex = position;
                    ((MusicSMbleFragment)owner).playCurrentSong();
                    ((MusicSMbleFragment)owner).resumeVisualizer();
                    ((MusicSMbleFragment)owner).songAdapter.setSelectedPosition(((MusicSMbleFragment)owner).currentIndex);
                } else {
                    if (((MusicSMbleFragment)owner).currentIndex != position) {
                        ((MusicSMbleFragment)owner).currentIndex = position;
                        ((MusicSMbleFragment)owner).playCurrentSong();
                        ((MusicSMbleFragment)owner).resumeVisualizer();
                    } else if (((MusicSMbleFragment)owner).mediaPlayer.isPlaying()) {
                        ((MusicSMbleFragment)owner).mediaPlayer.pause();
                    } else {
                        ((MusicSMbleFragment)owner).mediaPlayer.start();
                        ((MusicSMbleFragment)owner).resumeVisualizer();
                    }
                    ((MusicSMbleFragment)owner).currentIndex = position;
                    ((MusicSMbleFragment)owner).updatePlayState();
                }
        }
    }
}
