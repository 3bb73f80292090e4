/*
 * Click handler for a ModTabAdapter row that selects the tab in the adapter and reports its
 * position to the adapter's TabSelectListener.
 */
package quavatra.ui.adapter;

import android.view.View;

public final class ModTabClickListener implements View.OnClickListener {
    public final ModTabAdapter adapter;
    public final int position;
    public final ModTabAdapter.VH holder;

    public ModTabClickListener(ModTabAdapter adapter, int position, ModTabAdapter.VH holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick( View view) {
        ModTabAdapter adapter = this.adapter;
        // With no listener set, the click is ignored entirely, including the selection change.
        if (adapter.clickListener != null) {
            int position = this.position;
            // The selection is updated before the callback runs, so the listener already sees the
            // new selected tab.
            adapter.selectItem(position);
            TabSelectListener listener = adapter.clickListener;
            View itemView = this.holder.itemView;
            listener.onSelect(position);
        }
    }
}
