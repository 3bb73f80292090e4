/*
 * Drives a horizontal swipe-to-dismiss drag for a SwipeDismissBehavior through DragCallback hooks.
 * Capturing a view records the pointer and the view's starting left edge, and the clamp, fade and
 * release steps all measure from that edge. While dragging, the view stays within one width of the
 * start, in a range chosen by the behavior's c and the layout direction. Its alpha fades between
 * two positions derived from d and e. On release, the target is either one width away or back at
 * the start, and it is passed to the behavior's a.p.
 */
package ui.swipe;

import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.f_2;

import com.google.android.material.behavior.SwipeDismissBehavior;

import drag.DragCallback;

public final class SwipeDragCallback extends DragCallback {
    /**
     * -1 means no pointer holds the view. tryCaptureView then accepts any pointer; otherwise it
     * accepts only the pointer already captured.
     */
    public int activePointerId;
    public int startLeft;
    public final SwipeDismissBehavior behavior;
    
    public SwipeDragCallback(final SwipeDismissBehavior behavior) {
        super(10);
        this.behavior = behavior;
        this.activePointerId = -1;
    }
    
    @Override
    public int getViewHorizontalDragRange(final View view) {
        return view.getWidth();
    }
    
    @Override
    public void onViewCaptured(final int activePointerId, final View view) {
        this.activePointerId = activePointerId;
        this.startLeft = view.getLeft();
        final ViewParent parent = view.getParent();
        if (parent != null) {
            // Keeps parent views such as a scrolling list from taking over the touch events once
            // the drag starts.
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }
    
    @Override
    public void onViewDragStateChanged(final int state) {
        this.behavior.getClass();
    }
    
    @Override
    public int clampViewPositionHorizontal(final int left, final View view) {
        final int layoutDirection = view.getLayoutDirection();
        final boolean isRtl = layoutDirection == 1;
        final int swipeDirection = this.behavior.c;
        int min;
        int max;
        // Example with startLeft 0 and width 300: c 0 in left-to-right layout allows 0 to 300, c 1
        // allows -300 to 0, and any other value allows -300 to 300. Right-to-left layout
        // (direction 1) swaps the ranges for c 0 and c 1.
        if (swipeDirection != 0) {
            if (swipeDirection != 1) {
                min = this.startLeft - view.getWidth();
                max = this.startLeft + view.getWidth();
            } else if (isRtl) {
                min = this.startLeft;
                max = view.getWidth() + min;
            } else {
                min = this.startLeft - view.getWidth();
                max = this.startLeft;
            }
        }
        else if (isRtl) {
            min = this.startLeft - view.getWidth();
            max = this.startLeft;
        } else {
            min = this.startLeft;
            max = view.getWidth() + min;
        }
        return Math.min(Math.max(min, left), max);
    }
    
    @Override
    public void onViewPositionChanged(final View view, final int left, final int dx) {
        final float start = (float)this.startLeft;
        final float width = (float)view.getWidth();
        final SwipeDismissBehavior behavior = this.behavior;
        // Alpha stays 1 up to alphaStart, is 0 from alphaEnd onward, and falls linearly between
        // them. For example, start 0, width 200, d 0.1 and e 0.6 give alpha 1 at 20, 0.5 at 70 and
        // 0 at 120. Dragging to the left of alphaStart keeps full alpha.
        final float alphaStart = width * behavior.d + start;
        final float alphaEnd = this.startLeft + view.getWidth() * behavior.e;
        final float position = (float)left;
        if (position <= alphaStart) {
            view.setAlpha(1.0f);
        }
        else if (position >= alphaEnd) {
            view.setAlpha(0.0f);
        }
        else {
            view.setAlpha(Math.min(Math.max(0.0f, 1.0f - (position - alphaStart) / (alphaEnd - alphaStart)), 1.0f));
        }
    }
    
    @Override
    public int clampViewPositionVertical(final int top, final View view) {
        return view.getTop();
    }
    
    @Override
    public void onViewReleased(final View view, final float xvel, final float yvel) {
        this.activePointerId = -1;
        final int width = view.getWidth();
        boolean dismiss = false;
        int left;
        int start;
        int finalLeft;
        // With a non-zero horizontal velocity, direction alone decides. c 2 dismisses any fling. c
        // 0 dismisses a rightward fling, or a leftward one in right-to-left layout. c 1 dismisses
        // the opposite direction, and any other value dismisses nothing.
        if (xvel != 0.0f) {
            final boolean isRtl = view.getLayoutDirection() == 1;
            final int swipeDirection = this.behavior.c;
            if (swipeDirection == 2) {
                dismiss = true;
            } else if (swipeDirection == 0) {
                dismiss = isRtl ? xvel < 0.0f : xvel > 0.0f;
            } else if (swipeDirection == 1) {
                dismiss = isRtl ? xvel > 0.0f : xvel < 0.0f;
            }
            if (dismiss) {
                left = view.getLeft();
                start = this.startLeft;
                // The target is one width past startLeft on the side where the view now sits, so a
                // view dragged left leaves to the left, and a view exactly at the start leaves to
                // the right.
                finalLeft = (left < start) ? start - width : start + width;
            }
            else {
                finalLeft = this.startLeft;
            }
        }
        else {
            final int offset = view.getLeft() - this.startLeft;
            final float viewWidth = (float)view.getWidth();
            this.behavior.getClass();
            // Without velocity, dismissing needs a move of at least half the width. For width 300,
            // an offset of 150 or more in either direction dismisses, and 149 returns the view to
            // its start.
            final int threshold = Math.round(0.5f * viewWidth);
            if (Math.abs(offset) >= threshold) {
                left = view.getLeft();
                start = this.startLeft;
                finalLeft = (left < start) ? start - width : start + width;
                dismiss = true;
            }
            else {
                finalLeft = this.startLeft;
            }
        }
        // The f_2 runnable, carrying the behavior, the view and the dismiss flag, is posted only
        // when a.p returns true for the target left and the current top.
        if (this.behavior.a.p(finalLeft, view.getTop())) {
            view.postOnAnimation(new f_2(this.behavior, view, dismiss));
        }
    }
    
    @Override
    public boolean tryCaptureView(final int pointerId, final View view) {
        // A second pointer cannot take over a captured view, and the behavior's t decides whether
        // the view may be captured at all.
        return (this.activePointerId == -1 || this.activePointerId == pointerId) && this.behavior.t(view);
    }
}
