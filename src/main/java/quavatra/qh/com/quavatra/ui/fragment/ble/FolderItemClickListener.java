/*
 * Serves two callers, with the owner cast to whatever each method needs. As a
 * PatternActionListener for ModSmHcBleFragment, rows 0 and 1 open the download and new-folder
 * screens, later rows open the pattern screen for that item, and removing a row past the first two
 * opens a menu dialog. As an OnColorPickedListener, mode 0 sends picks to a ConfirmDialog's
 * AdjustBleFragment and any other mode to an AdjustClickListener's AdjustSmHcBleFragment. An owner
 * of the wrong type for the method called fails with ClassCastException.
 */
package quavatra.qh.com.quavatra.ui.fragment.ble;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import navigation.ActivityNavigator;
import quavatra.qh.com.quavatra.bean.MyColor;
import quavatra.qh.com.quavatra.ui.activity.DownLoadActivity;
import quavatra.qh.com.quavatra.ui.activity.NewFolderActivity;
import quavatra.qh.com.quavatra.ui.activity.PatternAvtivity;
import quavatra.ui.adapter.PatternActionListener;
import quavatra.qh.com.quavatra.ui.view.dialog.SelectListDialog;
import quavatra.qh.com.techlifepro.R;
import app.ui.picker.OnColorPickedListener;

public final class FolderItemClickListener implements OnColorPickedListener, PatternActionListener {
    public final int mode;
    /**
     * Stored as the plain interface type and cast in each method.
     */
    public final View.OnClickListener owner;

    public FolderItemClickListener(View.OnClickListener owner,int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onItemSelected(int position) {
        ModSmHcBleFragment mod = (ModSmHcBleFragment) owner;
        if(position == 0){
            ActivityNavigator.from(mod.getActivity(), DownLoadActivity.class).start();
        }else if(position == 1){
            ActivityNavigator.from(mod.getActivity(), NewFolderActivity.class).start();
        }else{
            Bundle bundle = new Bundle();
            // The item id is narrowed to int. The extras reach the new screen as one bundle under
            // "data".
            bundle.putInt("id", (int) mod.adapter.getItem(position).getId());
            bundle.putString("title",  mod.adapter.getItem(position).getName());
            // way comes from the owning fragment's activity and is passed on unchanged.
            bundle.putInt("way",  mod.activity.way);
            ActivityNavigator navigator = ActivityNavigator.from(mod.getActivity(), PatternAvtivity.class);
            ((Intent) navigator.intent).putExtra("data", bundle);
            navigator.start();
        }
    }

    @Override
    public void onColorPicked(int color, boolean z) {
        switch (mode){
            case 0:
                ConfirmDialog confirmDialog = ((ConfirmDialog)owner);
                // When the flag is false the colour is only applied through applyColor. When it is
                // true, it is sent with the brightness bar raised to at least 1.
                if (!z) {
                    confirmDialog.fragment.applyColor(color, false);
                } else {
                    int bright = confirmDialog.fragment.brightnessSeekBar.getProgress();
                    if (bright <= 0) {
                        bright = 1;
                    }
                    MyColor c = new MyColor(color, (byte) 0, (byte) 0, bright);
                    AdjustBleFragment.sendAdjustedColor(confirmDialog.fragment, c, false, confirmDialog.fragment.tempSeekBar.getProgress(), true);
                }
                break;
            default:
                AdjustClickListener adjustClickListener = (AdjustClickListener)owner;
                if (!z) {
                    adjustClickListener.fragment.updateColor(color, false);
                }else {
                    // The SmHc fragment takes its brightness from seekBarPro, raised to at least 1
                    // in the same way.
                    int progress = adjustClickListener.fragment.seekBarPro.getProgress();
                    if (progress <= 0) {
                        progress = 1;
                    }
                    MyColor c = new MyColor(color, (byte) 0, (byte) 0, progress);
                    adjustClickListener.fragment.tempSeekBar.getProgress();
                    AdjustSmHcBleFragment.sendColor(adjustClickListener.fragment, c, false, true);
                }
                break;
        }
    }

    @Override
    public void onItemRemoved(int position) {
        // The first two rows are the fixed download and new-folder entries, so they never open the
        // remove menu.
        if (position <= 1) {
            return;
        }

        ModSmHcBleFragment mod = (ModSmHcBleFragment) owner;
        // The dialog lists menuItems under the "select" title, and the row position goes to the
        // callback together with this listener.
        new SelectListDialog(mod.getActivity(), mod.getString(R.string.select), mod.menuItems, new androidx.appcompat.app.n_2(position, 7, this)).show();
    }
}
