package androidx.recyclerview.widget;

import quavatra.qh.com.quavatra.ui.view.wh.WheelView;

/**
 * Scroll listener; b picks the case and c is the view. 1 follows a WheelView: once the wheel
 * stops on an item other than the last one reported, itemSelectedListener hears the new index.
 */
public final class p_2 extends RecyclerView.OnScrollListener {
    public final int b;
    public final Object c;

    public p_2(int kind, Object target) {
        this.b = kind;
        this.c = target;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        switch (this.b) {
            case 1: {
                WheelView wheelView = (WheelView) this.c;
                wheelView.scrollPosition = wheelView.getCurrentItem();
                return;
            }
        }
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        switch (this.b) {
            case 1: {
                WheelView wheelView = (WheelView) this.c;
                if (newState == RecyclerView.SCROLL_STATE_IDLE && wheelView.selectedPosition != wheelView.scrollPosition) {
                    wheelView.selectedPosition = wheelView.scrollPosition;
                    if (wheelView.itemSelectedListener != null) {
                        wheelView.itemSelectedListener.onIndexChanged(wheelView.selectedPosition);
                    }
                }
                return;
            }
        }
    }
}
