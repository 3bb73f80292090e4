/*
 * Draws a looping column of adapter values and scrolls it by touch. setAdapter resets the position
 * through the subclass's getDefaultItemPosition, and onSizeChanged splits the height into
 * visibleItemCount rows. onDraw maps scrollOffset onto the rows shown. onTouchEvent adds drag
 * deltas to scrollOffset, then gives scroller a fling whose end is snapped to a row and posts
 * scrollTask on the main-thread handler.
 */
package quavatra.qh.com.quavatra.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import app.callbacks.TaskRunner;
import app.ui.picker.WheelAdapter;

/**
 * A cyclic text wheel over the adapter's data. The middle row is the current item. Drags move
 * scrollOffset; on release the wheel flings and comes to rest on a row, while scrollTask (TaskRunner's
 * wheel case) animates the scroller and works out currentItemPosition once it stops.
 */
public abstract class WheelPicker extends View {
    public WheelAdapter mAdapter;
    public int visibleItemCount = 5;
    /**
     * The item shown in the middle when scrollOffset is 0.
     */
    public int selectedItemPosition;
    public int currentItemPosition;
    /**
     * Pixels the rows are moved down; each itemHeight up shows the next item in the middle.
     */
    public int scrollOffset;
    public int itemHeight;
    public boolean isTouching;
    public int lastPointY;
    public VelocityTracker tracker;
    public final Scroller scroller;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable scrollTask = new TaskRunner(28, this);
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
        paint.setColor(Color.BLACK);
    }

    public abstract int getDefaultItemPosition();

    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        selectedItemPosition = getDefaultItemPosition();
        currentItemPosition = selectedItemPosition;
        scrollOffset = 0;
        invalidate();
    }

    public int getCurrentItemPosition() {
        return currentItemPosition;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // With the default 5 rows, a 250 px tall view gets 50 px rows. Until a size is known
        // itemHeight is 0, which both onDraw and the release branch check before dividing by it.
        itemHeight = h / visibleItemCount;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mAdapter == null || itemHeight == 0 || mAdapter.data.size() == 0) {
            return;
        }
        int count = mAdapter.data.size();
        int centerY = getHeight() / 2;
        // This is the index at the centre before the partial shift. With itemHeight 50,
        // scrollOffset -120 and selectedItemPosition 3, first is 120 / 50 + 3 = 5.
        int first = -scrollOffset / itemHeight + selectedItemPosition;
        float textOffset = (paint.descent() + paint.ascent()) / 2;
        // One extra row is drawn above and below the visible ones, so a row sliding in is never
        // blank; with 5 visible rows, i runs from -3 to 3.
        for (int i = -(visibleItemCount / 2 + 1); i <= visibleItemCount / 2 + 1; i++) {
            // The double modulo wraps negative indexes: first + i = -1 with 10 items gives ((-1 %
            // 10) + 10) % 10 = 9.
            int position = ((first + i) % count + count) % count;
            // Rows move by the leftover part of scrollOffset. Java's remainder keeps the sign, so
            // -120 with 50 px rows shifts them up by 20 px.
            float y = centerY + i * itemHeight + scrollOffset % itemHeight;
            // Rows fade with their distance from the middle.
            float distance = Math.min(1f, Math.abs(y - centerY) / (getHeight() / 2f));
            // Alpha drops from 255 at the centre to about 76 at half the height away.
            paint.setAlpha((int) (255 * (1 - distance * 0.7f)));
            canvas.drawText(String.valueOf(mAdapter.data.get(position)), getWidth() / 2f, y - textOffset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (tracker == null) {
            tracker = VelocityTracker.obtain();
        }
        // The tracker collects every event of the gesture. It is recycled and nulled on release,
        // so the next DOWN starts a new one.
        tracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isTouching = true;
                // A touch stops a running fling, so the wheel holds still under the finger.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastPointY = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += (int) event.getY() - lastPointY;
                lastPointY = (int) event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isTouching = false;
                tracker.computeCurrentVelocity(1000);
                int velocity = (int) tracker.getYVelocity();
                tracker.recycle();
                tracker = null;
                if (itemHeight == 0) {
                    break;
                }
                // The fling's bounds are half the int range in each direction, leaving room for
                // the snap adjustment below without overflow.
                scroller.fling(0, scrollOffset, 0, velocity, 0, 0, Integer.MIN_VALUE / 2, Integer.MAX_VALUE / 2);
                // The fling ends on a row: its end is moved to the nearest multiple of itemHeight.
                int end = scroller.getFinalY();
                int remainder = end % itemHeight;
                // Example with itemHeight 50: an end of 130 leaves 30 > 25, so it becomes 150. An
                // end of -130 leaves -30, so it becomes -150. An end of 110 leaves 10, so it drops
                // to 100.
                if (Math.abs(remainder) > itemHeight / 2) {
                    end += remainder > 0 ? itemHeight - remainder : -itemHeight - remainder;
                } else {
                    end -= remainder;
                }
                // A release with no speed gives a fling with no duration, so a plain scroll to the
                // snapped row is started instead. Otherwise only the fling's end is moved.
                if (scroller.getDuration() == 0) {
                    scroller.startScroll(0, scrollOffset, 0, end - scrollOffset);
                } else {
                    scroller.setFinalY(end);
                }
                handler.post(scrollTask);
                break;
        }
        // Returning true keeps this view receiving the rest of the gesture.
        return true;
    }
}
