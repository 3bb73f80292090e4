/*
 * Draws a progress value as a clockwise arc that starts at the top of a circle centred in the
 * view, with the value and a percent sign in the middle. The constructor reads radius, stroke
 * width and both colours once and builds two Paints from them. setProgress stores the value and
 * posts an invalidate. onDraw then repaints from the stored value, and the arc grows more opaque
 * as progress rises.
 */
package quavatra.qh.com.quavatra.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import quavatra.qh.com.techlifepro.R;

public class CircleProgressBar extends View {

    public final int max = 100;
    public final float radius;
    public final float strokeWidth;
    public final int progressColor;
    public final int textColor;
    public final Paint arcPaint;
    public final Paint textPaint;
    public int progress;
    public final int minAlpha = 25;
    public final float textHeight;
    public float textWidth;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CircleProgressbar, 0, 0);
        // Attributes are read by position in the styleable array, and the fallbacks 80 and 10 are
        // in pixels.
        radius = attributes.getDimension(0, 80);
        strokeWidth = attributes.getDimension(2, 10);
        progressColor = attributes.getColor(1, 0xFFFF0000);
        textColor = attributes.getColor(3, 0xFFFFFFFF);
        attributes.recycle();
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setDither(true);
        arcPaint.setColor(progressColor);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeWidth(strokeWidth);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(textColor);
        // Text size is a third of the radius, so the label scales with the circle.
        textPaint.setTextSize(radius / 3);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Full glyph height, the ascent's magnitude plus the descent, which onDraw uses to place
        // the baseline.
        textHeight = Math.abs(fm.ascent) + fm.descent;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // A negative progress draws nothing at all.
        if (progress >= 0) {
            // Opacity rises linearly from 25 at 0 to 255 at 100; for example, progress 50 gives
            // 50/100*230+25 = 140.
            arcPaint.setAlpha((int) ((float) progress / (float) max * 230 + minAlpha));
            RectF oval = new RectF(this.getWidth()/2 - radius, this.getHeight()/2 - radius,
                    this.getWidth()/2 + radius, this.getHeight()/2 + radius);
            canvas.drawArc(oval, 0, 0, false, arcPaint);
            // The arc starts at -90 degrees (the top) and sweeps progress/100 of a turn, so 25
            // draws 90 degrees and ends at the right side.
            canvas.drawArc(oval, -90, (float) progress / (float) max * 360, false, arcPaint);
            String text = progress + "%";
            textWidth = textPaint.measureText(text, 0, text.length());
            // Subtracting half the measured width centres the text, and a quarter of textHeight
            // lowers the baseline so the digits sit near the vertical centre.
            canvas.drawText(text, this.getWidth()/2 - textWidth/2, this.getHeight()/2 +
                    textHeight/4, textPaint);
        }
    }

    public void setProgress(int progress) {
        this.progress = progress;
        this.postInvalidate();
    }
}
