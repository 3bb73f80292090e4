/*
 * Decides whether a touch on a dialog's view lands inside its content area, which is offset by a
 * fixed origin. Touches inside pass through untouched. Touches outside are copied, rewritten as
 * outside touches and handed to the dialog's own touch handling, whose result is returned.
 */
package ui.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class DialogOutsideTouchListener implements View.OnTouchListener {
    public final Dialog dialog;
    public final int left;
    public final int top;
    public final int touchSlop;

    public DialogOutsideTouchListener(Dialog dialog, Rect rect) {
        this.dialog = dialog;
        left = rect.left;
        top = rect.top;
        // Scaled slop used on older releases to build a point clearly beyond the window edge.
        touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        final View content = view.findViewById(android.R.id.content);
        // Content frame is shifted by the stored origin: rect.left 16 with a content left of 0 and
        // width 300 gives a span from 16 to 316.
        final int left = this.left + content.getLeft();
        final int right = left + content.getWidth();
        final int top = this.top + content.getTop();
        final int bottom = top + content.getHeight();
        final RectF rect = new RectF(left, top, right, bottom);//判断触点坐标是否位于内容区域之内
        if (rect.contains(motionEvent.getX(), motionEvent.getY())) return false;//在内容区域之内，不拦截
        motionEvent = MotionEvent.obtain(motionEvent);
        motionEvent.setAction(MotionEvent.ACTION_OUTSIDE);//在内容区域之外，转换事件类型
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            motionEvent.setAction(MotionEvent.ACTION_DOWN);
            // Below Android P the copy becomes a down event one pixel past the slop, above and to
            // the left of the origin, so the dialog's bounds check still sees it as outside.
            motionEvent.setLocation(-touchSlop - 1, -touchSlop - 1);
        }
        view.performClick();
        return dialog.onTouchEvent(motionEvent);
    }
}
