/*
 * Click handler for a WeekTypeAdapter row that toggles the selected flag of the ChooseColorBean at
 * its position and redraws the list. Other rows keep their flags, so several rows can be selected
 * at once.
 */
package quavatra.ui.adapter;

import android.view.View;

import java.util.ArrayList;

import quavatra.qh.com.quavatra.bean.ChooseColorBean;

public final class WeekTypeClickListener implements View.OnClickListener {
    public final WeekTypeAdapter adapter;
    public final int position;
    public WeekTypeClickListener(WeekTypeAdapter adapter, int position, WeekTypeAdapter.VH holder) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick( View view) {
        WeekTypeAdapter adapter = this.adapter;
        ArrayList items = adapter.items;
        int position = this.position;
        // Acts as a toggle, so true becomes false and false becomes true; items must hold
        // ChooseColorBean objects, or the cast throws.
        if (!((ChooseColorBean) items.get(position)).isSelect) {
            ((ChooseColorBean) items.get(position)).isSelect = true;
        } else {
            ((ChooseColorBean) items.get(position)).isSelect = false;
        }
        // The whole list is refreshed so the changed row shows its new state.
        adapter.notifyDataSetChanged();
    }
}
