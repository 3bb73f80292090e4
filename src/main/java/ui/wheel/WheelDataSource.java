/*
 * Abstract wheel data that supplies a count and item texts, with a single change observer.
 */
package ui.wheel;

import android.database.DataSetObserver;

public abstract class WheelDataSource {
    public DataSetObserver observer;

    public final void notifyDataChanged() {
        synchronized (this) {
            if (observer != null)
                observer.onChanged();
        }
    }

    public final void registerObserver(DataSetObserver observer) {
        synchronized (this) {
            // Replaces any earlier observer, so only the last registered one is notified;
            // notification is skipped while none is set.
            this.observer = observer;
        }
    }

    public abstract int getCount();

    public abstract String getItemText(int index);

}
