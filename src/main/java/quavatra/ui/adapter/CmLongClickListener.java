/*
 * Returns true for every long press on a CmAdapter row, so the press is consumed and no click
 * follows; the adapter's listener is only null-checked and never called.
 */
package quavatra.ui.adapter;

import android.view.View;

/** Consumes long presses on folder rows. */
public final class CmLongClickListener implements View.OnLongClickListener {
    public final CmAdapter adapter;
    public final CmAdapter.VH holder;

    public CmLongClickListener(CmAdapter adapter, CmAdapter.VH holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        CmAdapterListener callback = adapter.itemClickListener;
        if (callback != null) {
            View itemView = holder.itemView;
            callback.getClass();
        }
        return true;
    }
}
