/*
 * Handles a tap on one folder row of FolderlAdapter. It clears isChecked on every item, sets it on
 * the tapped position, and redraws the whole list. It then passes the adapter, the row view and
 * the position to the adapter's OnFolderItemClickListener. When no listener is set, the tap
 * changes nothing.
 */
package quavatra.qh.com.quavatra.ui.activity.adapter;

import android.view.View;

import listeners.OnFolderItemClickListener;

/**
 * Marks the clicked folder as the only checked one
 */
public final class FolderItemClickListener implements View.OnClickListener {
    private final FolderlAdapter adapter;
    private final int position;
    private final FolderlAdapter.VH holder;

    public FolderItemClickListener(FolderlAdapter adapter, int position, FolderlAdapter.VH holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (adapter.itemClickListener != null) {
            for (int i = 0; i < adapter.items.size(); i++) {
                adapter.items.get(i).isChecked = false;
            }
            adapter.items.get(position).isChecked = true;
            // The full refresh rebinds every row, and each bind creates a new listener with the
            // row's current position.
            adapter.notifyDataSetChanged();
            OnFolderItemClickListener listener = adapter.itemClickListener;
            View itemView = holder.itemView;
            listener.onItemClick(adapter, itemView, position);
        }
    }
}
