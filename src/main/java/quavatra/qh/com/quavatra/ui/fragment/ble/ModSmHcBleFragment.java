/*
 * Shows the user's pattern folders in a five-column grid, headed by two fixed action entries.
 * loadFolders rebuilds the list from locally loaded user data and pushes it into the PAdapter.
 * fetchFolders asks the server for the current user's folder list without a progress dialog and
 * hands results to a FolderObserver bound to this fragment. Both run when the views are first set
 * up and again on every resume, so the grid is rebuilt from local data before the server reply
 * arrives.
 */
package quavatra.qh.com.quavatra.ui.fragment.ble;

import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.GridLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.net.BaseRequest;
import app.net.RequestManager;
import app.callbacks.FolderObserver;
import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.base.BaseFragment;
import quavatra.qh.com.quavatra.base.BaseViewModel;
import quavatra.qh.com.quavatra.bean.FmCtData;
import quavatra.qh.com.quavatra.bean.MFolderData;
import quavatra.qh.com.quavatra.bean.basebean.ParamsBuilder;
import quavatra.qh.com.quavatra.databinding.FragmentModHcBinding;
import quavatra.qh.com.quavatra.ui.activity.ControlSmHcBleActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ModViewModel;
import quavatra.ui.adapter.PAdapter;
import quavatra.qh.com.quavatra.ui.view.GridSpacingItemDecoration;
import quavatra.qh.com.techlifepro.R;
import util.PrefsUtil;

public class ModSmHcBleFragment extends BaseFragment<ModViewModel, FragmentModHcBinding> {
    public ControlSmHcBleActivity activity;
    /**
     * Edit and Delete labels, taken from string resources in initViews.
     */
    public String[] menuItems;

    public final ArrayList<MFolderData> folders = new ArrayList<>();
    public PAdapter adapter;
    public FmCtData folderData;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_mod_hc;
    }

    @Override
    public final void initViews() {
        activity = (ControlSmHcBleActivity) getActivity();
        adapter = new PAdapter(folders, getActivity());
        // Five columns, with 5 dp spacing between cells via GridSpacingItemDecoration.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        binding.recyclerView.addItemDecoration(new GridSpacingItemDecoration(
                PrefsUtil.dp2px(getActivity(), 5.0F)));
        binding.recyclerView.setAdapter(adapter);
        menuItems = new String[]{
                getResources().getString(R.string.edit),
                getResources().getString(R.string.delete)
        };
        loadFolders();
        fetchFolders();
    }

    @Override
    public final void initData() {
        adapter.setOnItemClickListener(new FolderItemClickListener(this, 2));
    }

    @Override
    public final void onClick(View v) {

    }

    /**
     * The list is cleared first so repeated calls from onResume don't duplicate entries.
     */
    public final void loadFolders() {
        folders.clear();
        folderData = loadUserData();
        List<MFolderData> allFolders = folderData.getList();
        // Two entries with image markers -1 (download patterns) and -2 (new folder) always come
        // first, so user folders start at index 2.
        MFolderData downloadItem = new MFolderData();
        downloadItem.setImg(-1);
        downloadItem.setName(getString(R.string.download_patterns));
        folders.add(downloadItem);
        MFolderData addItem = new MFolderData();
        addItem.setImg(-2);
        addItem.setName(getString(R.string.new_folders));
        folders.add(addItem);
        // A null or empty stored list leaves only the two fixed entries.
        if (allFolders != null && allFolders.size() > 0) {
            for (int i = 0; i < allFolders.size(); i++) {
                MFolderData folderInfo = allFolders.get(i);
                folders.add(folderInfo);
            }
        }
        // The adapter is refreshed only once it has been created; it is handed the same folders
        // list that this method refills.
        if (null != adapter) {
            adapter.folders = folders;
            adapter.notifyDataSetChanged();
        }
    }

    public final void fetchFolders() {
        BaseViewModel model = viewModel;
        HashMap<String, Object> map = new HashMap<>();
        // The request carries only the current user's id, and isShowDialog(false) suppresses a
        // loading dialog.
        map.put("userId", MyApplication.getCurrentUser().userId);
        ParamsBuilder showDialog = ParamsBuilder.build().isShowDialog(false);
        RequestManager requestManager = model.requestManager;
        MutableLiveData data = androidx.fragment.app.s.d(requestManager);
        requestManager.request(BaseRequest.getInstance().getFolderList(map), data, showDialog);
        // Results go to FolderObserver for as long as the fragment's view lifecycle is active.
        data.observe(getViewLifecycleOwner(), new FolderObserver(this, 8));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloads local folders and requests fresh server data each time the fragment returns to
        // the foreground.
        loadFolders();
        fetchFolders();
    }


}
