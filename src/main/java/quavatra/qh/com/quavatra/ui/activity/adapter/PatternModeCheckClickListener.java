/*
 * Handles a tap on a pattern row's check box and keeps at most one pattern open. Checking sets
 * isOpen on this item, clears it on every other item and refreshes those rows; unchecking clears
 * only this item. If a mode-check listener is set, it is cast to PatternMenuListener to reach
 * PatternAvtivity. The activity's selectedIndex then becomes this position, or -1, and
 * sendPatternMessage is called with the item and its new state.
 */
package quavatra.qh.com.quavatra.ui.activity.adapter;

import android.view.View;

import app.callbacks.PatternMenuListener;

import quavatra.qh.com.quavatra.bean.MfolderBean;
import quavatra.qh.com.quavatra.ui.activity.PatternAvtivity;

/**
 * パターンモード選択効果
 */
public final class PatternModeCheckClickListener implements View.OnClickListener {
    private final PatternAdapter adapter;
    private final PatternAdapter.VH holder;
    private final int position;

    public PatternModeCheckClickListener(PatternAdapter adapter, PatternAdapter.VH holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The CheckBox has already toggled itself before the click listener runs, so isChecked
        // returns the new state.
        boolean checked = holder.checkBox.isChecked();
        if (checked) {
            adapter.items.get(position).isOpen = true;
            for (int i = 0; i < adapter.items.size(); i++) {
                if (position != i) {
                    adapter.items.get(i).isOpen = false;
                    // Only the other rows are refreshed, because this row's box already shows the
                    // new state.
                    adapter.notifyItemChanged(i);
                }
            }
        } else {
            adapter.items.get(position).isOpen = false;
        }
        if (adapter.modeCheckListener != null) {
            PatternAvtivity activity = ((PatternMenuListener) adapter.modeCheckListener).patternActivity;
            MfolderBean item = activity.patternAdapter.getItem(position);
            if (item.isOpen) {
                activity.selectedIndex=position;
                PatternAvtivity.sendPatternMessage(activity, activity.patternAdapter.getItem(position), true);
            } else {
                // -1 records that no pattern is selected after this item was switched off.
                activity.selectedIndex=-1;
                PatternAvtivity.sendPatternMessage(activity, activity.patternAdapter.getItem(position), false);
            }

        }
    }

}
