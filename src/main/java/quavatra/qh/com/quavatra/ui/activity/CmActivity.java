/*
 * Shows the current user's stored folders in a five-column grid, loaded from the LitePal database.
 * initViews picks the title from the "tag" extra, reads the first FmCtData row for the current
 * user, copies its folder list into folders, and binds a new CmAdapter that shares that list.
 * initData relies on initViews having already created adapter. A result of 222 from a child screen
 * is passed back to this screen's caller.
 */
package quavatra.qh.com.quavatra.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import util.PrefsUtil;

import org.litepal.LitePal;

import app.callbacks.DispatchListener;

import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.base.BaseActivity;
import quavatra.qh.com.quavatra.base.NormalViewModel;
import quavatra.qh.com.quavatra.bean.FmCtData;
import quavatra.qh.com.quavatra.bean.MFolderData;
import quavatra.qh.com.quavatra.databinding.ActivityCmBinding;
import quavatra.ui.adapter.CmAdapter;
import quavatra.qh.com.quavatra.ui.view.GridSpacingItemDecoration;
import quavatra.qh.com.techlifepro.R;

public class CmActivity extends BaseActivity<NormalViewModel, ActivityCmBinding> {
    public CmAdapter adapter;
    /**
     * Taken from the "tag" extra, default 1: 1 and 2 pick the two pattern titles, and any other
     * value picks the folder-choice title.
     */
    public int tag;
    public long folderId;
    /**
     * Final and handed to the adapter by reference, so it is cleared and refilled rather than
     * replaced.
     */
    public final ArrayList<MFolderData> folders = new ArrayList<>();
  

    @Override
    public final int getLayoutId() {
        return R.layout.activity_cm;
    }

    @Override
    public final void initViews(){
        tag = getIntent().getIntExtra("tag",1);
        folderId = getIntent().getLongExtra("id",0);
        if (tag == 1) {
            setupTitleBar(1, getString(R.string.c_pattern));
        }else if (tag == 2) {
            setupTitleBar(1, getString(R.string.m_pattern));
        } else {
            setupTitleBar(1, getString(R.string.choose_folder));
        }
           
        folders.clear();
        List<FmCtData> fmCtDataList;
        FmCtData fmCtData = null;
        // All rows for the current user are fetched, but only the first is used.
        fmCtDataList = LitePal.where("userId=?", MyApplication.getCurrentUserId()).find(FmCtData.class);
        if (fmCtDataList != null && fmCtDataList.size()>0) {
            FmCtData fmCtData1 = fmCtDataList.get(0);
            fmCtData1.getList();
            fmCtData1.getColorBeanList();
            fmCtData1.getmFaveBeanList();
            fmCtData = fmCtData1;
        }
        // No stored data for this user yet: show an empty folder list
        List<MFolderData> list = fmCtData != null ? fmCtData.getList() : null;

        // A null or empty list leaves folders empty and the grid blank.
        if (list !=null&&list.size()>0 ){
            for (int i = 0; i < list.size(); i++) {
                folders.add(list.get(i));
            }
        }
        // Non-null only when initViews runs again on the same instance; the old adapter is
        // refreshed before being replaced.
        if (adapter!=null){
            adapter.folders = folders;
            adapter.notifyDataSetChanged();
        }
        adapter = new CmAdapter();
        adapter.folders = folders;
        adapter.activity = this;

        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        // Item spacing of 10dp, converted to pixels for this screen's density.
        binding.recyclerView.addItemDecoration(new GridSpacingItemDecoration(PrefsUtil.dp2px(this,10f)));
        binding.recyclerView.setAdapter(adapter);
            String edit = getResources().getString(R.string.edit);
            String delete = getResources().getString(R.string.delete);

    }

    @Override
    public final void initData(){
        binding.setOnClickListener(this);
        adapter.setOnItemClickListener(new DispatchListener(13,this));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 222 with non-null data is forwarded unchanged to the caller before
        // closing; any other result leaves this screen open.
        if (data!=null) {
            if (resultCode==222){
                setResult(222,data);
                finish();
            }
        }
    }


	@Override
    public void onClick(View v) {
        // No view id is handled, so every click is ignored.
        switch (v.getId()) {
            default:
                break;
        }
    }


}
