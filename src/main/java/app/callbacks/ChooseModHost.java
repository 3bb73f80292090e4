package app.callbacks;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.youth.banner.listener.OnPageChangeListener;

import app.ui.picker.OnColorPickedListener;
import adapter.ControlClickListener;
import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.bean.MyColor;
import quavatra.qh.com.quavatra.ui.activity.DownLoadActivity;
import quavatra.qh.com.quavatra.ui.activity.NewFolderActivity;
import quavatra.qh.com.quavatra.ui.activity.PatternAvtivity;
import quavatra.qh.com.quavatra.ui.fragment.hc.AdjustSmHcFragment;
import quavatra.qh.com.quavatra.ui.fragment.hc.ModSmHcFragment;
import quavatra.qh.com.quavatra.ui.view.dialog.ConfirmCancelListener;
import quavatra.qh.com.quavatra.ui.view.dialog.ConfirmDialog;
import quavatra.qh.com.quavatra.ui.view.dialog.SelectListDialog;
import quavatra.qh.com.techlifepro.R;
import quavatra.ui.adapter.ChooseModCallback;
import quavatra.ui.adapter.DialogMarker;
import quavatra.ui.adapter.PatternActionListener;
import util.PrefsUtil;

/**
 * One listener for many owners; type picks the role and owner (also read as target) is what it
 * acts for:
 * 3, 4, 5 the MQTT device listener of ControlSMViewModel, ControlSmHcViewModel and ControlViewModel
 * (MqttDeviceManager.listener), whose events go to the open control screen's handler;
 * 9 the "no devices yet" dialog of the home list (DeviceListCallback);
 * 10 the RGB dialog of the HC adjust page (ControlClickListener);
 * 11 the folder grid of ModSmHcFragment;
 * 12 the page listener of AlexaActivity's introduction pages (ConfirmDialog);
 * 13 the row listener of a ChooseModDialog, read by ChooseModClickListener;
 * 14 the row listener of a SelectListDialog, read by DialogSelectClickListener.
 */
public final class ChooseModHost implements ChooseModCallback, DialogMarker, PatternActionListener,
        OnColorPickedListener, ConfirmCancelListener, OnPageChangeListener {
    public final int type;
    public final Object owner;
    public final Object target;

    public ChooseModHost(int type, Object owner) {
        this.type = type;
        this.owner = owner;
        this.target = owner;
    }

    /**
     * A light's type and firmware: message 1016 lets the control screen check for a newer
     * firmware.
     */
    public void onDeviceInfo(String mac, int firmware, int devtype, int devtype1) {
        switch (this.type) {
            case 3:
            case 4:
            case 5:
                if (MyApplication.activityHandler != null) {
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putString("mac", mac);
                    bundle.putString("type", String.valueOf(devtype));
                    bundle.putString("mod", String.valueOf(firmware));
                    bundle.putInt("devicev1", devtype1);
                    message.what = 1016;
                    message.setData(bundle);
                    MyApplication.activityHandler.sendMessage(message);
                }
                return;
        }
    }

    /**
     * The screens read online state from the manager, so a change refreshes the timer page and
     * redraws the list (message 0).
     */
    public void onOnlineChanged(String mac, boolean online) {
        switch (this.type) {
            case 3:
            case 4:
            case 5:
                if (MyApplication.activityHandler != null) {
                    MyApplication.activityHandler.sendEmptyMessage(0);
                }
                return;
        }
    }

    /**
     * A light's upgrade result: message 1017 closes the control screen's wait dialog with
     * wifiop_ok; the light's details screen (application.handler) closes on 201 or is told 202.
     */
    public void onResult(boolean success) {
        switch (this.type) {
            case 3:
            case 4:
            case 5:
                if (success && MyApplication.activityHandler != null) {
                    MyApplication.activityHandler.sendEmptyMessage(1017);
                }
                if (MyApplication.instance.handler != null) {
                    MyApplication.instance.handler.sendEmptyMessage(success ? 201 : 202);
                }
                return;
        }
    }

    /**
     * A light's reset result: the control screen redraws (message 3); the light's details screen
     * unbinds it and closes on 0, or reports the failure on 1.
     */
    public void onStateReported(String mac, boolean on) {
        switch (this.type) {
            case 3:
            case 4:
            case 5:
                if (MyApplication.activityHandler != null) {
                    MyApplication.activityHandler.sendEmptyMessage(3);
                }
                if (MyApplication.instance.handler != null) {
                    MyApplication.instance.handler.sendEmptyMessage(on ? 0 : 1);
                }
                return;
        }
    }

    @Override
    public void onCancel() {
        switch (this.type) {
            case 9:
                // "Do not remind": any non-empty value stops the prompt.
                PrefsUtil.put("1", "isprompt");
                return;
        }
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onColorPicked(int color, boolean fromUser) {
        switch (this.type) {
            case 10: {
                // An unchanged colour only refreshes the page; a picked one is sent with the
                // current brightness (0 sent as 1).
                AdjustSmHcFragment fragment = ((ControlClickListener) this.target).fragment;
                if (!fromUser) {
                    fragment.updateColor(color, false);
                } else {
                    int brightness = fragment.proSeekBar.getProgress();
                    if (brightness <= 0) {
                        brightness = 1;
                    }
                    AdjustSmHcFragment.applyColor(fragment, new MyColor(color, (byte) 0, (byte) 0, brightness), false, true);
                }
                return;
            }
        }
    }

    @Override
    public void onItemSelected(int position) {
        switch (this.type) {
            case 11: {
                // Positions 0 and 1 are the fixed download and new-folder entries; from 2 on a
                // folder opens its patterns.
                ModSmHcFragment fragment = (ModSmHcFragment) this.target;
                if (position == 0) {
                    fragment.startActivity(new Intent(fragment.getActivity(), DownLoadActivity.class));
                } else if (position == 1) {
                    fragment.startActivity(new Intent(fragment.getActivity(), NewFolderActivity.class));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", (int) fragment.folderAdapter.getItem(position).getId());
                    bundle.putString("title", fragment.folderAdapter.getItem(position).getName());
                    bundle.putInt("way", fragment.activity.way);
                    fragment.startActivity(new Intent(fragment.getActivity(), PatternAvtivity.class).putExtra("data", bundle));
                }
                return;
            }
        }
    }

    @Override
    public void onItemRemoved(int position) {
        switch (this.type) {
            case 11: {
                // A long press on a folder offers edit and delete (DialogSelectClickListener, 6).
                if (position <= 1) {
                    return;
                }
                ModSmHcFragment fragment = (ModSmHcFragment) this.target;
                new SelectListDialog(fragment.getActivity(), fragment.getString(R.string.select), fragment.menuItems,
                        new androidx.appcompat.app.n_2(position, 6, this)).show();
                return;
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        switch (this.type) {
            case 12: {
                // The button reads "next" until the last introduction page, then "OK".
                ConfirmDialog dialog = (ConfirmDialog) this.target;
                int[] resIds = dialog.resIds;
                dialog.confirmButton.setText(position == resIds.length - 1 ? R.string.ok : R.string.ptp_next);
                return;
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
