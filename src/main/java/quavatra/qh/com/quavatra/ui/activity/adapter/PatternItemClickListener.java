/*
 * Opens PatternBuilderActivity for the tapped pattern row. It passes the pattern's id and the
 * activity's way value and uses request code 123, so the result returns to PatternAvtivity. It
 * acts only when the adapter has an item click listener, and that listener must be a
 * PatternMenuListener, whose patternActivity supplies the activity and its adapter.
 */
package quavatra.qh.com.quavatra.ui.activity.adapter;

import android.content.Intent;
import android.view.View;

import app.callbacks.PatternMenuListener;


import quavatra.qh.com.quavatra.ui.activity.PatternAvtivity;
import quavatra.qh.com.quavatra.ui.activity.PatternBuilderActivity;

public final class PatternItemClickListener implements View.OnClickListener {
    private final PatternAdapter adapter;
    private final PatternAdapter.VH holder;
    private final int position;

    public PatternItemClickListener(PatternAdapter adapter, PatternAdapter.VH holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.itemClickListener != null) {
            ui.devicelist.PatternItemClickListener listener = adapter.itemClickListener;
            View itemView = holder.itemView;
            PatternAvtivity activity = ((PatternMenuListener) listener).patternActivity;
            // getId is narrowed to int with a cast, so an id outside the int range would be
            // truncated.
            int id = (int) activity.patternAdapter.getItem(position).getId();
            activity.startActivityForResult(new Intent(activity, PatternBuilderActivity.class).putExtra("id", id).putExtra("way", activity.way), 123);
        }
    }
}
