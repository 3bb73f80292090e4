/*
 * Handles a tap on a folder row in CmActivity, whose tag selects the mode. Mode 3 does nothing
 * further. Otherwise it loads the tapped folder's MFolderData and the activity's current
 * MfolderBean through LitePal. Row 0 outside mode 2 marks the bean as favourite and closes the
 * activity. Any other row adds a copy of the bean to the folder, and mode 2 also deletes the
 * original. Apart from the favourite path, it then opens PatternAvtivity with the folder's id and
 * name and finishes CmActivity.
 */
package quavatra.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import org.litepal.LitePal;

import app.callbacks.DispatchListener;

import navigation.ActivityNavigator;

import quavatra.qh.com.quavatra.bean.MFolderData;
import quavatra.qh.com.quavatra.bean.MfolderBean;
import quavatra.qh.com.quavatra.ui.activity.CmActivity;
import quavatra.qh.com.quavatra.ui.activity.PatternAvtivity;

/** Handles a click on a folder row of CmActivity. */
public final class CmClickListener implements View.OnClickListener {
    public final CmAdapter adapter;
    public final CmAdapter.VH holder;
    public final int position;

    public CmClickListener(CmAdapter adapter, CmAdapter.VH holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        CmAdapterListener callback = adapter.itemClickListener;
        if (callback != null) {
            View itemView = holder.itemView;
            CmActivity activity = (CmActivity) ((DispatchListener) callback).owner;
            int mode = activity.tag;
            int position = this.position;
            if (mode == 3) {
                if (position != 0) {
                    activity.adapter.folders.get(position).getId();
                }
            } else {
                // The folder's id is looked up as a MFolderData row; when no row exists this is
                // null, which only skips the addSave below.
                MFolderData data = LitePal.find(MFolderData.class, activity.adapter.folders.get(position).getId());
                MfolderBean bean = LitePal.find(MfolderBean.class, activity.folderId);
                if (bean != null) {
                    bean.getList();
                }
                // With a bean id of 0 or less, or no bean row, nothing is saved, and the click
                // only opens the folder.
                if (activity.folderId > 0L && bean != null) {
                    int currentMode;
                    // Row 0 outside mode 2 is the favourite entry; every other case, including row
                    // 0 in mode 2, falls to the save branch.
                    if (position == 0 && (currentMode = activity.tag) != 2) {
                        if (currentMode != 2 && position == 0) {
                            // Mark the bean as favourite, as a new copy if it already is one.
                            if (bean.isFave) {
                                // getNewThis receives whether the mode is 1, and its result is
                                // saved as another favourite row.
                                MfolderBean newThis = bean.getNewThis(currentMode == 1);
                                newThis.isFave = true;
                                newThis.save();
                            } else {
                                bean.isFave = true;
                                bean.update(bean.getId());
                                bean.save();
                            }
                            activity.finish();
                            return;
                        }
                    } else {
                        if (data != null) {
                            // Mode 1 and the other modes pass different flags to getNewThis; in
                            // mode 2 this copy is what remains once the original is deleted below.
                            data.addSave(bean.getNewThis(activity.tag == 1));
                        }
                        // Mode 2 moves the bean, so the original is deleted.
                        if (activity.tag == 2) {
                            LitePal.delete(MfolderBean.class, activity.folderId);
                        }
                    }
                }
                Bundle bundle = new Bundle();
                // The folder id is cast from long to int because the bundle entry holds an int.
                bundle.putInt("id", (int) activity.adapter.folders.get(position).getId());
                bundle.putString("title", activity.adapter.folders.get(position).getName());
                ActivityNavigator navigator = ActivityNavigator.create(activity, PatternAvtivity.class);
                ((Intent) navigator.intent).putExtra("data", bundle);
                navigator.start();
                activity.finish();
            }
        }
    }
}
