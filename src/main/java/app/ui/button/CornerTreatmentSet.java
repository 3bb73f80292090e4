/*
 * Immutable holder of four CornerShape references, plus a shared zero-size FixedCorner constant.
 */
package app.ui.button;

import shape.CornerShape;
import shape.FixedCorner;

/**
 * Holds one corner value for each of the four corners.
 */

public final class CornerTreatmentSet {

    public static final FixedCorner ZERO_CORNER_SIZE = new FixedCorner(0.0F);

    public final CornerShape topLeftCorner;
    public final CornerShape topRightCorner;
    public final CornerShape bottomRightCorner;
    public final CornerShape bottomLeftCorner;

    /**
     * Parameters arrive left column first (top-left, bottom-left, top-right, bottom-right), which
     * differs from the field order, so callers must pass them in this order.
     */
    public CornerTreatmentSet(
            CornerShape topLeftCorner,
            CornerShape bottomLeftCorner,
            CornerShape topRightCorner,
            CornerShape bottomRightCorner) {
        this.topLeftCorner = topLeftCorner;
        this.topRightCorner = topRightCorner;
        this.bottomRightCorner = bottomRightCorner;
        this.bottomLeftCorner = bottomLeftCorner;
    }
}
