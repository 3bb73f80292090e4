/*
 * Circular progress indicator whose picture depends on _status. While Loading, an arc grows,
 * shrinks and rotates a little more on each frame. On LoadSuccess it draws a full circle with a
 * check mark, and in any other state a full circle with a cross. Color, stroke width and size
 * start from dp defaults, can be overridden by styled attributes, and all feed one shared stroke
 * paint. The loading animation advances its angle fields inside onDraw and calls invalidate there,
 * so it keeps going only while the state is Loading. stopLoading starts two chained value
 * animators, each given this view and an index through a listener. The check strokes are drawn
 * with lengths taken from checkDx and checkDy.
 */
package quavatra.qh.com.quavatra.ui.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import quavatra.qh.com.techlifepro.R;

import app.ui.picker.LoadState;
import app.ui.picker.ProgressAnimatorListener;

/**
 * 加载动画
 */

public class MdStyleProgress extends View {
    // 加载动画时每次刷新弧长和起始角度的变化量
    protected static final float SWEEP_INC = 6;
    // 加载动画时每次刷新旋转的角度
    public final int ROTATE_INC = 4;
    // 加载动画时第一个点和第二点之间的角度
    protected static final int ARC_HOLD_ON = 300;
    // 后一个点的起始角度
    protected static final int ARC_HEAD = 20;
    // 起始角度
    protected static final int ARC_INIT = -90;
    // 默认线段和半径的长度，单位是：dp
    protected static final int DEFAULT_SIZE = 10;
    // 默认线宽，单位是：dp
    protected static final int DEFAULT_STROKE_WIDTH = 2;


    // 画加载动画时的旋转角度
    public int mRotate;

    // 画线的画笔
    public final Paint mPaint;

    // 线的颜色
    public int mColor;
    // 一条线（含一个半径）的长度
    public int mSize;
    // 线宽
    public int mStrokeWidth;
    // 加载动画的第一个点或移动的起始位置
    public int mArcBase;
    // 绘制加载动画时矩形绘制开始的角度
    public int mArcStart;
    // 加载动画时绘制的弧长
    public int mArcSweep;
    // 默认颜色为：#1594FF
    public static final int DEFAULT_COLOR = Color.parseColor("#1594FF");

    // 表示当前的状态：加载中，加载成功，或加载失败
    public LoadState _status;

    // 获取当前的状态
    public LoadState getStatus() {
        return _status;
    }

    // 设置当前的状态
    public void setStatus(final LoadState status) {
        // Setting Loading again restarts the frame loop, because onDraw only re-invalidates in
        // that state.
        _status = status;
        invalidate();
    }


    public MdStyleProgress(Context context) {
        this(context, null);
    }

    public MdStyleProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MdStyleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mColor = DEFAULT_COLOR;
        // The dp defaults are converted with the display density and truncated. For example, 2 dp
        // at density 3.0 gives 6 px.
        mStrokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_STROKE_WIDTH, getResources().getDisplayMetrics());
        mSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_SIZE, getResources().getDisplayMetrics());

        mRotate = 0;
        mArcBase = ARC_INIT;
        mArcStart = ARC_INIT;
        // The first loading frame starts with a 120 degree arc.
        mArcSweep = ARC_HEAD * 6;
        _status = LoadState.Loading;

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MdStyleProgress);
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            // getIndex returns a position in the MdStyleProgress attribute array, so 0, 1 and 2
            // are positions in that array, not resource ids. Attributes that are not set keep the
            // defaults assigned above.
            int attr = a.getIndex(i);

            // 0：颜色，1：线宽，2：尺寸
            if (attr == 0) {
                mColor = a.getColor(attr, mColor);
            } else if (attr == 1) {
                mStrokeWidth = (int) a.getDimension(attr, mStrokeWidth);
            } else if (attr == 2) {
                mSize = (int) a.getDimension(attr, mSize);
            }
        }

        // Returns the styled-attribute array once every value has been read.
        a.recycle();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(mColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setStrokeCap(Paint.Cap.ROUND);

        Path path = new Path();
        path.moveTo(mSize / 2, mSize);
        path.lineTo(mSize, mSize + mSize / 2);
        path.lineTo(mSize + mSize / 2, mSize / 2);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthModel = MeasureSpec.getMode(widthMeasureSpec);
        int heightModel = MeasureSpec.getMode(heightMeasureSpec);
        // Wrap size is the diameter plus one stroke width, so half a stroke fits on each side. For
        // example, mSize 30 and stroke 6 give 66 px plus padding.
        int wrapSieze = 2 * mSize + mStrokeWidth;

        // Any spec that is not EXACTLY, including AT_MOST, is replaced by the fixed wrap size.
        if (widthModel != MeasureSpec.EXACTLY) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(wrapSieze
                    + getPaddingLeft() + getPaddingRight(), MeasureSpec.EXACTLY);
        }

        if (heightModel != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(wrapSieze
                    + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Moves the origin inside the padding by half a stroke so the stroked edge of the 2 *
        // mSize box is not clipped. The save and restore pair undoes both this shift and the
        // rotation.
        canvas.translate(getPaddingLeft() + mStrokeWidth / 2f, getPaddingTop() + mStrokeWidth / 2f);
        // A loading cycle: while start equals base, the sweep grows by 6 per frame, e.g. from 120
        // to 300 in 30 frames. From 300 on, the start advances 6 per frame and the sweep shrinks
        // by 6 while it is above 20. Once the start passes base + 300, base jumps to the start and
        // the sweep resets to 20.
        if (_status == LoadState.Loading) {
            // 让两个点的位置发生偏移
            if (mArcStart == mArcBase) {
                mArcSweep += SWEEP_INC;
            }
            // 让加载框的形变效果逐渐明显
            if ((mArcSweep >= ARC_HOLD_ON) || mArcStart > mArcBase) {
                mArcStart += SWEEP_INC;
                if (mArcSweep > ARC_HEAD) {
                    mArcSweep -= SWEEP_INC;
                }
            }
            // 完成一次加载和形变，进行下一次
            if (mArcStart > (mArcBase + ARC_HOLD_ON)) {
                // Making the current start the new base puts the next cycle back into its growing
                // phase.
                mArcBase = mArcStart;
                mArcSweep = ARC_HEAD;
            }

            // 加载框开始旋转
            mRotate = mRotate + ROTATE_INC;
            // The whole arc turns 4 more degrees each frame around (mSize, mSize), the circle's
            // center.
            canvas.rotate(mRotate, mSize, mSize);
            // 圆圈加载效果
            RectF rectF = new RectF(0.0f, 0.0f, mSize * 2, mSize * 2);
            canvas.drawArc(rectF, mArcStart, mArcSweep, false, mPaint);
            // Calling invalidate from inside onDraw schedules the next animation frame.
            invalidate();
        } else if (_status == LoadState.LoadSuccess) {
            RectF rectF = new RectF(0.0f, 0.0f, mSize * 2, mSize * 2);
            // A 360 degree sweep draws the full circle wherever mArcStart has stopped.
            canvas.drawArc(rectF, mArcStart, 360, false, mPaint);

            // 对号
            canvas.drawLine(mSize / 2, mSize, mSize / 2 + checkDx, mSize + checkDx, mPaint);
            // The first check stroke goes from (size/2, size) down and right by checkDx on both
            // axes. The second goes from (size, 1.5 size) right by checkDy and up by 1.5 checkDy.
            canvas.drawLine(mSize, mSize + mSize / 2, mSize + checkDy, mSize + mSize / 2 - 1.5f * checkDy, mPaint);
        } else {
            // 圆圈加载效果
            RectF rectF = new RectF(0.0f, 0.0f, mSize * 2, mSize * 2);
            canvas.drawArc(rectF, mArcStart, 360, false, mPaint);

            // Two diagonals span size/2 to 1.5 size: top-right to bottom-left, then top-left to
            // bottom-right. For example, mSize 30 spans 15 to 45.
            canvas.drawLine(mSize + mSize / 2, mSize / 2, mSize * 3 / 2 - mSize, mSize / 2 + mSize, mPaint);
            canvas.drawLine(mSize / 2, mSize / 2, mSize / 2 + mSize, mSize / 2 + mSize, mPaint);
        }
        canvas.restore();
    }

    public final void stopLoading() {
        // Both ranges end at mSize / 2, e.g. 0 to 15 for mSize 30. The second animator plays after
        // the first, and setting the duration on the set gives each child 150 ms.
        float checkCurrent = (float) mSize;
        float checkFold = (float) mSize / 2;

        ValueAnimator valueAnimator1 = ValueAnimator.ofFloat(0.0f, checkCurrent / 2);
        valueAnimator1.addUpdateListener(new ProgressAnimatorListener(this, 0));

        ValueAnimator valueAnimator2 = ValueAnimator.ofFloat(0.0f, checkFold);
        valueAnimator2.addUpdateListener(new ProgressAnimatorListener(this, 1));

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(valueAnimator2).after(valueAnimator1);
        animatorSet.setDuration(150);
        animatorSet.start();

    }

    /**
     * Check-mark stroke lengths read by the LoadSuccess branch of onDraw; both start at 0.
     */
    public float checkDx;
    public float checkDy;

}
