/*
 * Draws a drawable, ic_slideline by default, rotated by a fixed angle and tinted with a multiply
 * color filter. onMeasure sizes the view to the drawable's minimum size and stores that size for
 * onDraw. A 90° angle would swap the measured sides and rotate about the origin; with the 340° set
 * in the constructor, onDraw rotates about the center. Only the AttributeSet constructor exists.
 */
package quavatra.qh.com.quavatra.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import quavatra.qh.com.techlifepro.R;

public class RotateableView extends View {
    public Drawable drawable;
    /**
     * Set once to 340 in the constructor, so the 90° branches apply only if that value changes.
     */
    public final float rotation;
    public int backgroundRes;
    /**
     * Passed straight to setColorFilter, so setColor expects a color int despite its parameter
     * name.
     */
    public int tintColor;
    public int width;
    public int height;


    public RotateableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.backgroundRes = R.mipmap.ic_slideline;
        this.drawable = context.getResources().getDrawable(backgroundRes);
        this.rotation = 340f;
    }

    @Override
    public final void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        if (rotation == 90f) {
            canvas.rotate(rotation, 0, 0);
            canvas.translate(0, -height);
        } else {
            canvas.rotate(rotation, width / 2, height / 2);
        }
        // The filter is reapplied each draw so a tint set through setColor after the drawable was
        // swapped still takes effect.
        drawable.setColorFilter(tintColor, PorterDuff.Mode.MULTIPLY);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);

    }

    public void setBG(int res) {
        backgroundRes = res;
        // Requests neither layout nor redraw; the new image and its size show up at the next
        // measure and draw.
        drawable = getResources().getDrawable(res);
    }

    public void setColor(int colorRes) {
        tintColor = colorRes;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Overrides what super.onMeasure measured: the size always comes from the drawable,
        // ignoring the measure specs.
        height = drawable.getMinimumHeight();
        width = drawable.getMinimumWidth();
        if (rotation == 90f) {
            setMeasuredDimension(height, width);
        } else {
            setMeasuredDimension(width, height);
        }
    }


}
