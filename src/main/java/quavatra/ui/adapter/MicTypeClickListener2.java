/*
 * Handles a tap on a MicTypeAdapter row: it first marks the fixed position as selected in the
 * adapter, then reports it through clickListener.onSelect, which must be non-null.
 */
package quavatra.ui.adapter;

import android.view.View;

public final class MicTypeClickListener2 implements View.OnClickListener {

    public final MicTypeAdapter adapter;
    public final int position;
    public final MicTypeAdapter.VH holder;

    public MicTypeClickListener2(MicTypeAdapter adapter, int position, MicTypeAdapter.VH holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.selectItem(position);
        adapter.clickListener.onSelect(position);
    }
}
