/*
 * A colour wheel with two drawing modes chosen by setRing. In ring mode it draws a sweep-gradient
 * hue ring and an inner shaded circle whose colour follows the touch angle. Otherwise it draws a
 * scaled image inside a rim and an indicator dot that follows the finger, kept within the image
 * radius. Drawing and touch handling both work in coordinates relative to the view centre. Size
 * comes from attributes in the two-argument constructor and is 1000x1000 otherwise; initWheel then
 * fixes the geometry, the gradient and the scaled image.
 */
package quavatra.qh.com.quavatra.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.s;

import quavatra.qh.com.techlifepro.R;

import app.ui.picker.ColorWheelListener;

/**
 * The lint check for allocations in onDraw is suppressed; in ring mode onDraw builds a new
 * RadialGradient and new Paints on every call.
 */
@SuppressLint({"DrawAllocation"})
public class ColorWheelView extends View {

    public int width;
    public int height;
    // Selects both the drawing path in onDraw and the touch path in onTouchEvent.
    public boolean ringMode;
    // Set together by setSunColor and used as the stops of the inner radial gradient.
    public int sunColorStart;
    public int sunColorEnd;
    public static float distance(final float x, final float y) {
        return (float) Math.sqrt(x * x + y * y);
    }

    public Paint indicatorPaint;
    public Paint ringPaint;
    public int gradientRadius;
    // Seven stops whose first and last are equal, so the ring closes. onTouchEvent uses the same
    // array to interpolate the inner colour.
    public int[] sweepColors;
    public SweepGradient sweepShader;

    public float sunY;
    public float sunX;
    public int innerStrokeWidth;
    public int sunRadius;
    public int innerRadius;
    public int ringWidth;
    // Filled only by the two-argument constructor: twelve hues plus a copy of the first.
    public final int[] hueColors = new int[13];
    public final float[] hsv = new float[3];
    public float angle;
    public Bitmap centerBitmap;
    // Half the scaled image's side, used both to centre the image and as the farthest the
    // indicator may move.
    public float bitmapOffset;
    public final Paint basePaint;
    // Set to half the height only in the two-argument constructor; the other constructors leave it
    // at 0.
    public float outerRadius;
    // -1 is opaque white; it fills the rim, and the indicator is drawn in its inverse.
    public final int ringColor;

    public ColorWheelView(final Context context) {
        super(context);
        this.ringColor = -1;
        this.angle = 0.0f;
        this.ringMode = false;
        new Matrix();
        this.centerBitmap = null;
        this.bitmapOffset = 0.0f;
        this.basePaint = new Paint();
        new Paint();
        this.sunColorStart = 16767744;
        this.sunColorEnd = 16767744;
        this.getContext();
        this.width = 1000;
        this.height = 1000;
        this.initWheel();
    }

    public ColorWheelView(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
        this.ringColor = -1;
        this.angle = 0.0f;
        this.ringMode = false;
        new Matrix();
        this.centerBitmap = null;
        this.bitmapOffset = 0.0f;
        this.basePaint = new Paint();
        new Paint();
        this.sunColorStart = 16767744;
        this.sunColorEnd = 16767744;
        final TypedArray attributes = this.getContext().obtainStyledAttributes(attributeSet, quavatra.qh.com.techlifepro.R.styleable.MyView);
        // Attribute index 3 gives the width and index 0 the height, defaulting to 1000 px.
        this.width = (int) attributes.getDimension(3, 1000.0f);
        this.height = (int) attributes.getDimension(0, 1000.0f);
        attributes.getDimension(2, 1000.0f);

        attributes.getInteger(1, 50);
        attributes.recycle();
        this.outerRadius = height / 2;
        this.hsv[0] = 0.0f;
        this.hsv[1] = 1.0f;
        this.hsv[2] = 1.0f;
        // Twelve fully saturated hues, 30 degrees apart
        for (int i = 0; i < 12; ++i) {
            this.hueColors[i] = Color.HSVToColor(this.hsv);
            this.hsv[0] += 30.0f;
        }
        // Repeats the first hue so the last entry wraps back to red at 360 degrees.
        this.hueColors[12] = this.hueColors[0];
        this.basePaint.setDither(true);
        this.initWheel();
    }

    public ColorWheelView(final Context context, final AttributeSet set, final int defStyleAttr) {
        super(context, set, defStyleAttr);
        this.ringColor = -1;
        this.angle = 0.0f;
        this.ringMode = false;
        new Matrix();
        this.centerBitmap = null;
        this.bitmapOffset = 0.0f;
        this.basePaint = new Paint();
        new Paint();
        this.sunColorStart = 16767744;
        this.sunColorEnd = 16767744;
        this.getContext();
        this.width = 1000;
        this.height = 1000;
        this.initWheel();
    }

    // Sets hard-coded pixel geometry and the initial angle, makes the measured size at least width
    // by height, and loads the image scaled to a side of width minus 100. For example, width 1000
    // gives a 900x900 image and bitmapOffset 450.
    public final void initWheel() {
        this.setMinimumHeight(height);
        this.setMinimumWidth(width);

        gradientRadius = 150;
        innerStrokeWidth = 80;
        sunRadius = 110;
        innerRadius = 80;
        ringWidth = 20;
        angle = 208.0f;
        sweepColors = new int[]{-16711936, -16711681, -16776961, -65281, -65536, -256, -16711936};
        // The gradient is centred at the origin, which onDraw's translation places at the view
        // centre.
        sweepShader = new SweepGradient(0.0f, 0.0f, sweepColors, null);
        (ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG)).setShader(sweepShader);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(ringWidth);
        setSunColor(-9472);
        centerBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_big_solorwheel);
        centerBitmap = Bitmap.createScaledBitmap(centerBitmap, width - 100, width - 100, true);
        bitmapOffset = (width - 100) / 2;
        (indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG)).setStyle(Paint.Style.STROKE);
        indicatorPaint.setColor(Color.RED);
        indicatorPaint.setStrokeWidth(4.0f);
    }

    public float getAngle() {
        return this.angle;
    }

    public boolean getPicture() {
        return false;
    }

    public boolean getRing() {
        return this.ringMode;
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        // Moves the origin to the view centre; every circle and the sunX/sunY point are relative
        // to it.
        canvas.translate((float) (this.width / 2), (float) (this.height / 2));
        if (this.ringMode) {
            // The ring sits 80 px inside outerRadius; for example, height 1000 gives radius 420.
            canvas.drawCircle(0.0f, 0.0f, this.outerRadius - 80.0f, this.ringPaint);
            // An 80 px stroke at radius 110 spans radii 70 to 150, so the gradient, whose radius
            // is 150, reaches its end colour at the stroke's outer edge.
            final RadialGradient shader = new RadialGradient(0.0f, 0.0f, this.gradientRadius, new int[]{this.sunColorStart, this.sunColorStart, this.sunColorEnd}, null, Shader.TileMode.CLAMP);
            final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(shader);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(this.innerStrokeWidth);
            canvas.drawCircle(0.0f, 0.0f, this.sunRadius, paint);
            final Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint2.setColor(this.sunColorStart);
            paint2.setStrokeWidth(20.0f);
            // The default fill style paints a solid disc of radius 80 in the start colour.
            canvas.drawCircle(0.0f, 0.0f, this.innerRadius, paint2);
        } else {
            final Paint paint = new Paint(1);
            paint.setColor(this.ringColor);
            paint.setStrokeWidth(20.0f);
            int bitmapSize = this.width - 100;
            // A filled disc 20 px wider than the image (radius 470 for width 1000) shows as a rim
            // behind it.
            canvas.drawCircle(0.0f, 0.0f, bitmapSize / 2 + 20, paint);
            // Offsetting by half the image size centres the image on the origin.
            canvas.drawBitmap(this.centerBitmap, -bitmapSize / 2, -(this.height - 100) / 2, null);
            // The indicator uses the RGB inverse of ringColor, so it is black against the white
            // rim.
            this.indicatorPaint.setColor(Color.argb(255, 255 - Color.red(this.ringColor), 255 - Color.green(this.ringColor), 255 - Color.blue(this.ringColor)));
            canvas.drawCircle(this.sunX, this.sunY, 10.0f, this.indicatorPaint);
        }
        super.onDraw(canvas);
    }

    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // The fields are passed as specs with no mode bits, which means UNSPECIFIED.
        // View.onMeasure then uses the suggested minimum, which initWheel set to width and height,
        // and the parent's constraints are ignored.
        super.onMeasure(this.width, this.height);
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent motionEvent) {
        // Coordinates relative to the centre that onDraw uses.
        final float x = motionEvent.getX() - this.width / 2;
        final float y = motionEvent.getY() - this.height / 2;
        // Touch angle as a fraction of a full turn, normalised to [0, 1)
        final float turn = (float) ((float) Math.atan2(y, x) / 6.283185307179586);
        // A touch straight above the centre gives atan2 = -π/2, a turn of -0.25, and a fraction of
        // 0.75.
        final float fraction = (turn < 0.0f) ? (turn + 1.0f) : turn;
        if (this.ringMode) {
            final float distance = distance(x, y);
            final float outerRadius = this.outerRadius;
            // Scales the touch vector to outerRadius; only the signs and the x/y ratio matter
            // below.
            final float pointX = outerRadius / distance * x;
            final float pointY = outerRadius / distance(x, y) * y;
            float degrees = 0.0f;
            // The branches give degrees that grow clockwise from straight down: left is 90, above
            // is 180 and right is 270. Straight below gives 360, because the last matching branch
            // wins.
            if (pointX <= 0.0f && pointY >= 0.0f) {
                degrees = (float) Math.abs(Math.toDegrees(Math.atan(pointX / pointY)));
            }
            if (pointX <= 0.0f && pointY <= 0.0f) {
                degrees = 180.0f - (float) Math.abs(Math.toDegrees(Math.atan(pointX / pointY)));
            }
            if (pointX >= 0.0f && pointY <= 0.0f) {
                degrees = 180.0f + (float) Math.abs(Math.toDegrees(Math.atan(pointX / pointY)));
            }
            if (pointX >= 0.0f && pointY >= 0.0f) {
                degrees = 360.0f - (float) Math.abs(Math.toDegrees(Math.atan(pointX / pointY)));
            }
            this.angle = degrees;
            distance(x, y);
            distance(x, y);
            final int[] sweepColors = this.sweepColors;
            int sunColor;
            if (fraction <= 0.0f) {
                sunColor = this.sweepColors[0];
            } else if (fraction >= 1.0f) {
                sunColor = sweepColors[sweepColors.length - 1];
            } else {
                // Interpolate between the two neighbouring sweep colours
                final float position = fraction * (sweepColors.length - 1);
                final int index = (int) position;
                final float blend = position - index;
                final int fromColor = this.sweepColors[index];
                final int toColor = this.sweepColors[index + 1];
                // Each channel is combined through s.b from the blend, the to-minus-from
                // difference and the from value, and the four results form the new colour.
                sunColor = Color.argb(s.b(blend, Color.alpha(toColor) - Color.alpha(fromColor), Color.alpha(fromColor)), s.b(blend, Color.red(toColor) - Color.red(fromColor), Color.red(fromColor)), s.b(blend, Color.green(toColor) - Color.green(fromColor), Color.green(fromColor)), s.b(blend, Color.blue(toColor) - Color.blue(fromColor), Color.blue(fromColor)));
            }
            // The new colours take effect at the next onDraw, which invalidate triggers.
            this.setSunColor(sunColor);
        } else {
            int touchRadius;
            // Inside the image radius the dot follows the finger; beyond it, the dot is placed at
            // bitmapOffset along the same direction. For example, with offset 450, a touch at
            // (600,0) puts it at (450,0).
            if ((touchRadius = (int) Math.sqrt(y * y + x * x)) < this.bitmapOffset) {
                this.sunX = touchRadius * x / distance(x, y);
                this.sunY = touchRadius * y / distance(x, y);
            } else {
                this.sunX = this.bitmapOffset * x / distance(x, y);
                this.sunY = this.bitmapOffset * y / distance(x, y);
            }
            motionEvent.getX();
            motionEvent.getY();
            // Converts to image pixel coordinates by adding bitmapOffset, nudged 5 px toward the
            // centre: sunX 450 gives 895, which stays inside a 900 px image.
            final int pixelX = (int) (this.sunX + this.bitmapOffset + ((x >= 0.0f) ? -5 : 5));
            final int pixelY = (int) (this.sunY + this.bitmapOffset + ((y >= 0.0f) ? -5 : 5));
            this.centerBitmap.getPixel(pixelX, pixelY);
        }
        this.invalidate();
        return true;
    }

    public void setAngle(final float angle) {
        this.angle = angle;
    }

    public void setHandler(final Handler handler) {
    }

    public void setOnColorChangeInterface(ColorWheelListener anInterface) {

    }

    // Switches mode and redraws at once.
    public void setRing(final boolean ringMode) {
        this.ringMode = ringMode;
        this.invalidate();
    }

    public void setSunColor(final int color) {
        // The RGB is kept while alpha is replaced. Subtracting 2^24 from a 24-bit value yields
        // alpha 0xFF, while adding it yields alpha 0x01, so the gradient fades from opaque to
        // almost transparent.
        this.sunColorStart = (color & 0xFFFFFF) - 16777216;
        this.sunColorEnd = (color & 0xFFFFFF) + 16777216;
    }
}
