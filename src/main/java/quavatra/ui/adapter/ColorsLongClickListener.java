/*
 * Long-click handler for a row of a ColorsAdapter list that reads the adapter's item click
 * listener and the holder's item view, and always reports the long click as handled.
 */
package quavatra.ui.adapter;

import android.view.View;

public final class ColorsLongClickListener implements View.OnLongClickListener {
    public final ColorsAdapter adapter;
    public final ColorsAdapter.VH holder;

    public ColorsLongClickListener(int position, ColorsAdapter.VH holder, ColorsAdapter adapter) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick( View view) {
        ColorSelectListener listener = this.adapter.itemClickListener;
        View itemView = holder.itemView;
        // getClass() dereferences the listener, so a null itemClickListener throws
        // NullPointerException before the long click is consumed.
        listener.getClass();
        // Returning true consumes the event, so Android does not also deliver an ordinary click
        // for this press.
        return true;
    }
}
