/*
 * Long-click handler for quick-adapter rows that consumes every long press.
 */
package quavatra.ui.adapter;

import android.view.View;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final QuickAdapter adapter;
    public final QuickAdapter.VH holder;

    public ItemLongClickListener(QuickAdapter adapter, QuickAdapter.VH holder){
        this.adapter=adapter;
        this.holder=holder;
    }

    @Override
    public boolean onLongClick(View v) {
        LongClickCallback listener = adapter.itemClickListener;
        if (listener != null) {
            // the callback defines no long-click action, the event is only consumed
            holder.getLayoutPosition();
            View itemView = holder.itemView;
        }
        // Returning true consumes the long press even when no listener is set, so the view's click
        // listener does not fire for that press.
        return true;
    }
}
