/*
 * A custom slider that draws a scaled track image with a thumb image over it and reports a 0–100
 * progress from touches. onMeasure records the size, and loadBitmaps, called by the constructors
 * and again at every onDraw, does nothing until that size exists and then decodes and scales each
 * image once. onTouchEvent turns the touch x into both a clamped thumb offset and a progress
 * value, notifies seekBarListener and redraws; setType rebuilds the track image at the current
 * size.
 */
package quavatra.qh.com.quavatra.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import quavatra.qh.com.techlifepro.R;

import app.ui.picker.OnItemChangedListener;

import util.PrefsUtil;

public class MyWSB extends View {

    public OnItemChangedListener seekBarListener;
    public final Context context;

    /**
     * Track image scaled to the view size minus the paddings.
     */
    public Bitmap changeIconBitmap;

    /**
     * Thumb image, (viewHeight - topPadding) / 5 wide and the full padded height tall.
     */
    public Bitmap tempBitmap;

    public int viewWidth;
    public int viewHeight;

    public int startPadding = 0;
    public int endPadding = 0;
    public int bottomPadding = 0;
    public int topPadding = 0;
    public int thumbSize = 0;
    /**
     * Thumb x relative to the view center, because onDraw translates the origin to the center
     * before drawing.
     */
    public int thumbOffsetX = 0;
    public int progress = 0;



    public MyWSB(Context context) {
        super(context);
        this.context = context;
        loadBitmaps();
    }

    public MyWSB(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        loadBitmaps();
    }

    public MyWSB(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        loadBitmaps();
    }

    // Does nothing until the view has been measured
    public final void loadBitmaps() {
        // The constructors run before measurement, so they always return here; the real work first
        // happens in onDraw after onMeasure.
        if (viewWidth == 0) {
            return;
        }
        Bitmap bitmap;
        startPadding = PrefsUtil.dip2px(context, 2f);
        endPadding = PrefsUtil.dip2px(context, 2f);
        bottomPadding = PrefsUtil.dip2px(context, 0.1f);
        topPadding = PrefsUtil.dip2px(context, 0.1f);
        thumbSize = PrefsUtil.dip2px(context, 2.4f);
        // The null checks make scaling happen once, so a later size change does not rescale either
        // image.
        if (changeIconBitmap == null) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.color_temperature_change_icn);
            changeIconBitmap = Bitmap.createScaledBitmap(bitmap,
                    viewWidth - startPadding - endPadding, viewHeight - topPadding - bottomPadding, true);
        }

        if (tempBitmap == null) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.color_temperature_icn);
            tempBitmap = Bitmap.createScaledBitmap(bitmap, (viewHeight - topPadding) / 5, viewHeight - topPadding - bottomPadding, true);
            // The thumb starts at the same left limit that onTouchEvent clamps to.
            thumbOffsetX = -((viewWidth - thumbSize) / 2);
        }
    }

    public int getProgress() {
        return progress;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        loadBitmaps();
        // Moving the origin to the center is why every drawing offset below is a negative
        // half-size.
        canvas.translate(viewWidth / 2, viewHeight / 2);
        canvas.drawBitmap(changeIconBitmap, -((viewWidth - startPadding) / 2), -((viewHeight - topPadding) / 2), null);
        canvas.drawBitmap(tempBitmap, thumbOffsetX, -(viewHeight / 2), null);
        super.onDraw(canvas);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize returns the spec size for EXACTLY and AT_MOST and the 240 dp or 80 dp
        // default only for UNSPECIFIED.
        viewWidth = getDefaultSize(PrefsUtil.dip2px(context, 240), widthMeasureSpec);
        viewHeight = getDefaultSize(PrefsUtil.dip2px(context, 80), heightMeasureSpec);
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {

        // Converts the touch x to a center-relative offset, shifted left by half the thumb size.
        thumbOffsetX = (int) (event.getX() - viewWidth / 2 - thumbSize / 2);
        thumbOffsetX = thumbOffsetX <= -(viewWidth - thumbSize) / 2 ?
                -(viewWidth - thumbSize) / 2 : thumbOffsetX;

        // Upper limit leaving room for four thumb sizes and two thumb widths: with viewWidth 480,
        // thumbSize 5 and a 30 px thumb, (480 - 20 - 60) / 2 = 200, while the lower limit is
        // -(475) / 2 = -237.
        thumbOffsetX = thumbOffsetX >= (viewWidth - thumbSize * 4 - tempBitmap.getWidth() * 2) / 2 ?
                (viewWidth - thumbSize * 4 - tempBitmap.getWidth() * 2) / 2 : thumbOffsetX;

        // Progress comes from the raw touch x, not the clamped thumb offset; x = 120 in a 480 px
        // view gives round(25.0) = 25.
        progress = Math.round((event.getX() * 100 / viewWidth));
        if (progress <= 0) {
            progress = 0;
        }
        if (progress >= 100) {
            progress = 100;
        }
        // The second argument is true only when the finger lifts; down and move events report
        // false.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (seekBarListener != null)
                seekBarListener.onItemChanged(progress, true);

        } else {
            if (seekBarListener != null)
                seekBarListener.onItemChanged(progress, false);
        }
        invalidate();
        // Returning true for every event, ACTION_DOWN included, keeps the move and up events of
        // the gesture coming to this view.
        return true;
    }

    /**
     * Types 0, 1 and 2 each rebuild changeIconBitmap from color_temperature_change_icn; other
     * values only redraw. Before measurement the target width is not positive, so
     * createScaledBitmap throws IllegalArgumentException.
     */
    public void setType(int type) {
        Bitmap bitmap;
        switch (type) {
            case 0: {
                bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.color_temperature_change_icn);
                changeIconBitmap = Bitmap.createScaledBitmap(bitmap,
                        viewWidth - startPadding - endPadding, viewHeight - topPadding - bottomPadding, true);

                break;
            }
            case 1: {
                bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.color_temperature_change_icn);
                changeIconBitmap = Bitmap.createScaledBitmap(bitmap,
                        viewWidth - startPadding - endPadding, viewHeight - topPadding - bottomPadding, true);

                break;
            }
            case 2: {
                bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.color_temperature_change_icn);
                changeIconBitmap = Bitmap.createScaledBitmap(bitmap,
                        viewWidth - startPadding - endPadding, viewHeight - topPadding - bottomPadding, true);

                break;
            }
        }
        invalidate();
    }

    public void setmWSeekBarChange(OnItemChangedListener seekBarListener) {
        this.seekBarListener = seekBarListener;
    }


}
