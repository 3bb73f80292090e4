package quavatra.qh.com.quavatra.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import quavatra.qh.com.techlifepro.R;

/**
 * The pointer line over the ring colour picker: ic_slideline, turned about the view's centre and
 * tinted with the picked colour. An angle of -999 keeps the current angle and only recolours.
 * Callers use several names for this one update; all of them end in setRotateDegrees.
 */
public class RotateableView1 extends View {
    public static final float KEEP_ANGLE = -999;
    public final Drawable drawable;
    public float degrees;
    public int color;

    public RotateableView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.drawable = context.getResources().getDrawable(R.mipmap.ic_slideline);
    }

    public void setRotateDegrees(float degrees, int color) {
        if (degrees != KEEP_ANGLE) {
            this.degrees = degrees;
        }
        this.color = color;
        invalidate();
    }

    public void setColor(int color, float degrees) {
        setRotateDegrees(degrees, color);
    }

    public void setColorAngle(int color, float degrees) {
        setRotateDegrees(degrees, color);
    }

    public void setLinePainColor(int color, float degrees) {
        setRotateDegrees(degrees, color);
    }

    public void updateColor(int color, float degrees) {
        setRotateDegrees(degrees, color);
    }

    public void updateSlide(int color, float degrees) {
        setRotateDegrees(degrees, color);
    }

    public void a(int color, float degrees) {
        setRotateDegrees(degrees, color);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        canvas.save();
        canvas.rotate(degrees, width / 2f, height / 2f);
        drawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        canvas.restore();
    }
}
