/*
 * A circular colour wheel with a round thumb that can be dragged and that reports the colour under
 * it. onMeasure makes the view a square whose side is the height spec and sets the radius to half
 * of it. On the first onDraw, the view creates the centre point, the thumb and a copy of the wheel
 * image scaled to the diameter. Touch handling relies on that first draw having happened. Move and
 * up events place the thumb at the finger, or project it onto the circle of radius minus
 * thumbRadius when the finger is outside. getRGB then samples that pixel, stores a hex string and
 * calls the listener.
 */
package quavatra.qh.com.quavatra.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import quavatra.qh.com.techlifepro.R;

import app.ui.picker.ValueChangeListener;

public class ColorPickView extends View {

    // Projects the target point onto the circle of the given radius around the centre point
    public static Point getPointOnCircle(final Point point, final Point target, final int radius) {
        // The angle comes from acos of dx over the distance, with its sign flipped when the target
        // lies above the centre, which covers the full circle. For example, centre (300,300),
        // target (700,300) and radius 285 give angle 0 and the point (585,300).
        final float dx = target.x - point.x;
        final float dy = target.y - point.y;
        final float angle = (float) Math.acos(dx / (float) Math.sqrt(dy * dy + dx * dx)) * ((target.y < point.y) ? -1 : 1);
        return new Point(point.x + (int) (Math.cos(angle) * radius), point.x + (int) (Math.sin(angle) * radius));
    }

    /**
     * Formats a value as two uppercase hex digits in the same way as in the RGB picker; for
     * example, 10 gives "0A".
     */
    public static String byteToHex(final int b) {
        final StringBuilder builder = new StringBuilder(Integer.toHexString(b & 0xff));
        while (builder.length() < 2) {
            builder.insert(0, "0");
        }
        return builder.toString().toUpperCase();
    }

    /**
     * The unscaled decoded image, kept so the wheel can be built once the radius is known.
     */
    public Bitmap sourceBitmap;
    /**
     * Stays null until the first onDraw builds it from sourceBitmap.
     */
    public Bitmap wheelBitmap;
    public Paint thumbPaint;
    public Paint wheelPaint;

    public Point center;
    public Point thumbPoint;
    public Context context;
    public String colorStr;
    public int radius;
    public int thumbColor;
    public int thumbRadius;
    public ValueChangeListener listener;
    /**
     * onTouchEvent sets this to true just before getRGB, and getRGB passes it to the listener.
     */
    public boolean active;

    public ColorPickView(final Context context) {
        super(context);
        this.colorStr = "";
        this.active= false;
        this.context = context;
        this.readAttributes(null);

    }

    public ColorPickView(final Context context, final AttributeSet set) {
        super(context, set);
        this.colorStr = "";
        this.active = false;
        this.context = context;
        this.readAttributes(set);
    }

    public ColorPickView(final Context context, final AttributeSet set, final int defStyleAttr) {
        super(context, set, defStyleAttr);

        this.colorStr = "";
        this.active = false;
        this.context = context;
        this.readAttributes(set);
    }

    /**
     * Samples without bounds checks and relies on onTouchEvent keeping the thumb within radius
     * minus thumbRadius of the centre.
     */
    private void getRGB() {
        final int pixel = this.wheelBitmap.getPixel(this.thumbPoint.x, this.thumbPoint.y);
        final int red = Color.red(pixel);
        final int green = Color.green(pixel);
        final int blue = Color.blue(pixel);
        final int alpha = Color.alpha(pixel);
        this.colorStr = "#" + byteToHex(red) + byteToHex(green) + byteToHex(blue);
        if (this.listener != null) {
            if (this.active) {
                // Both branches make the same call; the second argument carries the current value
                // of active.
                this.listener.onValueChanged(Color.argb(alpha, red, green, blue), active);
            } else {
                this.listener.onValueChanged(Color.argb(alpha, red, green, blue), active);
            }
        }
    }

    public final void readAttributes(final AttributeSet set) {
        final TypedArray attributes = this.context.obtainStyledAttributes(set, quavatra.qh.com.techlifepro.R.styleable.color_picker);
        try {
            // Index 2 gives an initial radius that onMeasure overwrites, index 1 the thumb radius
            // and index 0 the thumb colour, which defaults to white.
            this.radius = attributes.getDimensionPixelOffset(2, 200);
            this.thumbRadius = attributes.getDimensionPixelOffset(1, 15);
            this.thumbColor = attributes.getColor(0, Color.WHITE);
        } finally {
            attributes.recycle();
        }
        (this.wheelPaint = new Paint()).setAntiAlias(true);
        this.wheelPaint.setDither(true);
        (this.thumbPaint = new Paint()).setColor(this.thumbColor);
        this.sourceBitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.color_wheel1_icn).copy(Bitmap.Config.ARGB_8888, true);
    }

    public String getColorStr() {
        return this.colorStr;
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // The wheel is drawn at the origin with side 2*radius, so (radius, radius) is its centre.
        if (this.center == null) {
            this.center = new Point(this.radius, this.radius);
        }
        if (this.thumbPoint == null) {
            this.thumbPoint = new Point(this.center);
        }
        // Built only once, so a later change of radius in onMeasure does not rescale it.
        if (this.wheelBitmap == null) {
            final int width = this.sourceBitmap.getWidth();
            final int height = this.sourceBitmap.getHeight();
            final int radius = this.radius;
            final Matrix matrix = new Matrix();
            // With radius 150 and a 500x500 source, both factors are 0.6 and the wheel is 300x300.
            matrix.postScale(radius * 2 / (float) width, radius * 2 / (float) height);
            this.wheelBitmap = Bitmap.createBitmap(this.sourceBitmap, 0, 0, width, height, matrix, true);
        }
        canvas.drawBitmap(this.wheelBitmap, 0.0f, 0.0f, null);
        canvas.drawCircle((float) this.thumbPoint.x, (float) this.thumbPoint.y, (float) this.thumbRadius, this.thumbPaint);
    }

    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        View.MeasureSpec.getMode(widthMeasureSpec);
        View.MeasureSpec.getSize(widthMeasureSpec);
        View.MeasureSpec.getMode(heightMeasureSpec);
        final int size2 = View.MeasureSpec.getSize(heightMeasureSpec);
        // Only the height is used: a height of 600 gives a 600x600 view with radius 300.
        this.radius = size2 / 2;
        this.setMeasuredDimension(size2, size2);
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent motionEvent) {
        // Action 2 is ACTION_MOVE and action 1 is ACTION_UP. Down is not handled, but true is
        // still returned so the rest of the gesture is delivered.
        switch (motionEvent.getAction()) {
            case 2: {
                this.active = false;
                final int distance = (int) Math.sqrt(Math.pow(motionEvent.getX() - this.center.x, 2.0) + Math.pow(motionEvent.getY() - this.center.y, 2.0));
                // With radius 300 and thumbRadius 15, the thumb follows the finger up to 285 px
                // from the centre; beyond that it is projected onto that circle.
                if (distance <= this.radius - this.thumbRadius) {
                    this.active = false;
                    this.thumbPoint.set((int) motionEvent.getX(), (int) motionEvent.getY());
                } else {
                    // Replaces the thumb point with a new object instead of moving the existing
                    // one.
                    this.thumbPoint = getPointOnCircle(this.center, new Point((int) motionEvent.getX(), (int) motionEvent.getY()), this.radius - this.thumbRadius);
                }
                this.invalidate();
                // Set before getRGB so the listener receives true for touch-driven changes.
                this.active = true;
                this.getRGB();
                break;
            }
            case 1: {
                this.active = false;
                final int distance2 = (int) Math.sqrt(Math.pow(motionEvent.getX() - this.center.x, 2.0) + Math.pow(motionEvent.getY() - this.center.y, 2.0));
                if (distance2 <= this.radius - this.thumbRadius) {
                    this.active = false;
                    this.thumbPoint.set((int) motionEvent.getX(), (int) motionEvent.getY());
                } else {
                    this.thumbPoint = getPointOnCircle(this.center, new Point((int) motionEvent.getX(), (int) motionEvent.getY()), this.radius - this.thumbRadius);
                }
                this.invalidate();
                this.active = true;
                this.getRGB();
                break;
            }
        }
        return true;
    }

    public void setColorStr(final String colorStr) {
        this.colorStr = colorStr;
    }

    public void setOnColorChangedListener(final ValueChangeListener listener) {
        this.listener = listener;
    }
}
