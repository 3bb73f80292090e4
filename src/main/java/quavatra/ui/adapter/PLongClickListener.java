/*
 * Long-click handler for a PAdapter row that reports its stored position to the adapter's
 * PatternActionListener through onItemRemoved.
 */
package quavatra.ui.adapter;

import android.view.View;

public final class PLongClickListener implements View.OnLongClickListener {
    public final PAdapter adapter;
    public final PAdapter.VH holder;
    public final int position;
    public PLongClickListener(PAdapter adapter, PAdapter.VH holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final boolean onLongClick( View view) {
        PAdapter.VH holder1 = this.holder;
        PAdapter adapter1 = this.adapter;
        PatternActionListener click = adapter1.itemClickListener;
        // Without a listener nothing is reported, yet the long click is still consumed.
        if (click != null) {
            View itemView = holder1.itemView;
            click.onItemRemoved(this.position);
        }
        // Returning true consumes the event, so no ordinary click follows the long press.
        return true;
    }
}
