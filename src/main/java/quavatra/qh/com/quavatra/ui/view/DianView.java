/*
 * Draws a small white ring marker that the user drags around a circular track centered in the
 * view. onMeasure stores the view size and derives the track radius. onTouchEvent projects each
 * touch from the center onto that track and stores the offset in Licon and Ricon. onDraw moves the
 * origin to the center and strokes the ring at that offset.
 */
package quavatra.qh.com.quavatra.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.ui.picker.ColorChangeListener;

import quavatra.qh.com.techlifepro.R;

import util.PrefsUtil;

public class DianView extends View {
    public final Context context;
    public int[] colors;
    public Bitmap bitmap;
    public int width;
    public int height;
    public int radius = 0;


    /**
     * Licon and Ricon are the marker's x and y offsets in pixels from the view center; init
     * replaces these starting values with -64 dp and 76 dp.
     */
    public int Licon = 148;
    public int Ricon = 133;
    /**
     * Stays 0 until the first onMeasure, so a touch before measuring puts the marker at the
     * center.
     */
    public int trackRadius = 0;

    public final Paint paint = new Paint();
    public DianView(Context context) {
        super(context);
        // Created and discarded; requires a Looper on the calling thread
        new Handler();
        this.context = getContext();
        init();
    }
    public DianView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Created and discarded; requires a Looper on the calling thread
        new Handler();
        this.context = getContext();
        init();
    }
    public DianView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Created and discarded; requires a Looper on the calling thread
        new Handler();
        this.context = getContext();
        init();
    }
    public final void init(){
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth((float) PrefsUtil.dp2px(context, strokeWidth));
        radius =  PrefsUtil.dp2px(context, strokeWidth);
        // The ring ends up with an 8 dp radius, stroked 2 dp wide in white.
        radius =  PrefsUtil.dp2px(context, 8);
        int[] colors = {0xFF00ff00, 0xff00ffff, 0xff0000ff, 0xffff00ff, 0xffff0000, 0xffffff00, 0xff00ff00};
        this.colors = colors;
        bitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_huan2);
        Licon = PrefsUtil.dp2px(context, -64);
        Ricon = PrefsUtil.dp2px(context, 76);
        float percentLeft = 0.78f;
        float percent = 0.89f;
        int pintentRight = (int) (bitmap.getWidth()/2 + (Licon * percentLeft * percent));
        int pintentLeft = (int) (bitmap.getWidth()/2 + (Ricon * percentLeft * percent));
        try {
            int cc0 = bitmap.getPixel(pintentRight, pintentLeft);
        }catch (Exception e){

        }
        paint.setColor(0xFFFFFFFF);
    }

    public void setHandler(Handler mListener) {
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // width and height are the sizes stored by onMeasure, so the marker offsets apply relative
        // to the center.
        canvas.translate(width / 2, height / 2);
        canvas.drawCircle(Licon, Ricon, radius, paint);
    }

    public final int strokeWidth = 2;
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        width = PrefsUtil.dp2px(context, 240f);
        // getDefaultSize keeps the 240 dp default only for an UNSPECIFIED spec; an exact or
        // at-most spec replaces it with the spec size.
        width = getDefaultSize(width, widthMeasureSpec);
        height = PrefsUtil.dp2px(context, 240f);
        height = getDefaultSize(height, heightMeasureSpec);
        int strWid = PrefsUtil.dp2px(context, 20f);
        // The track lies 20 dp inside half the width; e.g. at 2 px per dp a 480 px wide view gives
        // 240 - 40 = 200 px. Only the width is used, so the track stays circular in a non-square
        // view.
        trackRadius = width / 2 - strWid;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        float x = event.getX() - width / 2, y = event.getY() - height / 2;
        // Scaling the touch vector by trackRadius / distance keeps the marker on the track
        // wherever the finger is: a touch 300 px right of center with a 200 px track gives Licon
        // 200 and Ricon 0. A touch exactly at the center makes 0/0, a NaN that the int cast turns
        // into 0.
        float distance = (float) Math.sqrt(x * x + y * y), radius = trackRadius;
        Licon = (int) (radius * x / distance);
        Ricon = (int) (radius * y / distance);
        float degree = (float) Math.atan2(y, x);
        float di = (float) (degree / (2 * Math.PI));
        if (di < 0) {
            di = 1+di;
        }
        if (di <= 0) {
        } else if (di >= 1) {
        } else {
            float position = di * (colors.length - 1);
            int i = (int) position;
            float p = position - i;
            int startColor = colors[i], endColor = colors[i + 1];
            int a0 = Color.alpha(startColor), a1 = Color.alpha(endColor), a = a0 + (int) (p * (a1 - a0));
            int r0 = Color.red(startColor), r1 = Color.red(endColor), r = r0 + (int) (p * (r1 - r0));
            int g0 = Color.green(startColor), g1 = Color.green(endColor), g = g0 + (int) (p * (g1 - g0));
            int b0 = Color.blue(startColor), b1 = Color.blue(endColor), b = b0 + (int) (p * (b1 - b0));
            int color = Color.argb(a, r, g, b);
        }
        invalidate();
        // Returning true for every event, ACTION_DOWN included, keeps the move events arriving, so
        // the marker follows the drag.
        return true;
    }

    public void setOnchangeColor(ColorChangeListener mListener) {
    }
}
