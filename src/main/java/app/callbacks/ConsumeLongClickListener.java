/*
 * Returns true for every item long-press, so the press is consumed and no further long-click
 * handling runs for the list.
 */
package app.callbacks;

import android.view.View;
import android.widget.AdapterView;

public final class ConsumeLongClickListener implements AdapterView.OnItemLongClickListener {
    @Override
    public boolean onItemLongClick(AdapterView parent, View v, int position, long id) {
        return true;
    }
}
