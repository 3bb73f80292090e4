/*
 * Shows downloadable patterns in a one-column list. initView builds the adapter over dataList and
 * attaches the header-click and download callbacks. It then requests the current user's pattern
 * list through the view model's request object, showing a dialog while it waits. The response is
 * handled by a FolderObserver bound to this activity.
 */
package quavatra.qh.com.quavatra.ui.activity;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.fragment.app.s;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.GridLayoutManager;

import app.net.BaseRequest;
import app.net.RequestManager;

import app.callbacks.DownLoadCallback;
import app.callbacks.DownLoadHeaderClickListener;

import app.callbacks.FolderObserver;

import java.util.ArrayList;
import java.util.HashMap;

import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.base.BasesHcActivity;
import quavatra.qh.com.quavatra.bean.basebean.ParamsBuilder;
import quavatra.qh.com.quavatra.databinding.ActivityDownloadBinding;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ModViewModel;
import quavatra.ui.adapter.DownLoadListAdapter;
import quavatra.qh.com.techlifepro.R;

public class DownLoadActivity extends BasesHcActivity<ModViewModel, ActivityDownloadBinding> {
    public static final int DEFAULT_INDEX = 0;
    public DownLoadListAdapter listAdapter;
    /**
     * The adapter's modes field is set to this same list, so changes made to dataList show once
     * the adapter is notified.
     */
    public final ArrayList dataList = new ArrayList<>();

    //region StandardMethod
    @Override
    public final int getLayoutId() {
        return R.layout.activity_download;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
        }
    }

    @Override
    public final void initView() {
        initTitleBar(1, getString(R.string.download_patterns));

        DownLoadListAdapter adapter = new DownLoadListAdapter(this);
        adapter.modes = dataList;
        listAdapter = adapter;
        // A grid with a single column lays the items out as a vertical list.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        binding.recyclerView.setAdapter(listAdapter);
        listAdapter.setOnHeaderClickListener(new DownLoadHeaderClickListener(this));

        listAdapter.setOnDownloadListener(new DownLoadCallback(this));

        HashMap<String, Object> map = new HashMap<>();
        // Needs a logged-in user, because userId is read directly from getCurrentUser.
        map.put("userId", MyApplication.getCurrentUser().userId);
        ParamsBuilder showDialog = ParamsBuilder.build().isShowDialog(true);
        BaseRequest request = viewModel.request;
        MutableLiveData data = s.d(request);
        // The request is sent before the observer is attached. LiveData still delivers a value set
        // earlier to a new observer once the activity is active.
        request.execute(RequestManager.getService().getPatternList(map), data, showDialog);
        data.observe(this, new FolderObserver(this, 2));
    }

    //endregion

    //region DataRequest
    @Override
    public final void initData() {
        binding.setOnClickListener(this);
    }

    //endregion
}
