/*
 * Backs a wheel RecyclerView with blank, fixed-size item views; the text is drawn separately by an
 * item decoration. The item count adds visibleCount blank positions before and after the real
 * items, so the first and last entries can scroll to the middle.
 */
package ui.wheel;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class WheelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final int orientation, itemThickness, visibleCount, paddingCount;
    public WheelDataSource dataSource;

    public WheelAdapter(int orientation, int itemThickness, int visibleCount) {
        this.orientation = orientation;
        this.itemThickness = itemThickness;
        this.visibleCount = visibleCount;
        paddingCount = visibleCount * 2;
    }

    @Override
    public int getItemCount() {
        final WheelDataSource dataSource = this.dataSource;
        // With 10 entries and visibleCount 3 this returns 16, with the real entries at positions 3
        // to 12; with no data source only the 6 padding items exist.
        return (dataSource == null ? 0 : dataSource.getCount()) + paddingCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = new View(parent.getContext());
        final int orientation = this.orientation;
        final int itemThickness = this.itemThickness;
        final ViewGroup.LayoutParams layoutParams = orientation == RecyclerView.VERTICAL
                ? new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemThickness)
                : new ViewGroup.LayoutParams(itemThickness, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);
        return new WheelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Nothing to bind.
    }
}
