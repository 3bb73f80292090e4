/*
 * Shares a device with another account when clicked. The account typed into the share field is
 * refused if it equals the current user's own phone number or email. Otherwise userId, the
 * activity's hardwareMacIp and the account go to the Share service. The request shows a dialog,
 * and its LiveData is observed by a FolderObserver of type 4 that is built from this listener.
 */
package app.callbacks;

import android.text.Editable;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;

import app.net.BaseRequest;
import app.net.RequestManager;
import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.bean.basebean.ParamsBuilder;
import quavatra.qh.com.quavatra.ui.activity.ShareOtherActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.BIndActivityViewModel;
import quavatra.qh.com.quavatra.utils.ToastUtils;
import quavatra.qh.com.techlifepro.R;

public final class ShareOtherClickListener implements View.OnClickListener {
    public final ShareOtherActivity activity;

    public ShareOtherClickListener(ShareOtherActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ShareOtherActivity activity = this.activity;
        Editable editable = activity.binding.shareEdit.getText();
        String input = editable.toString();
        if (MyApplication.getCurrentUser() != null && (input.equals(MyApplication.getCurrentUser().phoneNumber) || input.equals(MyApplication.getCurrentUser().email))) {
            ToastUtils.show(activity.getString(R.string.share_error));
            return;
        }
        activity.binding.shareEdit.clearFocus();
        // With no current user the self-check above is skipped and no request is sent, so the
        // click only clears focus.
        if (MyApplication.getCurrentUser() == null) {
            return;
        }
        String hardwareMac = activity.hardwareMacIp;
        BIndActivityViewModel viewModel = activity.viewModel;
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", MyApplication.getCurrentUserId());
        params.put("hardwareMacIp", hardwareMac);
        params.put("account", input);
        ParamsBuilder paramsBuilder = ParamsBuilder.build().isShowDialog(true);

        RequestManager requestManager = viewModel.requestManager;

        MutableLiveData liveData = androidx.fragment.app.s.d(requestManager);
        requestManager.execute(BaseRequest.getService().Share(params), liveData, paramsBuilder);
        // The observer is given this listener rather than the activity, and type 4 selects its
        // branch for this screen.
        liveData.observe(activity, new FolderObserver(this, 4));
    }
}
