/*
 * A colour-picker view that draws a colour image stretched to fill the view, puts an overlay image
 * over it, clips both to rounded corners and reports the colour under the finger. onMeasure
 * rescales both bitmaps to the measured size, so touch coordinates index bitmap pixels directly.
 * Move and up events set the cursor point and call getRGB. getRGB samples that pixel, derives a 0
 * to 100 brightness from the vertical position, builds a hex string and notifies the listener. The
 * listener is cast to PatternBuilderListener, so any listener passed to setOnColorChangedListener
 * has to implement that type.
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
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import util.PrefsUtil;

import app.callbacks.PatternBuilderListener;

import quavatra.qh.com.techlifepro.R;

import app.ui.picker.ColorChangedListener;

public class ColorPickRGBView extends View {

    /**
     * Keeps the low 8 bits, converts them to hex, left-pads to two digits and uppercases: 10 gives
     * "0A", 255 gives "FF", and 300 wraps to 44, giving "2C".
     */
    public static String byteToHex(final int b) {
        final StringBuilder builder = new StringBuilder(Integer.toHexString(b & 0xff));
        while (builder.length() < 2) {
            builder.insert(0, "0");
        }
        return builder.toString().toUpperCase();
    }

    /**
     * Four x/y radius pairs, one per corner, for the rounded clip path in onDraw.
     */
    public final float[] cornerRadii;
    public Bitmap wheelBitmap;
    public Bitmap overlayBitmap;
    public Paint bitmapPaint;
    public Paint strokePaint;
    public Matrix scaleMatrix;

    /**
     * Starts at -1, which is opaque white as an ARGB int, until the first sample.
     */
    public int color;
    public double brightness;
    /**
     * True only while getRGB is running for an up event.
     */
    public boolean released;
    /**
     * Set in onMeasure; getRGB divides by it to turn the cursor's y into brightness.
     */
    public int viewHeight;
    public int viewWidth;
    public ColorChangedListener listener;
    public int strokeColor;

    public Context context;
    public Point center;
    public Point cursorPoint;
    public String colorStr;

    public ColorPickRGBView(final Context context) {
        super(context);
        this.cornerRadii = new float[]{30.0f, 30.0f, 30.0f, 30.0f, 30.0f, 30.0f, 30.0f, 30.0f};
        this.colorStr = "";
        this.brightness = 100.0;
        this.released = false;
        this.color = -1;
        this.context = context;
        this.readAttributes(null);
    }

    public ColorPickRGBView(final Context context, final AttributeSet set) {
        super(context, set);
        this.cornerRadii = new float[]{30.0f, 30.0f, 30.0f, 30.0f, 30.0f, 30.0f, 30.0f, 30.0f};
        this.colorStr = "";
        this.brightness = 100.0;
        this.released = false;
        this.color = -1;
        this.context = context;
        this.readAttributes(set);
    }

    public ColorPickRGBView(final Context context, final AttributeSet set, final int defStyleAttr) {
        super(context, set, defStyleAttr);
        this.cornerRadii = new float[]{30.0f, 30.0f, 30.0f, 30.0f, 30.0f, 30.0f, 30.0f, 30.0f};
        this.colorStr = "";
        this.brightness = 100.0;
        this.released = false;
        this.color = -1;
        this.context = context;
        this.readAttributes(set);
    }

    public final void readAttributes(final AttributeSet set) {
        final Context context = this.context;
        final TypedArray attributes = context.obtainStyledAttributes(set, quavatra.qh.com.techlifepro.R.styleable.color_picker);
        try {
            // onMeasure replaces this initial width with the measured width.
            this.viewWidth = attributes.getDimensionPixelOffset(2, 200);
            attributes.getDimensionPixelOffset(1, PrefsUtil.dpToPx(context, 10.0f));
            this.strokeColor = attributes.getColor(0, -1);
        } finally {
            attributes.recycle();
        }
        (this.bitmapPaint = new Paint()).setAntiAlias(true);
        this.bitmapPaint.setDither(true);
        (this.strokePaint = new Paint()).setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeWidth(PrefsUtil.dpToPx(context, 3.0f));
        this.strokePaint.setColor(this.strokeColor);
        // Both images are decoded and copied as mutable ARGB_8888 bitmaps so that onMeasure can
        // rescale them and getRGB can read their pixels.
        this.wheelBitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.colopickview_rgb).copy(Bitmap.Config.ARGB_8888, true);
        this.overlayBitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.colopickview_bg).copy(Bitmap.Config.ARGB_8888, true);
        // Creates the centre and cursor only if they are absent, both starting at (10,10).
        if (this.center == null) {
            this.center = new Point(10, 10);
        }
        if (this.cursorPoint == null) {
            this.cursorPoint = new Point(this.center);
        }
    }

    public int getBrightness() {
        return (int) this.brightness;
    }

    public int getColor() {
        return this.color;
    }

    public String getColorStr() {
        return this.colorStr;
    }


    /**
     * Samples the colour under the cursor and updates color, brightness and colorStr before
     * telling the listener.
     */
    public void getRGB() {
        // Returns without any change when the cursor sits on or beyond an edge; this includes row
        // and column 0, so only interior pixels are sampled.
        if (this.cursorPoint.x >= this.wheelBitmap.getWidth()) {
            return;
        }
        if (this.cursorPoint.y >= this.wheelBitmap.getHeight()) {
            return;
        }
        if (this.cursorPoint.x <= 0) {
            return;
        }
        if (this.cursorPoint.y <= 0) {
            return;
        }
        final int pixel = this.wheelBitmap.getPixel(this.cursorPoint.x, this.cursorPoint.y);
        final int red = Color.red(pixel);
        final int green = Color.green(pixel);
        final int blue = Color.blue(pixel);
        final int alpha = Color.alpha(pixel);
        this.color = Color.argb(alpha, red, green, blue);
        // Brightness follows the vertical position: top is 100, bottom is 0
        this.brightness = 100.0 - this.cursorPoint.y / (double) this.viewHeight * 100.0;
        // Values below -1 reset to 100, and values within 2 of either end snap to the end. For
        // example, with viewHeight 400, y 200 gives 50, y 396 gives 1 and becomes 0, and y 4 gives
        // 99 and becomes 100.
        if (this.brightness < -1.0) {
            this.brightness = 100.0;
        }
        if (this.brightness <= 2.0) {
            this.brightness = 0.0;
        }
        if (this.brightness >= 98.0) {
            this.brightness = 100.0;
        }
        // Alpha is left out, so the string always has six hex digits after the hash.
        this.colorStr = "#" + byteToHex(red) + byteToHex(green) + byteToHex(blue);
        if (this.listener != null) {
            // Both branches send the same colour and brightness, so the released flag does not
            // change what the listener receives.
            if (this.released) {
                ((PatternBuilderListener) this.listener).applyColor(Color.argb(alpha, red, green, blue), (int) this.brightness);
            } else {
                ((PatternBuilderListener) this.listener).applyColor(Color.argb(alpha, red, green, blue), (int) this.brightness);
            }
        }
    }


    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        final Path path = new Path();
        // The rounded rectangle covers the whole view, so only the four corners are clipped away.
        path.addRoundRect(new RectF(0.0f, 0.0f, (float) this.getWidth(), (float) this.getHeight()), this.cornerRadii, Path.Direction.CW);
        canvas.clipPath(path);
        // The colour image is drawn first and the overlay on top, both at the origin, because
        // onMeasure has sized them to the view.
        canvas.drawBitmap(this.wheelBitmap, 0.0f, 0.0f, null);
        canvas.drawBitmap(this.overlayBitmap, 0.0f, 0.0f, null);
    }

    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        View.MeasureSpec.getMode(widthMeasureSpec);
        // The sizes are taken from the specs whatever their mode, and the view measures to exactly
        // those sizes.
        final int size = View.MeasureSpec.getSize(widthMeasureSpec);
        View.MeasureSpec.getMode(heightMeasureSpec);
        final int size2 = View.MeasureSpec.getSize(heightMeasureSpec);
        this.viewWidth = size;
        this.viewHeight = size2;
        this.setMeasuredDimension(this.viewWidth, this.viewHeight);
        final int width = this.wheelBitmap.getWidth();
        final int height = this.wheelBitmap.getHeight();
        final int viewWidth = this.viewWidth;
        final int viewHeight = this.viewHeight;
        (this.scaleMatrix = new Matrix()).postScale(viewWidth / (float) width, viewHeight / (float) height);
        // The scale is computed from the current bitmap's own size, so a repeated measure pass
        // still ends at the view size.
        this.wheelBitmap = Bitmap.createBitmap(this.wheelBitmap, 0, 0, width, height, this.scaleMatrix, true);
        this.overlayBitmap = Bitmap.createBitmap(this.overlayBitmap, 0, 0, width, height, this.scaleMatrix, true);
        // Every measure pass moves the cursor back to (10,10).
        this.cursorPoint.x = 10;
        this.cursorPoint.y = 10;
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent motionEvent) {
        // Action 1 is ACTION_UP and action 2 is ACTION_MOVE. Every other action, including down,
        // is consumed without change; returning true for down keeps the rest of the gesture
        // coming.
        switch (motionEvent.getAction()) {
            default: {
                return true;
            }
            case 1: {
                this.released = false;
                Math.sqrt(Math.pow(motionEvent.getX() - this.center.x, 2.0) + Math.pow(motionEvent.getY() - this.center.y, 2.0));
                this.cursorPoint.set((int) motionEvent.getX(), (int) motionEvent.getY());
                this.invalidate();
                // Set before getRGB so that the sample taken on lift-off is the one marked as
                // released.
                this.released = true;
                this.getRGB();
                return true;
            }
            case 2: {
                this.released = false;
                Math.sqrt(Math.pow(motionEvent.getX() - this.center.x, 2.0) + Math.pow(motionEvent.getY() - this.center.y, 2.0));
                this.cursorPoint.set((int) motionEvent.getX(), (int) motionEvent.getY());
                this.invalidate();
                this.getRGB();
                return true;
            }
        }
    }

    /**
     * Only stores the value; it neither moves the cursor nor redraws.
     */
    public void setColor(final int color) {
        this.color = color;
    }

    public void setColorStr(final String colorStr) {
        this.colorStr = colorStr;
    }

    public void setOnColorChangedListener(final ColorChangedListener listener) {
        this.listener = listener;
    }
}
