/*
 * Handles the delete and rename controls on manage-list rows. Both actions need the adapter's
 * swipeHelper, cast to a DispatchListener whose owner is a DragListActivity, and an item set after
 * construction. Deleting a group asks for confirmation through showConfirmDialog with a
 * GroupDialogCallback. Deleting a single device calls moveDeviceToGroup with group 0 and the
 * device's address. Renaming opens an InputDialog wired to a GroupDialogCallback.
 */
package ui.devicelist;

import android.view.View;

import app.callbacks.DispatchListener;
import app.callbacks.GroupDialogCallback;

import quavatra.qh.com.quavatra.bean.MyListData;
import quavatra.qh.com.quavatra.ui.activity.DragListActivity;
import quavatra.qh.com.quavatra.ui.view.dialog.InputDialog;
import quavatra.qh.com.techlifepro.R;

// actionType:
//      0: 删除（组需先确认）
//      其他: 重命名
public final class ItemActionListener implements View.OnClickListener {

    public final ManageListAdapter adapter;
    /**
     * Not set by the constructor. ManageListAdapter assigns it right after creating the listener,
     * and a null item makes onClick do nothing.
     */
    public MyListData item;
    public final int actionType;

    public ItemActionListener(ManageListAdapter adapter, int actionType) {
        this.actionType = actionType;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        switch (actionType) {
            case 0 -> {
                // Arrow-form cases do not fall through, so a delete click never also opens the
                // rename dialog.
                if (item != null && adapter.swipeHelper != null) {
                    DispatchListener swipeHelper = (DispatchListener) adapter.swipeHelper;
                    swipeHelper.getClass();
                    if (item != null) {
                        if (item.isGroup) {
                            DragListActivity activity = (DragListActivity)swipeHelper.owner;
                             // The confirmation text is the localized delete label followed by a
                             // question mark, shown with an empty title.
                             String cancel = ((DragListActivity)swipeHelper.owner).getString(R.string.delete) + "?";
                            String onCancel = activity.getString(R.string.cancel);
                            String cancel2 = activity.getString(R.string.ok);
                            GroupDialogCallback groupDialogCallback = new GroupDialogCallback(swipeHelper,this.item);
                            activity.showConfirmDialog("", cancel, onCancel, cancel2, groupDialogCallback);
                        } else {
                            ((DragListActivity) swipeHelper.owner).moveDeviceToGroup(0, item.addr);
                        }
                    }

                }
            }
            default -> {
                if (item != null && adapter.swipeHelper != null) {
                    DispatchListener swipeHelper = (DispatchListener) adapter.swipeHelper;
                    swipeHelper.getClass();
                    if (item != null) {
                        DragListActivity activity = (DragListActivity) swipeHelper.owner;
                        String title = activity.getString(R.string.Rename);
                        activity.getResources().getString(R.string.cancel);
                        activity.getResources().getString(R.string.ok);

                        GroupDialogCallback groupDialogCallback = new GroupDialogCallback(swipeHelper, this.item);

                        InputDialog inputDialog = new InputDialog(activity, title, "", groupDialogCallback);
                        inputDialog.show();
                    }
                }
            }
        }
    }
}
