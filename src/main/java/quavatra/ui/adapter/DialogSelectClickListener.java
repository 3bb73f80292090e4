/*
 * Runs the action chosen in a SelectListDialog for one folder of a mode list. The adapter's
 * listener leads to the dialog, and the dialog's callback gives the branch value b, the folder
 * index c and the host object d. Value 6 acts on a ModSmHcFragment and any other value acts on a
 * ModSmHcBleFragment. Option 0 opens NewFolderActivity to edit the folder. Option 1 deletes the
 * folder, through a server request when it has a typeId or through the local LitePal row
 * otherwise. Whenever the listener is set, the dialog is dismissed afterwards.
 */
package quavatra.ui.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import org.litepal.LitePal;

import java.util.Map;

import navigation.ActivityNavigator;
import adapter.ResourceObserver;
import app.api.RequestParams;
import app.callbacks.ChooseModHost;
import quavatra.qh.com.quavatra.bean.MFolderData;
import quavatra.qh.com.quavatra.bean.basebean.ParamsBuilder;
import quavatra.qh.com.quavatra.ui.activity.NewFolderActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ModViewModel;
import quavatra.qh.com.quavatra.ui.fragment.hc.ModSmHcFragment;
import quavatra.qh.com.quavatra.ui.fragment.ble.FolderItemClickListener;
import quavatra.qh.com.quavatra.ui.fragment.ble.ModSmHcBleFragment;
import quavatra.qh.com.quavatra.ui.view.dialog.SelectListDialog;

public final class DialogSelectClickListener implements View.OnClickListener {
    public final DialogSelectAdapter adapter;
    public final DialogSelectAdapter.VH holder;
    public final int position;

    public DialogSelectClickListener(DialogSelectAdapter adapter, DialogSelectAdapter.VH holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick( View view) {
        DialogMarker obj = this.adapter.itemClickListener;
        // With no listener the click does nothing at all and the dialog stays open.
        if (obj != null) {
            View itemView = this.holder.itemView;
            // The listener must be a ChooseModHost whose target is the SelectListDialog; any other
            // type throws ClassCastException.
            SelectListDialog dialog = (SelectListDialog) ((ChooseModHost) obj).target;
            androidx.appcompat.app.n_2 info = dialog.callback;
            // A null callback skips the folder action, but the dialog is still dismissed below.
            if (info != null) {
                int pos = this.position;
                // With 6, d must be a ChooseModHost over a ModSmHcFragment. With any other value,
                // d must be a FolderItemClickListener whose owner is a ModSmHcBleFragment. A
                // mismatched host throws ClassCastException.
                switch (info.b) {
                    case 6:
                        int folderPos = info.c;
                        ChooseModHost hostObj = (ChooseModHost) info.d;
                        // Option 0 edits and option 1 deletes; any other option only dismisses the
                        // dialog.
                        if (pos != 0) {
                            if (pos == 1) {
                                ModSmHcFragment fragment = (ModSmHcFragment) hostObj.target;
                                // A non-empty typeId sends requestMod with parameters built from
                                // it and the loading dialog shown, and a ResourceObserver with
                                // third argument 0 handles the result. An empty or null typeId
                                // deletes the folder locally instead.
                                if (!TextUtils.isEmpty(fragment.folderAdapter.getItem(folderPos).typeId)) {
                                    ModViewModel viewModel = fragment.viewModel;
                                    String folderId = fragment.folderAdapter.getItem(folderPos).typeId;
                                    Map map = RequestParams.buildTypeIdParams(folderId);
                                    // The observer is bound to the hosting activity's lifecycle,
                                    // so getActivity() must be non-null when the click arrives.
                                    viewModel.requestMod(map, ParamsBuilder.build().isShowDialog(true)).observe(fragment.getActivity(), new ResourceObserver(fragment, folderPos, 0));
                                } else {
                                    // Removes the MFolderData row by the adapter's folder id, then
                                    // reloads so the list drops the folder at once.
                                    int deletedId = fragment.folderAdapter.getFolderId(folderPos);
                                    LitePal.delete(MFolderData.class, deletedId);
                                    fragment.loadFolders();
                                }
                            }
                        } else {
                            // Opens NewFolderActivity with the folder's database id, mId and name
                            // set as the extras "id", "mId" and "mname" on the navigator's intent
                            // before go() is called.
                            ActivityNavigator batBuilder = ActivityNavigator.start(((ModSmHcFragment) hostObj.target).getActivity(), NewFolderActivity.class);
                            ModSmHcFragment fragmentRef = (ModSmHcFragment) hostObj.target;
                            int folderDbId = fragmentRef.folderAdapter.getFolderId(folderPos);
                            android.content.Intent intent = (android.content.Intent) batBuilder.intent;
                            intent.putExtra("id", folderDbId);
                            intent.putExtra("mId", fragmentRef.folderAdapter.getItem(folderPos).mId);
                            String folderTitle = fragmentRef.folderAdapter.getItem(folderPos).getName();
                            intent.putExtra("mname", folderTitle);
                            batBuilder.go();
                        }
                        break;
                    default:
                        // Mirrors the branch above for the BLE fragment, using its adapter field
                        // and passing 1 as the ResourceObserver's third argument.
                        int folderPos2 = info.c;
                        FolderItemClickListener hostObj2 = (FolderItemClickListener) info.d;
                        if (pos != 0) {
                            if (pos == 1) {
                                ModSmHcBleFragment fragment = (ModSmHcBleFragment) hostObj2.owner;
                                if (!TextUtils.isEmpty(fragment.adapter.getItem(folderPos2).typeId)) {
                                    ModViewModel viewModel = fragment.viewModel;
                                    String folderId = fragment.adapter.getItem(folderPos2).typeId;
                                    Map map = RequestParams.buildTypeIdParams(folderId);
                                    viewModel.requestMod(map, ParamsBuilder.build().isShowDialog(true)).observe(fragment.getActivity(), new ResourceObserver(fragment, folderPos2, 1));
                                } else {
                                    int deletedId = fragment.adapter.getFolderId(folderPos2);
                                    LitePal.delete(MFolderData.class, deletedId);
                                    fragment.loadFolders();
                                }
                            }
                        } else {
                            ActivityNavigator batBuilder = ActivityNavigator.start(((ModSmHcBleFragment) hostObj2.owner).getActivity(), NewFolderActivity.class);
                            ModSmHcBleFragment fragmentRef = (ModSmHcBleFragment) hostObj2.owner;
                            int folderDbId = fragmentRef.adapter.getFolderId(folderPos2);
                            android.content.Intent intent = (android.content.Intent) batBuilder.intent;
                            intent.putExtra("id", folderDbId);
                            intent.putExtra("mId", fragmentRef.adapter.getItem(folderPos2).mId);
                            String folderTitle = fragmentRef.adapter.getItem(folderPos2).getName();
                            intent.putExtra("mname", folderTitle);
                            batBuilder.go();
                        }
                        break;
                }
            }
            // Runs whether or not an action was taken, as long as the adapter listener was set.
            dialog.dismiss();
        }
    }
}
