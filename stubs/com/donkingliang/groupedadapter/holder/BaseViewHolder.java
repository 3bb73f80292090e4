// A replacement for GroupedRecyclerViewAdapter's BaseViewHolder
// (com.donkingliang.groupedadapter.holder.BaseViewHolder), which no registry serves. Written from
// the app's callers: get(id) and setText(id, text) on the item view.
package com.donkingliang.groupedadapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /** The view with that id inside the item, typed as the caller assigns it. */
    @SuppressWarnings("unchecked")
    public <T extends View> T get(int viewId) {
        return (T) itemView.findViewById(viewId);
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        TextView textView = get(viewId);
        textView.setText(text);
        return this;
    }
}
