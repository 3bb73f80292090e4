/*
 * Clips an ImageView's drawing to a rounded rectangle. After each layout, the corner radius is
 * half the view height. The constructors prepare two paints, onLayout sets the bounds and radius,
 * and draw uses those bounds as a mask so only pixels inside the shape appear.
 */
package quavatra.qh.com.quavatra.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import util.PrefsUtil;

/**
 * 给ImageView添加圆角矩形
 */
@SuppressLint("AppCompatCustomView")
public class RoundImageView extends ImageView {

	public final Context context;

	public final RectF bounds = new RectF();
	public float radius = 200;
	public final Paint maskPaint = new Paint();
	public final Paint fillPaint = new Paint();

	public RoundImageView(Context context) {
		super(context);
		this.context=context;
		initPaints();
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		initPaints();
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context=context;
		initPaints();
	}


	/**
	 * Sets up a white paint for the mask shape and an SRC_IN paint that later keeps image pixels
	 * only where the mask was drawn. The radius computed here lasts only until the first onLayout
	 * replaces it.
	 */
	public final void initPaints() {
		final Paint maskPaint = this.maskPaint;
		maskPaint.setAntiAlias(true);
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		final Paint fillPaint = this.fillPaint;
		fillPaint.setAntiAlias(true);
		fillPaint.setColor(Color.WHITE);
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
		// The outer layer receives the white rounded rectangle. The inner layer is composited with
		// SRC_IN on restore, so it keeps only image pixels over that shape. The two restores must
		// pop in this nesting order.
		canvas.drawRoundRect(bounds, radius, radius, fillPaint);
		canvas.saveLayer(bounds, maskPaint, Canvas.ALL_SAVE_FLAG);
		super.draw(canvas);
		canvas.restore();
		canvas.restore();

	}

	@Override
	public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		int w = getWidth();
		int h = getHeight();
		// Integer division: a 300 by 101 view gives radius 50, so the short sides become full
		// semicircles; setRectAdius only holds until the next layout.
		radius = h/2;
		this.bounds.set(0, 0, w, h);
	}


	public void setRectAdius(float radius){
		this.radius=radius;
		invalidate();
	}
}
