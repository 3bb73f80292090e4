/*
 * Handles the rename and delete dialogs for one group on the drag list screen. The dialog owner's
 * owner field must be a DragListActivity, whose view model sends the request. Confirming input
 * sends an update with the new name, and plain confirmation sends a delete. Each request carries
 * the user id and the group id as a string, and the reply is watched by DragListResultObserver
 * with code 1 for rename and 2 for delete.
 */
package app.callbacks;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;

import app.net.BaseRequest;
import app.net.RequestManager;
import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.bean.MyListData;
import quavatra.qh.com.quavatra.bean.basebean.ParamsBuilder;
import quavatra.qh.com.quavatra.ui.activity.DragListActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.DragListViewModel;
import quavatra.qh.com.quavatra.ui.view.dialog.ConfirmCancelListener;
import quavatra.qh.com.quavatra.ui.view.dialog.DialogConfirmListener;
import quavatra.qh.com.techlifepro.R;

public final class GroupDialogCallback implements ConfirmCancelListener, DialogConfirmListener {
    /**
     * Only its owner field is read, and it is cast to DragListActivity.
     */
    public final DispatchListener dialogOwner;
    /**
     * Only groupId is read from this object.
     */
    public final MyListData groupData;

    public GroupDialogCallback(DispatchListener dialogOwner, MyListData groupData) {
        this.dialogOwner = dialogOwner;
        this.groupData = groupData;
    }

    @Override
    public void onInputConfirmed(String input) {
        // Empty input is ignored without a message.
        if ("".equals(input)) {
            return;
        }
        DragListActivity act = (DragListActivity) dialogOwner.owner;
        // A name equal to the default my-device group label is rejected without a message.
        if (act.globalApp.getString(R.string.my_device).equals(input)) {
            return;
        }
        int groupId = groupData.groupId;
        final DragListActivity a = (DragListActivity) dialogOwner.owner;
        DragListViewModel vm = a.viewModel;
        // The id is sent as its decimal string, so 42 becomes "42".
        String groupIdStr = groupId + "";
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", MyApplication.getCurrentUserId());
        params.put("groupId", groupIdStr);
        params.put("groupName", input);
        ParamsBuilder builder = ParamsBuilder.build().isShowDialog(true);
        RequestManager rm = vm.requestManager;
        MutableLiveData liveData = androidx.fragment.app.s.d(rm);
        rm.execute(BaseRequest.getService().updataGroup(params), liveData, builder);
        liveData.observe(a, new DragListResultObserver(a, 1));
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        // The delete goes out as soon as the dialog is confirmed, and onCancel does nothing.
        int groupId = groupData.groupId;
        final DragListActivity a = (DragListActivity) dialogOwner.owner;
        DragListViewModel vm = a.viewModel;
        String groupIdStr = groupId + "";
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", MyApplication.getCurrentUserId());
        params.put("groupId", groupIdStr);
        ParamsBuilder builder = ParamsBuilder.build().isShowDialog(true);
        RequestManager rm = vm.requestManager;
        MutableLiveData liveData = androidx.fragment.app.s.d(rm);
        rm.execute(BaseRequest.getService().delectGroup(params), liveData, builder);
        liveData.observe(a, new DragListResultObserver(a, 2));
    }
}
