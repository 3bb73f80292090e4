/*
 * Snaps a MyWheelView, taken from holder.target, onto an item boundary and records the matching
 * selectedIndex, shifted by indexOffset.
 */
package app.ui.picker;

import app.callbacks.TaskRunner;

import quavatra.qh.com.quavatra.ui.view.MyWheelView;

public class ScrollRunnable implements Runnable {
    public final int mode;
    public final int offset;
    public final int index;
    public final TaskRunner holder;

    /**
     * offset is subtracted from lastScrollY; mode 0 also adds one itemHeight and one index, other
     * modes add neither.
     */
    public ScrollRunnable(TaskRunner holder, int offset, int index,int mode) {
        this.mode = mode;
        this.holder = holder;
        this.offset = offset;
        this.index = index;
    }

    @Override
    public void run() {
        // With lastScrollY 200, offset 30 and itemHeight 60, mode 0 scrolls to 230 and selects one
        // item later. Other modes scroll to 170.
        switch (mode){
            case 0:
                // round up to the next item
                ((MyWheelView)holder.target).smoothScrollTo(0, ((MyWheelView)holder.target).lastScrollY - offset + ((MyWheelView)holder.target).itemHeight);
                ((MyWheelView)holder.target).selectedIndex = index + ((MyWheelView)holder.target).indexOffset + 1;
                break;
            // holder.target must be a MyWheelView, or each cast throws ClassCastException.
            default:
                ((MyWheelView)holder.target).smoothScrollTo(0, ((MyWheelView)holder.target).lastScrollY - offset);
                ((MyWheelView)holder.target).selectedIndex = index + ((MyWheelView)holder.target).indexOffset;
                break;
        }
    }
}
