/*
 * Folder-icon picker that builds a grid of the numbered folder mipmaps, marks one as selected and
 * shows five per row, with a save action in the title bar. The starting selection comes from the
 * "mId" extra, and the "id" and "mname" extras are kept in fields. folderList is both the list the
 * selection pass edits and the adapter's item list, so the marks made before the adapter is built
 * are what the adapter first draws.
 */
package quavatra.qh.com.quavatra.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.f_2;
import androidx.recyclerview.widget.GridLayoutManager;

import app.callbacks.TaskRunner;

import java.util.ArrayList;

import util.PrefsUtil;

import quavatra.qh.com.quavatra.base.BasesHcActivity;
import quavatra.qh.com.quavatra.base.NormalViewModel;
import quavatra.qh.com.quavatra.bean.FolderBean;
import quavatra.qh.com.quavatra.databinding.ActivityFolderBinding;
import quavatra.qh.com.quavatra.ui.activity.adapter.FolderlAdapter;
import quavatra.qh.com.quavatra.ui.view.GridSpacingItemDecoration;
import quavatra.qh.com.techlifepro.R;

public class NewFolderActivity extends BasesHcActivity<NormalViewModel, ActivityFolderBinding> {

    public FolderlAdapter folderAdapter;
    public final ArrayList folderList = new ArrayList();
    public int sourceId, selectedFolderId;
    public String folderName;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_folder;
    }

    @Override
    public final void initView() {

        initTitleBar(3, getString(R.string.new_folders));

        Intent intent = getIntent();
        if (intent != null) {
            // getIntExtra falls back to 0 when a key is absent, and a null intent leaves the ints
            // at 0 and the name null.
            sourceId = intent.getIntExtra("id", 0);
            folderName = intent.getStringExtra("mname");
            selectedFolderId = intent.getIntExtra("mId", 0);
        }

        tvTitle.setTextColor(getResources().getColor(R.color.white));
        tvRight.setText(getString(R.string.save));

        // Probes folder_1 through folder_29. getIdentifier returns 0 for a name with no resource,
        // so gaps are skipped and the list can hold fewer than 29 entries.
        for (int i = 1; i < 30; i++) {
            String resName = "folder_" + i;
            int resId = getResources().getIdentifier(resName, "mipmap", "quavatra.qh.com.techlifepro");

            if (resId != 0) {
                FolderBean folderBean = new FolderBean(resId,i);
                folderList.add(folderBean);
            }
        }

        // 标记默认选中状态
        boolean hasSelected = false;
        // Every bean whose id equals selectedFolderId is marked, and all the others are cleared.
        for (int i = 0; i < folderList.size(); i++) {
            if (((FolderBean) folderList.get(i)).id == selectedFolderId) {
                ((FolderBean) folderList.get(i)).isChecked = true;
                hasSelected = true;
            } else {
                ((FolderBean) folderList.get(i)).isChecked = false;
            }
        }

        // With no match, for example selectedFolderId left at 0, the first icon is selected, so a
        // non-empty grid always opens with one choice marked.
        if (!hasSelected && folderList.size() > 0) {
            ((FolderBean) folderList.get(0)).isChecked = true; // 默认选中第一个
        }

        FolderlAdapter adapter = new FolderlAdapter();
        adapter.items = folderList;
        folderAdapter = adapter;
        binding.rvFolders.setLayoutManager(new GridLayoutManager(this, 5));
        // 8 dp is converted to pixels for the spacing between cells.
        binding.rvFolders.addItemDecoration(new GridSpacingItemDecoration(PrefsUtil.dp2px(this, 8)));
        binding.rvFolders.setAdapter(folderAdapter);

        // TaskRunner task 1 runs half a second after the grid is set up.
        new Handler().postDelayed(new TaskRunner(1,this), 500);
    }

    @Override
    public final void initData() {
        binding.setOnClickListener(this);
        folderAdapter.setOnItemClickListener((adapter, view, position) -> {
        });

        tvRight.setOnClickListener(new f_2(20, this));

    }

    @Override
    public void onClick(View v) {

    }
}
