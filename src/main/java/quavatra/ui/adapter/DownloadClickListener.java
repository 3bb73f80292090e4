/*
 * Handles a tap on a child row of the download list. The item's typeId is read from the activity's
 * listAdapter at (groupPosition, childPosition). An item whose downLoad flag is set is requested
 * through viewModel.requestMod, and the result goes to a StringResourceObserver that also gets the
 * item name. Other items go through RequestManager.downLoadType on the view model's baseRequest,
 * and the result goes to an IndexedResourceObserver. Both paths do nothing unless
 * adapter.downloadListener is set, and it must be a DownLoadCallback.
 */
package quavatra.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;

import app.api.RequestParams;
import app.callbacks.DownLoadCallback;
import app.callbacks.IndexedResourceObserver;
import app.callbacks.StringResourceObserver;
import app.net.BaseRequest;
import app.net.RequestManager;

import quavatra.qh.com.quavatra.base.BaseViewModel;
import quavatra.qh.com.quavatra.bean.ModeTypes;
import quavatra.qh.com.quavatra.bean.basebean.ParamsBuilder;
import quavatra.qh.com.quavatra.ui.activity.DownLoadActivity;

public final class DownloadClickListener implements View.OnClickListener {
    public final DownLoadListAdapter adapter;
    public final ModeTypes modeTypes;
    /**
     * Group and child indexes are captured when the row is bound; they must still match
     * listAdapter.modes when the row is clicked.
     */
    public final int groupPosition;
    public final int childPosition;

    public DownloadClickListener(DownLoadListAdapter adapter, ModeTypes modeTypes, int groupPosition, int childPosition){
        this.adapter=adapter;
        this.modeTypes=modeTypes;
        this.groupPosition=groupPosition;
        this.childPosition=childPosition;
    }

    @Override
    public void onClick(View v) {
        if (modeTypes.downLoad) {
            // item already downloaded
            ClickCallback listener = adapter.downloadListener;
            if (listener != null) {
                DownLoadCallback downLoadCallbacks = (DownLoadCallback) listener;
                DownLoadActivity downLoadActivity = downLoadCallbacks.activity;
                // Looks the item up through the activity's listAdapter, not the adapter field, so
                // both must hold the same modes data.
                String itemName = downLoadActivity.listAdapter.modes.get(groupPosition).userTypeList.get(childPosition).typeName;
                String itemId = downLoadActivity.listAdapter.modes.get(groupPosition).userTypeList.get(childPosition).typeId;
                // A null or empty id sends no request.
                if (!TextUtils.isEmpty(itemId)) {
                    downLoadActivity.viewModel.requestMod(RequestParams.buildTypeIdParams(itemId), ParamsBuilder.build().isShowDialog(true))
                            .observe(downLoadActivity,new StringResourceObserver(downLoadCallbacks, itemName, groupPosition, childPosition));
                }
            }
        } else {
            // item not downloaded yet
            ClickCallback listener = adapter.downloadListener;
            if (listener != null) {
                DownLoadCallback downLoadCallbacks = (DownLoadCallback) listener;
                DownLoadActivity downLoadActivity = downLoadCallbacks.activity;
                String itemId = downLoadActivity.listAdapter.modes.get(groupPosition).userTypeList.get(childPosition).typeId;
                BaseViewModel modViewModel= downLoadActivity.viewModel;
                HashMap params = RequestParams.buildTypeIdParams(itemId);
                ParamsBuilder showDialog = ParamsBuilder.build().isShowDialog(true);
                BaseRequest baseRequest = modViewModel.baseRequest;
                MutableLiveData data = androidx.fragment.app.s.d(baseRequest);
                // The request posts its result into data while a progress dialog is shown.
                baseRequest.execute(RequestManager.getInstance().downLoadType(params), data, showDialog);
                // The observer is tied to the activity's lifecycle; LiveData hands its latest
                // value to an observer once it is active, so a result posted before this line
                // still arrives.
                data.observe(downLoadActivity,new IndexedResourceObserver(downLoadCallbacks,groupPosition,childPosition));
            }
        }
    }
}
