/*
 * Marks the tapped row as selected through the adapter, then passes its position to the adapter's
 * clickListener.
 */
package quavatra.ui.adapter;

import android.view.View;

/** Selects a mic-type row and reports its position. */
public final class MicTypeClickListener implements View.OnClickListener {
    public final MicTypeAdapterD adapter;
    public final int position;
    public final MicTypeAdapterD.VH holder;

    public MicTypeClickListener(MicTypeAdapterD adapter, int position, MicTypeAdapterD.VH holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        adapter.selectItem(position);
        MicTypeCallback callback = adapter.clickListener;
        View itemView = holder.itemView;
        // clickListener is called without a null check, so one must be set before any row is
        // tapped.
        callback.onSelect(position);
    }
}
