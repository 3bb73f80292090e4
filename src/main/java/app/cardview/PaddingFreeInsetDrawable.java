/*
 * Insets a drawable for drawing but reports no padding, so a view that uses it as a background
 * keeps its own padding.
 */
package app.cardview;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;

// 内边距
public final class PaddingFreeInsetDrawable extends InsetDrawable {
    /**
     * The four values are passed to InsetDrawable as the left, top, right and bottom insets, in
     * that order.
     */
    public PaddingFreeInsetDrawable(Drawable drawable, int horizontalPadding, int verticalPadding,
        int horizontalPadding2, int verticalPadding2) {
        super(drawable, horizontalPadding, verticalPadding, horizontalPadding2,
            verticalPadding2);
    }

    @Override
    public boolean getPadding(Rect padding) {
        // Reports no padding for the inset drawable.
        return false;
    }
}
