/*
 * Draws each child of a RecyclerView as if it lay on a cylinder turning about a vertical axis.
 * drawChild converts a child's horizontal distance from the view's center into a Y-axis rotation,
 * a sideways shift and a depth, using the Camera and Matrix created in init. onLayout keeps
 * centerRect equal to the view's own bounds, which drawChild uses as the center point.
 */
package quavatra.qh.com.quavatra.ui.view.wh;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import quavatra.qh.com.techlifepro.R;

public class WheelRecyclerView extends RecyclerView {
    public int itemHeight; // Item高度
    public float wheelRadius; // 滚轮半径
    public Camera camera;
    public Matrix matrix;
    public Rect centerRect; // 轮子透视中心，与RecyclerView的布局范围相同
    public float anglePerItem;// 每个Item的角度
    public int visibleCount;// 每边可见Item个数

    public WheelRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public WheelRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 初始化数据
     *
     * @param context
     */
    public final void init(Context context) {
        camera = new Camera();
        matrix = new Matrix();
        centerRect = new Rect();
        visibleCount = 3;// visibleCount每边显示的个数
        itemHeight = context.getResources().getDimensionPixelOffset(R.dimen.dp_40);
        // With 3 items per side, 180/7 is about 25.71 degrees per item. The radius set below is
        // itemHeight over that angle in radians, so one item's arc equals itemHeight: 40 px gives
        // about 89.1 px.
        anglePerItem = 180.0F / (visibleCount * 2 + 1);// 180/角度
        // 滚动时滚动的距离应该为item高度，所以应该转换为弧度
        wheelRadius = (float) (itemHeight * 180.0 / (anglePerItem * Math.PI));
        // 减少Camera.z轴的偏移量，以使滚轮具有3D的效果
        camera.setLocation(0, 0, -32);
    }

    @Override
    public final boolean drawChild(Canvas canvas, View child, long drawingTime) {
        float childTranslationX = 0;// child水平像移
        float childCenterX;// child中点x坐标
        float centerX = centerRect.exactCenterX();// 滚轮透视中心点x坐标
        float centerY = centerRect.exactCenterY();// 滚轮透视中心点y坐标
        float rotateAngle;// 当前item所在的角度
        boolean result;

        Rect childRect = new Rect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
        // child中点坐标
        childCenterX = childRect.exactCenterX();
        // 当前子View和父View的中心差
        float diff = childCenterX - centerX;
        // 根据滑动的差值计算当前需要旋转的角度
        rotateAngle = diff * anglePerItem / itemHeight;
        // Clamping at 90 degrees keeps far children turned edge-on: with 40 px items, anything
        // more than 140 px from the center is turned the full 90 degrees.
        if (Math.abs(rotateAngle) >= 90) {
            rotateAngle = rotateAngle > 0 ? 90 : -90;
        }
        // Shifts the child so it sits at wheelRadius times sin(angle) from the center instead of
        // diff: with diff 40 and 40 px items the angle is 25.71, that product is about 38.7, so
        // the child moves about 1.3 px toward the center.
        childTranslationX = diff - wheelRadius * (float) Math.sin(Math.toRadians(rotateAngle));
        // save and restore bracket each child so its translation and rotation do not carry over to
        // the next child.
        canvas.save();
        //平移x轴，translate不改变y的坐标
        canvas.translate(-childTranslationX, 0);
        camera.save();
        //平移的深度
        float deep = (float) (wheelRadius * (1 - Math.abs(Math.cos(Math.toRadians(rotateAngle)))));
        // Depth is wheelRadius times (1 - cos angle); in the same example about 89.1 × 0.099 ≈ 8.8
        // px, pushing off-center items back.
        camera.translate(0, 0, deep);
        //绕y周旋转
        camera.rotateY(rotateAngle);
        camera.getMatrix(matrix);
        camera.restore();
        //这是中心点调整
        matrix.preTranslate(-childCenterX, -centerY);
        matrix.postTranslate(childCenterX, centerY);
        canvas.concat(matrix);
        result = super.drawChild(canvas, child, drawingTime);
        canvas.restore();

        return result;
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Child bounds are relative to this view, so the center rect is the view's size placed at
        // 0,0; before the first layout it is empty and drawChild uses 0,0 as the center.
        centerRect.set(0, 0, r - l, b - t);
    }
}
