/*
 * Handles a tap on a swatch of ModColorlShAdapter and reports it to the adapter's listener, which
 * must be a CustomPagerListener. Swatches whose color is 111 or 222 report that code. Any other
 * swatch becomes the sole selected item, the list is redrawn, and its position is sent.
 */
package quavatra.ui.adapter;

import android.view.View;

import quavatra.qh.com.quavatra.ui.fragment.hc.pager.CustomPagerListener;

/** Click handler for color swatch rows that reports to CustomPagerListener. */
public final class ModColorlShClickListener implements View.OnClickListener {
    public final ModColorlShAdapter adapter;
    public final int position;
    public final ModColorlShAdapter.VH holder;

    public ModColorlShClickListener(ModColorlShAdapter adapter, int position, ModColorlShAdapter.VH holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The color value decides the branch, not the position, so a special swatch can sit
        // anywhere in the list.
        int color = adapter.items.get(position).color;
        // The sentinel colors 111 and 222 are reported as-is without changing the selection.
        if (color == 111) {
            View itemView = holder.itemView;
            ((CustomPagerListener) adapter.clickListener).onAction(111);
        } else if (adapter.items.get(position).color == 222) {
            View itemView = holder.itemView;
            ((CustomPagerListener) adapter.clickListener).onAction(222);
        } else {
            for (int i = 0; i < adapter.items.size(); i++) {
                if (position == i) {
                    adapter.items.get(i).isSelect = true;
                } else {
                    adapter.items.get(i).isSelect = false;
                }
            }
            // Redrawing after the loop repaints both the old and the new selection.
            adapter.notifyDataSetChanged();
            View itemView = holder.itemView;
            ((CustomPagerListener) adapter.clickListener).onAction(position);
        }
    }
}
