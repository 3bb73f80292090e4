/*
 * An ImageView clipped to a rounded rectangle with a gradient overlay whose transparency follows a
 * brightness value. draw clips to a rectangle inset by 1 dp with 10 px corners, lets the ImageView
 * draw, then paints rect with gradientPaint. onLayout sizes rect and builds the vertical gradient,
 * and setBrightness maps 0–100 to the overlay alpha and redraws.
 */
package quavatra.qh.com.quavatra.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

import util.PrefsUtil;

import quavatra.qh.com.techlifepro.R;

@SuppressLint("AppCompatCustomView")
public class RectImageView extends ImageView {
    public final Context context;
    public final Paint fillPaint;
    public final Paint whitePaint;
    public final Paint gradientPaint;
    public final RectF rect = new RectF();
    public final Paint borderPaint;
    public final int borderColor = -5066062;

    public final int borderWidth = 2;
    /**
     * Holds the overlay alpha (0–255), not the brightness passed to setBrightness; 0 until
     * setBrightness is called.
     */
    public int brightness = 0;

    /**
     * Four corner radius pairs in x, y order, as Path.addRoundRect expects: 10 px for all corners.
     */
    public final float[] cornerRadii = {10, 10, 10, 10, 10, 10, 10, 10};

    public RectImageView(Context context) {
        super(context);
        this.fillPaint = new Paint();
        this.whitePaint = new Paint();
        this.gradientPaint = new Paint();
        this.borderPaint = new Paint();
        this.context = context;
        initAttributes(null);
    }

    public RectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.fillPaint = new Paint();
        this.whitePaint = new Paint();
        this.gradientPaint = new Paint();
        this.borderPaint = new Paint();
        this.context = context;
        initAttributes(attrs);
    }

    public RectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.fillPaint = new Paint();
        this.whitePaint = new Paint();
        this.gradientPaint = new Paint();
        this.borderPaint = new Paint();
        this.context = context;
        initAttributes(attrs);
    }

    public final void initAttributes(AttributeSet attrs) {
        // The TypedArray has to be recycled once read, which the next lines do.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Roundimage);
        ta.getBoolean(0, true);
        ta.recycle();
        fillPaint.setAntiAlias(true);
        fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        whitePaint.setAntiAlias(true);
        whitePaint.setColor(-1);
        gradientPaint.setAntiAlias(true);
        gradientPaint.setColor(-1);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(this.borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(this.borderWidth);
        float densityDpi = getResources().getDisplayMetrics().density;
        PrefsUtil.dip2px(context, 9.4f);
    }

    public void setChecked(boolean isSelected) {
    }

    public void setBorder(boolean isSelected) {
        invalidate();
    }

    @Override
    public final void draw(Canvas canvas) {
        // A new clip path is built per draw, so it follows the current width and height.
        Path pt = new Path();
        pt.addRoundRect(new RectF(
                PrefsUtil.dip2px(context, 1.0f),
                PrefsUtil.dip2px(context, 1.0f),
                (float) (getWidth() - PrefsUtil.dip2px(context, 1.0f)),
                (float) (getHeight() - PrefsUtil.dip2px(context, 1.0f))), this.cornerRadii, Path.Direction.CW);
        // Clipping before super.draw keeps both the image and the overlay inside the rounded
        // shape.
        canvas.clipPath(pt);
        super.draw(canvas);
        canvas.drawRect(this.rect, this.gradientPaint);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int w = getWidth();
        int h =  getWidth();
        // rect uses the width for both sides, so the overlay is a square of the view's width,
        // trimmed by the clip path.
        this.rect.set(0, 0, this.getWidth(), this.getWidth());
        // The gradient runs from the top to the full height, repeating beyond it.
        LinearGradient mLinearGradient = new LinearGradient(0, 0, 0, getHeight(), 0, -16777216, Shader.TileMode.REPEAT);
        this.gradientPaint.setShader(mLinearGradient);
        // Reapplies the stored alpha so the overlay keeps the last setBrightness value after
        // relayout.
        this.gradientPaint.setAlpha(this.brightness);
    }

    public void setBrightness(int brightness) {
        // Inverts a 0–100 brightness into alpha: 40 gives 255 - (int) 102.0 = 153, 100 gives 0 and
        // 0 gives 255.
        this.brightness = 255 - (int) (((double) brightness / 100.0D) * 255.0D);
        this.gradientPaint.setAlpha(this.brightness);
        this.invalidate();
    }

    public void setRectAdius(float radius) {
        this.invalidate();
    }

}
