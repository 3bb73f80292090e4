/*
 * Draws an image cropped to a circle on a square view, with an optional grey ring and a darkening
 * gradient overlay whose strength follows setBrightness. Measurement forces a square from the
 * width. onLayout turns that width into square bounds, a half-width radius and a new gradient
 * shader. draw then composites mask, image, shade and border in that order inside one saved layer,
 * and each setter invalidates so the next draw uses its field.
 */
package quavatra.qh.com.quavatra.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

import util.PrefsUtil;

import quavatra.qh.com.techlifepro.R;

/**
 * 可设置是否圆形或圆圈的图片
 */
@SuppressLint("AppCompatCustomView")
public class SRoundImageView extends ImageView {
	public final Context context;
	public final RectF bounds = new RectF();
	public float radius = 200;
	public final Paint maskPaint = new Paint();
	public final Paint fillPaint = new Paint();
	public final Paint shadePaint = new Paint();
	public final Paint borderPaint = new Paint();
	public final int borderColor=0xffb2b2b2;
	public final int borderWidth = 2;
	public boolean showBorder =true;
	public int brightness = 0;

	public SRoundImageView(Context context) {
		super(context);
		this.context=context;
		loadAttributes(null);

	}

	public SRoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		loadAttributes(attrs);
	}

	public SRoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context=context;
		loadAttributes(attrs);
	}


	/**
	 * Reads the first attribute of the Roundimage styleable as showBorder, defaulting to true, and
	 * recycles the array before configuring the four paints. The radius computed at the end is
	 * replaced in onLayout.
	 */
	public final void loadAttributes(AttributeSet attrs) {
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Roundimage);
		showBorder = ta.getBoolean(0, true);
		ta.recycle();
		final Paint maskPaint = this.maskPaint;
		maskPaint.setAntiAlias(true);
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		final Paint fillPaint = this.fillPaint;
		fillPaint.setAntiAlias(true);
		fillPaint.setColor(Color.WHITE);

		final Paint shadePaint = this.shadePaint;
		shadePaint.setAntiAlias(true);
		shadePaint.setColor(Color.WHITE);

		final Paint borderPaint = this.borderPaint;
		borderPaint.setAntiAlias(true);
		borderPaint.setColor(borderColor);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(borderWidth);

		radius= PrefsUtil.dip2px(context,9.4f);
		final float density = this.getResources().getDisplayMetrics().density;
		radius = radius * density;

	}

	@Override
	public final void draw(Canvas canvas) {
		final RectF bounds = this.bounds;
		final Paint fillPaint = this.fillPaint;

		// draw mask
		canvas.saveLayer(bounds, fillPaint, Canvas.ALL_SAVE_FLAG);
		canvas.drawRoundRect(bounds, radius, radius, fillPaint);
		// Nested inside the outer layer that holds the mask shape, this SRC_IN layer clips the
		// image to that shape when it is restored.
		canvas.saveLayer(bounds, maskPaint, Canvas.ALL_SAVE_FLAG);
		super.draw(canvas);
		canvas.restore();
		// Drawn after the inner restore, so the shade gradient lies over the clipped image while
		// staying inside the outer layer's bounds.
		canvas.drawRoundRect(bounds, radius, radius, shadePaint);
				if (showBorder) {
			// Centring a stroke of width 2 on radius-1 keeps the ring between radius-2 and radius,
			// inside the bounds.
			canvas.drawCircle(bounds.width() / 2, bounds.height() / 2, radius-1, borderPaint);

		}
		canvas.restore();
	}

	// The checked state has no effect on this view.
	public void setChecked(boolean v){

	}

	public void setBorder(boolean b){
		showBorder =b;
		invalidate();
	}
	public void setBrightness(int pro){
		//亮化
		brightness=255 - (int) (255 * (pro / 100.0));
		shadePaint.setAlpha(brightness);
		invalidate();
	}

	@Override
	public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		int w = getWidth();
		// Height is taken from the width, so the bounds are square and radius = w/2 turns the
		// rounded rectangle into a circle.
		int h = getWidth();
		radius = h/2;
		bounds.set(0, 0, w, h);
		// Rebuilt on every layout so it matches the current size, running from transparent at the
		// top-left to black at (width/2, height).
		LinearGradient linearGradient = new LinearGradient(0, 0, this.getWidth()/2, this.getHeight(), Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP);
		shadePaint.setShader(linearGradient);
		shadePaint.setAlpha(brightness);
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		MeasureSpec.getMode(widthMeasureSpec);
		int size = MeasureSpec.getSize(widthMeasureSpec);
		MeasureSpec.getMode(heightMeasureSpec);
		MeasureSpec.getSize(heightMeasureSpec);
		// Only the width spec's size is used, so a 200px-wide slot yields a 200 by 200 view
		// whatever the height spec asks.
		setMeasuredDimension(size,size);
	}

	public void setRectAdius(float radius){
		this.radius=radius;
		invalidate();
	}
}
