/*
 * Gives every RecyclerView item the same spacing on all four sides, so neighbouring items end up
 * twice that distance apart while outer edges get one spacing.
 */
package quavatra.qh.com.quavatra.ui.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public GridSpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        rect.left = this.spacing;
        rect.right = this.spacing;
        rect.bottom = this.spacing;
        rect.top = this.spacing;
    }
}
