/*
 * Drag callback bound to one BottomSheetBehavior. It decides whether a touched view may be
 * captured, keeps that view horizontally fixed and vertically clamped, and forwards each new top
 * to the behavior. On release it picks a target offset and state code to settle at. Every decision
 * reads the behavior's fields directly.
 */
package app.sheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import math.MathUtil;
import util.PrefsUtil;

public final class SheetDragCallback extends PrefsUtil {
    public final BottomSheetBehavior behavior;

    public SheetDragCallback(BottomSheetBehavior behavior) {
        super(10);
        this.behavior = behavior;
    }

    /**
     * The drag range is A when s_2 is set, otherwise q. clampViewPositionVertical uses the same
     * choice as its upper bound.
     */
    @Override
    public final int getViewVerticalDragRange() {
        BottomSheetBehavior bottomSheetBehavior = this.behavior;
        return bottomSheetBehavior.s_2 ? bottomSheetBehavior.A : bottomSheetBehavior.q;
    }

    @Override
    public final void onViewDragStateChanged(int i) {
        // Only drag state 1 is forwarded, as B(1); other states are ignored.
        if (i == 1) {
            this.behavior.B(1);
        }
    }

    @Override
    public final int clampViewPositionHorizontal(int i, View view) {
        // Returning the current left edge keeps the view from moving sideways.
        return view.getLeft();
    }

    @Override
    public final void onViewPositionChanged(View view, int i, int i2) {
        this.behavior.v(i2);
    }

    @Override
    public final int clampViewPositionVertical(int i, View view) {
        int i2 = BottomSheetBehavior.K;
        BottomSheetBehavior bottomSheetBehavior = this.behavior;
        // Bounds the proposed top between x() and the same upper limit used for the drag range.
        return MathUtil.clamp(i, bottomSheetBehavior.x(), bottomSheetBehavior.s_2 ? bottomSheetBehavior.A : bottomSheetBehavior.q);
    }

    @Override
    public final void onViewReleased(View releasedChild, float f, float f2) {
        int i;
        int i2;
        BottomSheetBehavior bottomSheetBehavior = this.behavior;
        // Picks the settle offset (i) and the resulting sheet state (i2) from the release velocity
        if (f2 < 0.0f) {
            // Upward release (negative vertical velocity). With b set, the target is n. Otherwise
            // a view whose top is below o settles at o, and any other view settles at m.
            if (bottomSheetBehavior.b) {
                i = bottomSheetBehavior.n;
                i2 = 3;
            } else {
                int top = releasedChild.getTop();
                i2 = bottomSheetBehavior.o;
                if (top > i2) {
                    i = i2;
                    i2 = 6;
                } else {
                    i = bottomSheetBehavior.m;
                    i2 = 3;
                }
            }
        } else if (bottomSheetBehavior.s_2 && bottomSheetBehavior.D(releasedChild, f2) && (releasedChild.getTop() > bottomSheetBehavior.q || Math.abs(f) < Math.abs(f2))) {
            // Reached when s_2 is set, D accepts the vertical velocity, and the view is either
            // below q or moving more vertically than horizontally; the view settles at A.
            i = bottomSheetBehavior.A;
            i2 = 5;
        } else if (f2 == 0.0f || Math.abs(f) > Math.abs(f2)) {
            // No vertical velocity, or a mostly horizontal release, so the nearest candidate wins.
            // For example, with b set, n=0, q=400 and top=150: |150-0| < |150-400|, so n is
            // chosen. On a tie, q wins.
            int top2 = releasedChild.getTop();
            if (bottomSheetBehavior.b) {
                if (Math.abs(top2 - bottomSheetBehavior.n) < Math.abs(top2 - bottomSheetBehavior.q)) {
                    i = bottomSheetBehavior.n;
                    i2 = 3;
                } else {
                    i = bottomSheetBehavior.q;
                    i2 = 4;
                }
            } else {
                int i3 = bottomSheetBehavior.o;
                if (top2 < i3) {
                    // Compares top2 as it stands against its distance to q. For example, top2=100
                    // and q=400 gives 100 < 300, so m is chosen.
                    if (top2 < Math.abs(top2 - bottomSheetBehavior.q)) {
                        i = bottomSheetBehavior.m;
                        i2 = 3;
                    } else {
                        i = bottomSheetBehavior.o;
                        i2 = 6;
                    }
                } else if (Math.abs(top2 - i3) < Math.abs(top2 - bottomSheetBehavior.q)) {
                    i = bottomSheetBehavior.o;
                    i2 = 6;
                } else {
                    i = bottomSheetBehavior.q;
                    i2 = 4;
                }
            }
        } else if (bottomSheetBehavior.b) {
            // What remains is a downward, mostly vertical release. With b set, the view goes to q;
            // otherwise it goes to whichever of o and q is nearer, with ties going to q.
            i = bottomSheetBehavior.q;
            i2 = 4;
        } else {
            int top3 = releasedChild.getTop();
            int i4 = bottomSheetBehavior.o;
            if (Math.abs(top3 - i4) < Math.abs(top3 - bottomSheetBehavior.q)) {
                i = bottomSheetBehavior.o;
                i2 = 6;
            } else {
                i = bottomSheetBehavior.q;
                i2 = 4;
            }
        }
        // Hands the chosen state code and offset to E, together with true.
        bottomSheetBehavior.E(releasedChild, i2, i, true);
    }

    @Override
    public final boolean tryCaptureView(int i, View view) {
        BottomSheetBehavior bottomSheetBehavior = this.behavior;
        View view2;
        int i2 = bottomSheetBehavior.u;
        // No capture while u is 1 or H is set.
        if (i2 == 1 || bottomSheetBehavior.H) {
            return false;
        }
        // Also refused when u is 3, F equals this pointer id and the view held in C can still
        // scroll up. It is refused too when B holds no view or a different one, so only the view
        // in B is ever captured.
        if ((i2 == 3 && bottomSheetBehavior.F == i && bottomSheetBehavior.C != null && (view2 = (View) bottomSheetBehavior.C.get()) != null && view2.canScrollVertically(-1)) || bottomSheetBehavior.B == null || bottomSheetBehavior.B.get() != view) {
            return false;
        }
        return true;
    }
}
