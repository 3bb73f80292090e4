/*
 * Handles a tap on a color swatch row of ModColorlAdapter. Rows whose color is -1 or -2 report
 * that value instead of a position. Any other row becomes the only selected item, the list is
 * redrawn, and its position is reported.
 */
package quavatra.ui.adapter;

import android.view.View;

/** Click handler for color swatch rows. */
public final class ModColorlClickListener implements View.OnClickListener {
    public final ModColorlAdapter adapter;
    public final int position;
    public final ModColorlAdapter.VH holder;

    public ModColorlClickListener(ModColorlAdapter adapter, int position, ModColorlAdapter.VH holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int color = adapter.items.get(position).color;
        // The sentinel colors -1 and -2 are reported as-is without changing the selection.
        if (color == -1) {
            View itemView = holder.itemView;
            adapter.clickListener.onSelect(-1);
        } else if (adapter.items.get(position).color == -2) {
            View itemView = holder.itemView;
            adapter.clickListener.onSelect(-2);
        } else {
            // Single selection for ordinary color swatches.
            for (int i = 0; i < adapter.items.size(); i++) {
                // Every item is rewritten, so exactly one isSelect flag is true afterwards;
                // tapping position 2 of five clears 0, 1, 3 and 4.
                if (position == i) {
                    adapter.items.get(i).isSelect = true;
                } else {
                    adapter.items.get(i).isSelect = false;
                }
            }
            adapter.notifyDataSetChanged();
            View itemView = holder.itemView;
            adapter.clickListener.onSelect(position);
        }
    }
}
