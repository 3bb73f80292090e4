/*
 * Click handler for a PAdapter row that passes its stored position to the adapter's
 * PatternActionListener through onItemSelected.
 */
package quavatra.ui.adapter;

import android.view.View;

public final class PClickListener implements View.OnClickListener {
    public final PAdapter adapter;
    public final PAdapter.VH holder;
    public final int position;

    public PClickListener(PAdapter adapter, PAdapter.VH holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick( View view) {
        PAdapter.VH holder1 = this.holder;
        PatternActionListener click = this.adapter.itemClickListener;
        // A null listener makes the click a no-op.
        if (click != null) {
            View itemView = holder1.itemView;
            // The position passed is the one fixed at construction; it is not re-read from the
            // holder at click time.
            click.onItemSelected(this.position);
        }
    }
}
