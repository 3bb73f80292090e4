/*
 * Toggles a group open or closed when its header is tapped in the download list, keeping each
 * ModeDataBean's isExpand flag and the grouped adapter in step. Collapsing a group also clears the
 * checked state of every entry in its userTypeList, so a reopened group shows none selected.
 */
package app.callbacks;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

import quavatra.qh.com.quavatra.bean.ModeDataBean;
import quavatra.qh.com.quavatra.ui.activity.DownLoadActivity;
import quavatra.ui.adapter.DownLoadListAdapter;

public final class DownLoadHeaderClickListener implements GroupedRecyclerViewAdapter.OnHeaderClickListener {
    public final DownLoadActivity activity;

    public @Override
    void onHeaderClick(GroupedRecyclerViewAdapter groupedRecyclerViewAdapter, BaseViewHolder baseViewHolder, int i) {
        DownLoadActivity downLoadActivity = this.activity;
        DownLoadListAdapter downLoadListAdapter = downLoadActivity.listAdapter;
        ModeDataBean modeDataBean = downLoadListAdapter.modes.get(i);
        if (modeDataBean.isExpand) {
            modeDataBean.isExpand = false;
            // A null userTypeList is skipped, and the group still collapses.
            if (downLoadListAdapter.modes.get(i).userTypeList != null) {
                int index = 0;
                while (index < downLoadListAdapter.modes.get(i).userTypeList.size()) {
                    downLoadListAdapter.modes.get(i).userTypeList.get(index).isChecked = false;
                    index++;
                }
            }
            // isExpand is already changed when the adapter is told about removed children and a
            // changed header, so the redraw sees the new state.
            downLoadListAdapter.notifyChildrenRemoved(i);
            downLoadListAdapter.notifyHeaderChanged(i);
            return;
        }
        modeDataBean.isExpand = true;
        downLoadListAdapter.notifyChildrenInserted(i);
        downLoadListAdapter.notifyHeaderChanged(i);
    }

    public DownLoadHeaderClickListener(DownLoadActivity downLoadActivity) {
        this.activity = downLoadActivity;
    }
}
