/*
 * A seek bar that keeps a bitmap copy of its progress drawable so that getRGB can read the color
 * under a stored point. The constructor converts the progress drawable to that bitmap, sets equal
 * left and right padding, places the sample point at (10, 10) and registers a SeekBarListener2.
 * getRGB clamps thumbPoint into range before sampling and writes the clamped coordinates back, so
 * later calls start from the corrected point.
 */
package quavatra.qh.com.quavatra.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatSeekBar;

import adapter.SeekBarListener2;

import app.ui.picker.OnValueSelectedListener;
import app.ui.picker.SongTimeCallback;

public class MySeekBar extends AppCompatSeekBar {

    public OnValueSelectedListener changeListener;
    /**
     * Sample coordinate in bitmap pixels read by getRGB; it starts at (10, 10) and getRGB changes
     * it in place.
     */
    public final Point thumbPoint;
    /**
     * Stays null when there is no progress drawable or when the conversion below throws.
     */
    public Bitmap mBitmap;

    public final TextPaint textPaint;

    /**
     * 60 dp in pixels, half of it used as padding on each side; at density 2.0 this is 120 px,
     * giving 60 px left and right.
     */
    public final int paddingDp;


    public MySeekBar(Context context) {
        this(context, null);
    }



    public MySeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MySeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Rect bounds = new Rect();
        paddingDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());

        mBitmap = null;
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true); // 抗锯齿
        textPaint.setColor(Color.parseColor("#99000000"));
        // 6 sp converted with the display metrics, then truncated to an int before use as the text
        // size.
        textPaint.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 6, getResources().getDisplayMetrics()));
        thumbPoint = new Point();
        Drawable drawable = this.getProgressDrawable();
        if (drawable != null) {
            try {
                // A BitmapDrawable already holds a bitmap, so it is used directly instead of being
                // redrawn.
                if (drawable instanceof BitmapDrawable) {
                    mBitmap = ((BitmapDrawable) drawable).getBitmap();
                } else {
                    // Other drawables are rendered at their intrinsic size; a drawable reporting a
                    // non-positive size makes createBitmap throw IllegalArgumentException, which
                    // the catch below absorbs, leaving mBitmap null.
                    Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    // drawable is the same object getProgressDrawable returns, so this also
                    // changes the seek bar's own progress drawable bounds; it keeps the current
                    // left/top and extends to the canvas size.
                    drawable.setBounds(this
                            .getProgressDrawable().getBounds().left,
                            this.getProgressDrawable().getBounds().top,
                            canvas.getWidth(), canvas.getHeight());
                    drawable.draw(canvas);
                    mBitmap = bitmap;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        int padding = paddingDp / 2;
        setPadding(padding, 0, padding, 0);
        thumbPoint.set(10, 10);

        setOnSeekBarChangeListener(new SeekBarListener2(1, this));
    }

    public void setSongTimeCallBack(SongTimeCallback songTimeCallback) {

    }


    /**
     * Overload taking a different listener type; it only stores the listener in changeListener and
     * does not touch the framework change listener.
     */
    public void setOnSeekBarChangeListener(OnValueSelectedListener listener) {

        changeListener = listener;
    }


    // Samples the progress bitmap's color at the thumb point
    public int getRGB() {
        int x = thumbPoint.x;
        int y = thumbPoint.y;
        int width = getThumb().getBounds().width();
        mBitmap.getWidth();
        int i = thumbPoint.x + getThumb().getBounds().width() + 10;
        // Right-edge clamp: with a 200 px bitmap, a 40 px thumb and x = 160, 160 + 40 + 10 = 210
        // >= 200, so x becomes 190; y gets only the lower bound below.
        if (thumbPoint.x + getThumb().getBounds().width() + 10 >= mBitmap.getWidth()) {
            thumbPoint.set(mBitmap.getWidth() - 10, thumbPoint.y);
            mBitmap.getWidth();
        }
        if(thumbPoint.x<0){
            thumbPoint.x=0;
        }
        if(thumbPoint.y<0){
            thumbPoint.y=0;
        }
        int pixel = mBitmap.getPixel(thumbPoint.x, thumbPoint.y);//根据坐标获得像素色值(0xAARRGGBB)
            int redValue = Color.red(pixel);
            int blueValue = Color.blue(pixel);
            int greenValue = Color.green(pixel);
        int alpha=Color.alpha(pixel);
        // Rebuilds the color from the same four channels, so the result equals the sampled pixel.
        return Color.argb(alpha, redValue, greenValue, blueValue);
    }

    @Override
    public final synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

}
