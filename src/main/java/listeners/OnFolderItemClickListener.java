package listeners;

import android.view.View;

import quavatra.qh.com.quavatra.ui.activity.adapter.FolderlAdapter;

/**
 * Item click listener of the folder icon grid (FolderlAdapter) on NewFolderActivity.
 */
public interface OnFolderItemClickListener {
    void onItemClick(FolderlAdapter adapter, View view, int position);
}
