/*
 * Shows the entries of a SpinnerPopupWindow's items list, one text row per entry, and reuses
 * recycled rows.
 */
package androidx.appcompat.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import quavatra.qh.com.quavatra.ui.view.dialog.SpinnerPopupWindow;
import quavatra.qh.com.techlifepro.R;

/**
 * List adapter; b picks the case and c is the owner. 1 shows the text rows of a
 * SpinnerPopupWindow (spiner_item_layout, a TextView tv_item per row).
 */
public final class o2_2 extends BaseAdapter {
    public final int b;
    public final Object c;

    public o2_2(int kind, Object owner) {
        this.b = kind;
        this.c = owner;
    }

    @Override
    public final int getCount() {
        // The count is read from the live list on every call. After items changes, the owner must
        // call notifyDataSetChanged for the list to redraw.
        return ((SpinnerPopupWindow) this.c).items.size();
    }

    @Override
    public final Object getItem(int position) {
        return ((SpinnerPopupWindow) this.c).items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so an id only stays with its entry while items keeps its
        // order.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        SpinnerPopupWindow popup = (SpinnerPopupWindow) this.c;
        // Only a missing row is inflated. A recycled row keeps its layout and only gets new text.
        if (convertView == null) {
            convertView = popup.inflater.inflate(R.layout.spiner_item_layout, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_item)).setText(String.valueOf(popup.items.get(position)));
        return convertView;
    }
}
