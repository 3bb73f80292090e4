/*
 * Vertical wheel picker: it draws WheelItem labels in equal-height rows, scrolls them by drag and
 * fling, and snaps to whole rows. All positions come from scrollOffset, in pixels. It is 0 when
 * the first item is in the top row and grows when content moves down. The center row shows item
 * -scrollOffset / itemHeight + (visibleCount - 1) / 2. Row height, scroll range and the selection
 * lines are worked out on the first onDraw, where a pending centerIndex is also turned into an
 * offset. Dragging changes the offset directly, release starts an OverScroller animation that
 * computeScroll copies back, and in circular mode indices wrap modulo itemCount.
 */
package quavatra.qh.com.quavatra.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import java.util.ArrayList;

import util.PrefsUtil;

import app.ui.picker.WheelItem;

public class MultipleWheelView extends View {
    public final ArrayList items;
    public int visibleCount = 7;
    public int viewHeight;
    public int centerX;
    public int viewWidth;
    public int itemHeight;
    public int totalHeight;
    public float itemSize;
    public float lineTop;
    public float lineBottom;

    public final Paint fadePaint;
    public LinearGradient fadeShader;
    //最小滚动距离
    public int minOffset;
    //最大滚动距离
    public int maxOffset;
    //滚动偏移
    public float scrollOffset = 0.0F;
    public long touchTime;
    public float downY;
    public float lastTouchY;
    public float textSize = 16;
    public boolean circular = false;
    public int scrollRate = 240;
    public int textColor = Color.BLACK;
    public int lineColor = 0x00000000;
    public final int backgroundColor = 0xFFF2F2F2;
    /**
     * An index waiting to be centered on the next draw; -1 means none.
     */
    public int centerIndex = -1;
    public int itemCount = 0;
    public boolean needLayout = true;
    public final Paint textPaint;
    public final Paint backgroundPaint;
    public final OverScroller scroller;

    public MultipleWheelView(Context context) {
        this(context, null);
    }

    public MultipleWheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultipleWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new OverScroller(getContext());
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        items = new ArrayList();
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(PrefsUtil.spToPx(getContext(), textSize));
        textPaint.setTextAlign(Paint.Align.CENTER);
        fadePaint = new Paint();
        // Forces an odd row count so one row sits exactly in the middle; the default 7 is kept as
        // it is.
        if (visibleCount % 2 == 0) {
            visibleCount += 1;
        }
    }

    /**
     * Linear search by label. The first match becomes the pending centerIndex and triggers a
     * redraw; no match changes nothing and does not redraw.
     */
    public void setCenterItem(String center) {
        int i = 0;
        for (int size = items.size(); i < size; i++) {
            if (center.equals(((WheelItem) items.get(i)).label)) {
                centerIndex = i;
                invalidate();
                return;
            }
        }
    }

    public void setCenterItem(int center) {
        // Checked against itemCount rather than items.size(). An out-of-range value is ignored,
        // but the view still redraws.
        if (center >= 0 && center < itemCount) {
            centerIndex = center;
        }
        invalidate();
    }

    /**
     * A pending centerIndex answers at once. Otherwise it snaps scrollOffset to a whole row, stops
     * any running scroll, and maps the offset to an index.
     */
    public Object getCenterItem() {
        if (centerIndex >= 0) {
            return ((WheelItem) items.get(centerIndex)).value;
        }

        // Rounds to the nearest row multiple. With rows of 100, -260 has d = -60, beyond half a
        // row, so it becomes -260 - 100 + 60 = -300; 230 has d = 30 and becomes 200.
        int d = (int)scrollOffset%itemHeight;
        if(Math.abs(d) > itemHeight/2){
            if(scrollOffset < 0){
                scrollOffset = scrollOffset-itemHeight-d;
            }else {
                scrollOffset = scrollOffset+itemHeight-d;
            }
        }else {
            scrollOffset = scrollOffset - d;
        }
        scroller.forceFinished(true);
        invalidate();
        int index;
        // Without wrapping, an offset beyond the range picks the last or first item. Inside the
        // range, offset -300 with 7 rows gives 3 + 3 = 6.
        if (!circular){
            if (scrollOffset < minOffset) {
                index = itemCount-1;
            } else if (scrollOffset > maxOffset) {
                index = 0;
            } else {
                index = (int)(-scrollOffset/itemHeight + (visibleCount - 1) / 2);
            }
        }else {
            // An offset outside [minOffset, maxOffset) is folded back in by its distance from
            // minOffset modulo totalHeight. For 10 items of 100 px in 7 rows, min is -600; an
            // offset of 400 gives (1000 % 1000) = 0, so offset -600, index 9.
            if (scrollOffset < minOffset || scrollOffset >= maxOffset) {
                int currentItem = (int) ((scrollOffset - minOffset) % (totalHeight));
                if (currentItem < 0) {
                    currentItem += totalHeight;
                }
                scrollOffset = minOffset + currentItem;
            }
            index = (int)(-scrollOffset/itemHeight + (visibleCount - 1) / 2);
        }
        // With no items the result is null.
        return itemCount > 0 ? ((WheelItem) items.get(index)).value : null;
    }

    /**
     * Uses the same snapping and mapping as getCenterItem but returns the index. It also rewrites
     * scrollOffset and stops the scroller, so calling it during a fling ends the fling.
     */
    public int getCenterItemPosition() {
        if (centerIndex >= 0) {
            return centerIndex;
        }
        int d = (int)scrollOffset%itemHeight;
        if(Math.abs(d) > itemHeight/2){
            if(scrollOffset < 0){
                scrollOffset = scrollOffset-itemHeight-d;
            }else {
                scrollOffset = scrollOffset+itemHeight-d;
            }
        }else {
            scrollOffset = scrollOffset - d;
        }
        scroller.forceFinished(true);
        invalidate();
        int index;
        if (!circular){
            if (scrollOffset < minOffset) {
                index = itemCount-1;
            } else if (scrollOffset > maxOffset) {
                index = 0;
            } else {
                index = (int)(-scrollOffset/itemHeight + (visibleCount - 1) / 2);
            }
        }else {
            if (scrollOffset < minOffset || scrollOffset >= maxOffset) {
                int currentItem = (int) ((scrollOffset - minOffset) % (totalHeight));
                if (currentItem < 0) {
                    currentItem += totalHeight;
                }
                scrollOffset = minOffset + currentItem;
            }
            index = (int)(-scrollOffset/itemHeight + (visibleCount - 1) / 2);
        }
        return index;
    }


    public void setCircle(boolean circle) {
        circular = circle;
    }

    public void setRate(int rate) {
        scrollRate = rate;
    }

    public void setTextSize(float size) {
        textSize = size;
        textPaint.setTextSize(PrefsUtil.spToPx(getContext(), size));
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    public void setLineColor(int color) {
        this.lineColor = color;
        invalidate();
    }

    /**
     * Recomputes only while totalHeight is 0; otherwise it returns the stored value.
     */
    private int getRealHeight() {
        if (totalHeight == 0) {
            totalHeight = itemCount * itemHeight;
        }
        return totalHeight;
    }
    @Override
    public final void computeScroll() {
        // While the scroller animates, its Y position becomes scrollOffset and invalidate keeps
        // frames coming; X stays 0.
        if (scroller.computeScrollOffset()) {
            scrollOffset = scroller.getCurrY();
            invalidate();
        }
        super.computeScroll();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Paint text = textPaint;
        ArrayList list = items;
        Paint fade = fadePaint;
        int count = visibleCount;
        Paint background = backgroundPaint;
        //继承View请务必调用super.onDraw(canvas)
        super.onDraw(canvas);
        // Runs once. For a 700 px padded height, 7 rows and 10 items: itemHeight 100, totalHeight
        // 1000, minOffset -(1000 - 400) = -600, maxOffset 300.
        if (needLayout) {
            //绘制背景
            background.setColor(backgroundColor);
            background.setAlpha(200);
            background.setStrokeWidth(1.5f);
            background.setStyle(Paint.Style.FILL);
            //获取宽
            viewWidth = getWidth();
            //获取水平方向中心点
            centerX = viewWidth / 2;
            //获取控件高
            viewHeight = getHeight();
            //每一个item的高
            itemHeight = (viewHeight - getPaddingTop() - getPaddingBottom()) / count;
            //所有item占的高度
            totalHeight = itemCount * itemHeight;
            //滚动偏移范围[min offset - max offset]
            minOffset = -(getRealHeight() - itemHeight * ((count + 1) / 2));
            maxOffset = itemHeight * ((count - 1) / 2);

            //计算中间选中线位置
            itemSize = itemHeight;
            // The center row's top and bottom; with 700 px and no padding they are 300 and 400.
            lineTop = (viewHeight - getPaddingTop() - getPaddingBottom()) / 2 + getPaddingTop() - (itemSize / 2.0F);
            lineBottom = (viewHeight - getPaddingTop() - getPaddingBottom()) / 2 + getPaddingTop() + (itemSize / 2.0F);

            //绘制背景遮盖层，产生上下阴影渐变效果
            int[] colors = {
                    0xFFFFFFFF,
                    0xAAFFFFFF,
                    0x00FFFFFF,
                    0x00FFFFFF,
                    0xAAFFFFFF,
                    0xFFFFFFFF};
            // Duplicated stops at the selection lines create hard edges. The overlay fades from
            // opaque white to partly transparent toward the center row, is fully transparent
            // across that row, and mirrors below.
            float[] positions = {
                    0.0F,
                    lineTop / viewHeight,
                    lineTop / viewHeight,
                    lineBottom / viewHeight,
                    lineBottom / viewHeight,
                    1.0F};
            fadeShader = new LinearGradient(0.0F, 0.0F, 0.0F, viewHeight, colors, positions, Shader.TileMode.REPEAT);
            fade.setShader(fadeShader);
            needLayout = false;
        }
        if (centerIndex >= 0) {
            // A pending index becomes the offset that centers it, and then it is cleared. Index 5
            // with 7 rows of 100 gives -(5 - 3) * 100 = -200.
            scrollOffset = -(centerIndex - (count - 1) / 2) * itemHeight;
            centerIndex = -1;
        }

        //位置计算3
        int firstIndex = (int)(-scrollOffset / itemHeight);
        text.setColor(textColor);
        text.setFakeBoldText(true);

        //绘制界面
        canvas.drawRoundRect(new RectF(0,
                        lineTop,
                        viewWidth,
                        lineBottom),
                10F, 10F,
                background);
        // Draws count + 2 rows so partial rows at both edges are covered. The exit branch then
        // draws the selection lines and the fade overlay on top and returns.
        for (int index = firstIndex;; ++index) {
            int row = index - firstIndex;
            if (row >= count + 2) {
                // The text paint is recolored for the lines; the next frame sets it back to
                // textColor before drawing any label.
                text.setColor(lineColor);
                canvas.drawLine(getPaddingLeft(),
                        lineTop,
                        viewWidth - getPaddingRight(),
                        lineTop,
                        textPaint);
                canvas.drawLine(getPaddingLeft(),
                        lineBottom,
                        viewWidth - getPaddingRight(),
                        lineBottom,
                        textPaint);
                fade.setShader(fadeShader);
                canvas.drawRect(0.0F, 0.0F, viewWidth, viewHeight, fade);
                return;
            }
            //位置计算2
            float itemTop = row * itemHeight + scrollOffset % itemHeight;
            //绘制文字
            if (index >= 0 && index < itemCount) {
                // The baseline works out to itemTop + itemHeight/2 - (top + bottom)/2, which
                // centers the glyph box vertically in the row.
                Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
                canvas.drawText(((WheelItem) list.get(index)).label,
                        centerX,
                        (itemHeight +
                                2.0F * itemTop -
                                fm.bottom -
                                fm.top) / 2.0F,
                        text);
            }else if (circular && itemCount > 0) {
                //位置计算1
                int wrapped = index % itemCount;
                // Java's % keeps the sign, so negative indices are shifted up; -1 with 10 items
                // becomes 9.
                if (wrapped < 0) {
                    wrapped += itemCount;
                }
                Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
                canvas.drawText(((WheelItem) list.get(wrapped)).label,
                        centerX,
                        (itemHeight +
                                2.0F * itemTop -
                                fm.bottom -
                                fm.top) / 2.0F,
                        text);
            }
        }
    }

    //触摸滚动
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                touchTime = System.currentTimeMillis();
                // Raw screen Y is used, so moving the view during the gesture does not skew the
                // distance.
                downY = event.getRawY();
                lastTouchY = downY;
                break;
            case MotionEvent.ACTION_MOVE:
                float curTouchY = event.getRawY();
                float distanceY = curTouchY - lastTouchY;
                // The offset follows the finger one to one with no clamping, so a non-circular
                // wheel can be pulled past its ends until release brings it back.
                scrollOffset += distanceY;
                invalidate();
                lastTouchY = curTouchY;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                chooseMultiple();
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    private void chooseMultiple() {
        // Past the last item, a non-circular wheel scrolls back to minOffset (the same formula
        // written inline) over 400 ms. The next branch does the same past the first item, back to
        // maxOffset.
        if (!circular && scrollOffset < -(getRealHeight() - itemHeight * ((visibleCount + 1) / 2))) {
            scroller.startScroll(0,
                    (int) scrollOffset,
                    0,
                    (itemHeight * ((visibleCount + 1) / 2)) - getRealHeight() - (int) scrollOffset,
                    400);
        } else if (!circular && scrollOffset > itemHeight * ((visibleCount - 1) / 2)) {
            scroller.startScroll(0,
                    (int) scrollOffset,
                    0,
                    (itemHeight * ((visibleCount - 1) / 2)) - (int) scrollOffset,
                    400);
        } else {
            long l = System.currentTimeMillis();
            // This is a fling: release within 250 ms of touch down after moving at least half a
            // row. For offset -100, +200 px in 100 ms and rate 240: (-100 + 480) / 100 truncates
            // to 3, so the target is 300.
            if (l - touchTime <= 250L && Math.abs(lastTouchY - downY) >= itemHeight / 2) {
                int i = (int) ((scrollOffset + (lastTouchY - downY) * scrollRate / (l - touchTime)) / itemHeight);
                i *= itemHeight;
                if (!circular) {
                    if (i < minOffset) {
                        i = minOffset;
                    } else if (i > maxOffset) {
                        i = maxOffset;
                    }
                }
                scroller.startScroll(0, (int) scrollOffset, 0, (int) (i - scrollOffset), 400);
            } else {
                // A slow release snaps to the nearest row with the same rounding as getCenterItem,
                // using the scroller's default duration.
                int overScrollOffset = (int) scrollOffset % itemHeight;
                if (Math.abs(overScrollOffset) > itemHeight / 2) {
                    if (scrollOffset < 0) {
                        scroller.startScroll(0,
                                (int) scrollOffset,
                                0,
                                -itemHeight - overScrollOffset);
                    } else {
                        scroller.startScroll(0,
                                (int) scrollOffset,
                                0,
                                itemHeight - overScrollOffset);
                    }
                } else {
                    scroller.startScroll(0, (int) scrollOffset, 0, -overScrollOffset);
                }
            }
        }
    }


}
