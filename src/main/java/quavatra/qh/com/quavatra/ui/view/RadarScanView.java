/*
 * Draws a radar display sized from its own bounds. onSizeChanged sets the centre, the radius and
 * the sweep shader, and onDraw paints two fixed rings and then the gradient-filled disc through
 * matrix. The attach and detach hooks start and stop the posted runnable on the main-thread
 * handler.
 */
package quavatra.qh.com.quavatra.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import app.callbacks.TaskRunner;

/**
 * Radar sweep: two rings and a turning fan. While attached, mRunnable (TaskRunner 27) turns the
 * fan by offset degrees every 20 ms.
 */
public class RadarScanView extends View {
    public Matrix matrix = new Matrix();
    public int degrees;
    public int offset = 3;
    public int centerX;
    public int centerY;
    public int radius;
    public final Handler mHandler = new Handler(Looper.getMainLooper());
    public final Runnable mRunnable = new TaskRunner(27, this);
    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint sweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RadarScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2);
        ringPaint.setColor(0x66FFFFFF);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2;
        centerY = h / 2;
        // The radius is half the shorter side, so a 300x200 view gets its centre at (150,100) and
        // a radius of 100. The shader is rebuilt here because a SweepGradient's centre is set when
        // it is created.
        radius = Math.min(w, h) / 2;
        sweepPaint.setShader(new SweepGradient(centerX, centerY, Color.TRANSPARENT, 0xAAFFFFFF));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mHandler.post(mRunnable);
    }

    @Override
    public void onDetachedFromWindow() {
        // Removing the callback before detaching stops the repeating posts, so nothing keeps
        // driving the view after it leaves the window.
        mHandler.removeCallbacks(mRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A radius of radius - 1 keeps the 2 px stroke inside the view's bounds; the inner ring is
        // at half the radius.
        canvas.drawCircle(centerX, centerY, radius - 1, ringPaint);
        canvas.drawCircle(centerX, centerY, radius / 2f, ringPaint);
        // Only the sweep disc is drawn through matrix, between save and restore, so the rings
        // never turn.
        canvas.save();
        canvas.concat(matrix);
        canvas.drawCircle(centerX, centerY, radius - 1, sweepPaint);
        canvas.restore();
    }
}
