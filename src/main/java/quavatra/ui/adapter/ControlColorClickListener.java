/*
 * Click handler for one row of a ControlColorlAdapter list that makes that row the only selected
 * color. It sets isSelect on the clicked entry, clears it on every other entry, redraws the list
 * and then passes the position to the adapter's ItemSelectListener.
 */
package quavatra.ui.adapter;

import android.view.View;

import java.util.ArrayList;


public final class ControlColorClickListener implements View.OnClickListener {
    public final int position;
    public final ControlColorlAdapter.VH holder;
    public final ControlColorlAdapter adapter;

    public ControlColorClickListener(ControlColorlAdapter adapter, int position, ControlColorlAdapter.VH holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick( View view) {
        ControlColorlAdapter adapter = this.adapter;
        int position = this.position;
        // One pass over all colors, where only index == position ends true: clicking position 2 in
        // a list of 4 leaves false, false, true, false, and a position past the end clears them
        // all.
        int i = 0;
        while (i < adapter.colors.size()) {
            if (position == i) {
                adapter.colors.get(i).isSelect = true;
            } else {
                adapter.colors.get(i).isSelect = false;
            }
            i++;
        }
        // Every row is redrawn because the previously selected row changed as well.
        adapter.notifyDataSetChanged();
        ItemSelectListener listener = adapter.itemClickListener;
        View itemView = holder.itemView;
        // The listener is called without a null check, so itemClickListener must be set before any
        // click arrives.
        listener.onSelect(position);
    }
}
