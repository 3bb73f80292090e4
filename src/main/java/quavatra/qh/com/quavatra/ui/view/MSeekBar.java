/*
 * Custom horizontal slider: a track bitmap is stretched to the view's width, a thumb bitmap is
 * drawn on top, and the thumb moves to where the finger touches. Every constructor decodes both
 * bitmaps as mutable ARGB_8888 copies and caches their sizes. onMeasure then fixes the view size,
 * and onDraw builds the stretched track once, on first draw. Down and move events set thumbX, read
 * the stretched track's pixel under the thumb's left edge, and redraw.
 */
package quavatra.qh.com.quavatra.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import quavatra.qh.com.techlifepro.R;

import app.ui.picker.OnColorChangedListener;

public class MSeekBar extends View {
    public int viewWidth;
    public int thumbWidth;
    public int thumbHeight;
    public int trackHeight;
    public int centerY;

    public Bitmap trackBitmap;
    public Bitmap thumbBitmap;
    public Bitmap scaledTrack;

    /**
     * Left edge of the thumb in view pixels. It is also the column that getRGB samples from the
     * stretched track.
     */
    public float thumbX;

    public MSeekBar(Context context) {
        super(context);
        loadBitmaps();
    }

    public MSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadBitmaps();
    }

    public MSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadBitmaps();
    }

    /**
     * centerY is half of the original track height. The stretched track keeps that height, so
     * centerY stays a valid row to sample.
     */
    public final void loadBitmaps() {
        thumbBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.operating_slide_icn).copy(Bitmap.Config.ARGB_8888, true);
        trackBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.toning_article_icn1).copy(Bitmap.Config.ARGB_8888, true);
        thumbWidth = thumbBitmap.getWidth();
        thumbHeight = thumbBitmap.getHeight();
        trackHeight = trackBitmap.getHeight();
        centerY = trackBitmap.getHeight() / 2;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        viewWidth = widthMode == MeasureSpec.UNSPECIFIED ? trackBitmap.getWidth() : width;
        // The height is always the thumb bitmap's height, whatever the spec says. The width is
        // taken from the spec size, or from the track bitmap's width when the spec is unspecified.
        height = thumbBitmap.getHeight();
        setMeasuredDimension(viewWidth, height);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stretched track is built on the first draw and then reused. viewWidth is read only
        // here, so a later size change does not rebuild it.
        if (scaledTrack == null) {
            int orignWidth = trackBitmap.getWidth();
            int orignHeight = trackBitmap.getHeight();
            int width = viewWidth;
            int height = trackBitmap.getHeight();
            // 获得缩放比例
            float scaleWidth = ((float) width) / orignWidth;
            // The target height equals the source height, so scaleHeight is 1 and only the width
            // is stretched. For example, a 300 px track in a 600 px view gives scaleWidth 2.0.
            float scaleHeight = ((float) height) / orignHeight;
            // 取得想要缩放的matrix参数
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            // 得到新的图片
            scaledTrack = Bitmap.createBitmap(trackBitmap, 0, 0, orignWidth, orignHeight, matrix, true);
        }
        // Centers the track vertically within the thumb's height. A 40 px thumb and a 10 px track
        // put the track's top at (40 - 10) / 2 = 15.
        canvas.drawBitmap(scaledTrack, 0, (thumbHeight - trackHeight) / 2, null);
        canvas.drawBitmap(thumbBitmap, thumbX, 0, null);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                thumbX = event.getX();
                // On touch down, x is clamped to [0, viewWidth - 1], which keeps the sampled
                // column inside the view width.
                if (thumbX <= 0) {
                    thumbX = 0;
                }
                if (thumbX >= viewWidth) {
                    thumbX = viewWidth-1;
                }
                getRGB();
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                thumbX = event.getX();
                if (thumbX <= 0) {
                    thumbX = 0;
                }
                // While dragging, the upper clamp is viewWidth - thumbWidth so the whole thumb
                // stays visible. For example, a 600 px view with a 40 px thumb stops at 560.
                if (thumbX >= viewWidth - thumbWidth) {
                    thumbX = viewWidth - thumbWidth;
                }
                getRGB();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Release does not move the thumb; it samples the color at the last position
                // again.
                getRGB();
                break;
        }
        // Returning true for every event keeps the rest of the gesture's events coming to this
        // view.
        return true;
    }

    private void getRGB() {
        // Negative coordinates return early. Otherwise it reads the ARGB pixel of the stretched
        // track at (thumbX, centerY) and splits it into alpha, red, green and blue.
        if (thumbX < 0 || centerY < 0) {
            return;
        }
        int color = scaledTrack.getPixel((int) thumbX, centerY);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        int n = Color.alpha(color);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
    }
}
