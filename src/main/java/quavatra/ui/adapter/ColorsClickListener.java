package quavatra.ui.adapter;

import android.view.View;

/** Selects a color and reports its position to the adapter's listener. */
public final class ColorsClickListener implements View.OnClickListener {
    public final ColorsAdapter adapter;
    public final int position;
    public final ColorsAdapter.VH holder;

    /**
     * Arguments come as position, holder, adapter, an order unlike the other click listeners.
     */
    public ColorsClickListener(int position, ColorsAdapter.VH holder, ColorsAdapter adapter) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Only items with a non-positive tag can be selected.
        if (adapter.itemClickListener != null && adapter.colors.get(position).tag <= 0) {
            // The selection changes only when a listener is set to hear about it.
            adapter.selectColor(position);
            if (adapter.itemClickListener != null) {
                View itemView = holder.itemView;
                adapter.itemClickListener.onSelect(position);
            }
        }
    }
}
