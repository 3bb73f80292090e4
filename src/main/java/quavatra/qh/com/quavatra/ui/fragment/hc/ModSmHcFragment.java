/*
 * Shows pattern folders in a five-column grid. The grid has two fixed entries first, "download
 * patterns" with image -1 and "new folder" with image -2, followed by the folders returned by
 * loadUserData. It then requests the current user's folder list from the server, and the result
 * arrives through FolderObserver(7). Both steps run in initViews and again on every onResume, and
 * item clicks go to ChooseModHost(11).
 */
package quavatra.qh.com.quavatra.ui.fragment.hc;

import android.view.View;

import androidx.fragment.app.s;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.GridLayoutManager;

import app.net.BaseRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import util.PrefsUtil;

import app.callbacks.ChooseModHost;

import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.base.BaseFragment;
import quavatra.qh.com.quavatra.base.BaseViewModel;
import quavatra.qh.com.quavatra.bean.FmCtData;
import quavatra.qh.com.quavatra.bean.MFolderData;
import quavatra.qh.com.quavatra.bean.basebean.ParamsBuilder;
import quavatra.qh.com.quavatra.databinding.FragmentModHcBinding;
import quavatra.qh.com.quavatra.ui.activity.ControlSmHcActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ModViewModel;
import quavatra.ui.adapter.PAdapter;
import quavatra.qh.com.quavatra.ui.view.GridSpacingItemDecoration;
import quavatra.qh.com.techlifepro.R;

import app.callbacks.FolderObserver;

public class ModSmHcFragment
    extends BaseFragment<ModViewModel, FragmentModHcBinding> {

    /**
     * This one list instance is shared with PAdapter and is cleared and refilled in place.
     */
    public final ArrayList folders = new ArrayList<>();
    public FmCtData ctData;
    public PAdapter folderAdapter;
    public ControlSmHcActivity activity;
    public String[] menuItems;
    /**
     * Keeps the latest request's LiveData so its observers can be removed before the next request.
     */
    private MutableLiveData folderLiveData;

    public ModSmHcFragment() {
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_mod_hc;
    }

    @Override
    public final void initViews() {
        activity = (ControlSmHcActivity) getActivity();
        folderAdapter = new PAdapter(folders, getActivity());
        // Five columns, with 5 dp of spacing converted to pixels for the item decoration.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        binding.recyclerView.addItemDecoration(
            new GridSpacingItemDecoration(PrefsUtil.dp2px(getActivity(), 5.0F)));
        binding.recyclerView.setAdapter(folderAdapter);
        // Labels for the edit and delete actions, read from string resources.
        menuItems = new String[2];
        menuItems[0] = getResources().getString(quavatra.qh.com.techlifepro.R.string.edit);
        menuItems[1] = getResources().getString(quavatra.qh.com.techlifepro.R.string.delete);
        loadFolders();
        requestFolders();
    }

    @Override
    public final void initData() {
        folderAdapter.setOnItemClickListener(new ChooseModHost(11, this));
    }

    /**
     * Fetches the folder list without a progress dialog. Every call creates a new LiveData and
     * observer, tied to the view's lifecycle, replacing the previous observer. Both initViews and
     * onResume call this.
     */
    public final void requestFolders() {
        BaseViewModel model = viewModel;
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", MyApplication.getCurrentUser().userId);
        ParamsBuilder paramsBuilder = ParamsBuilder.build().isShowDialog(false);
        // Removing the old observers keeps repeated onResume calls from stacking several
        // FolderObserver instances on earlier requests.
        if (folderLiveData != null) {
            folderLiveData.removeObservers(getViewLifecycleOwner());
        }
        MutableLiveData liveData = s.d(model.requestManager);
        folderLiveData = liveData;
        // Runs the getFolderList call for this user into the new LiveData, with the progress
        // dialog turned off.
        model.requestManager.execute(BaseRequest.getService().getFolderList(params), liveData, paramsBuilder);
        liveData.observe(getViewLifecycleOwner(), new FolderObserver(this, 7));
    }

    /**
     * Rebuilds the list from the two fixed entries plus the saved folders; for example, two saved
     * folders give four items. A null or empty saved list leaves only the fixed two. getList is
     * called without a null check, so loadUserData has to return an object.
     */
    public final void loadFolders() {
        folders.clear();
        ctData = loadUserData();
        List list = ctData.getList();
        MFolderData folder = new MFolderData();
        folder.setImg(-1);
        folder.setName(getString(quavatra.qh.com.techlifepro.R.string.download_patterns));
        folders.add(folder);
        folder = new MFolderData();
        folder.setImg(-2);
        folder.setName(getString(quavatra.qh.com.techlifepro.R.string.new_folders));
        folders.add(folder);
        if (list != null && list.size() > 0) {
            for (int index = 0; index < list.size(); ++index) {
                folder = (MFolderData) list.get(index);
                folders.add(folder);
            }
        }

        if (folderAdapter != null) {
            // Reassigns the adapter's list before refreshing, so the adapter shows this fragment's
            // list.
            folderAdapter.folders = folders;
            folderAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloading on every resume picks up folders changed on other screens before the server
        // reply arrives.
        loadFolders();
        requestFolders();
    }

    @Override
    public final void onClick(View view) {
    }
}
