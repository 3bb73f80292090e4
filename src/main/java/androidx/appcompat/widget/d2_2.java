package androidx.appcompat.widget;

import android.database.DataSetObserver;

import quavatra.qh.com.quavatra.ui.view.wh.WheelView;

/**
 * Data observer; b picks the case and c is the view. 3 redraws a WheelView when its data source
 * reports a change.
 */
public final class d2_2 extends DataSetObserver {
    public final int b;
    public final Object c;

    public d2_2(int kind, Object target) {
        this.b = kind;
        this.c = target;
    }

    @Override
    public final void onChanged() {
        switch (this.b) {
            case 3:
                ((WheelView) this.c).adapter.notifyDataSetChanged();
                return;
        }
    }
}
