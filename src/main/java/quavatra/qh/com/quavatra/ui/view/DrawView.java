/*
 * Draws a rounded strip split into equal-width vertical cells, one per ModFolderBean passed to
 * setColors. Each cell is filled with its bean's color and then darkened by a black gradient that
 * grows stronger as the bean's brightness falls. A translucent white border is drawn last.
 * setColors fills paints and paints2 from a copy of the list, onLayout rebuilds paints2 once the
 * real height is known, and onDraw only reads the two lists.
 */
package quavatra.qh.com.quavatra.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import quavatra.qh.com.quavatra.bean.ModFolderBean;

public class DrawView  extends View {

    public  Paint borderPaint;

    public  int cellWidth;

    /**
     * Holds an x and a y radius for each of the four corners, matching the 5 px corners of the
     * border drawn last in onDraw.
     */
    public final float[] cornerRadii = {5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f};
    public  List folders = new ArrayList() ;

    public final ArrayList<Paint> paints = new ArrayList<>();
    public final ArrayList<Paint> paints2 = new ArrayList<>();

    public DrawView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public final void initPaint() {
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setAlpha(200);
        borderPaint.setStrokeWidth(2);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public DrawView(Context context) {
        super(context);
        initPaint();
    }

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        //view的边框

        if (paints.size() <= 0) {
            return;
        }
        Path path = new Path();
        RectF rf = new RectF(0, 0, getWidth(), getHeight());
        path.addRoundRect(rf, cornerRadii, Path.Direction.CW);
        // Clipping before any drawing keeps the square cell corners inside the rounded outline.
        canvas.clipPath(path);
        super.onDraw(canvas);
        // Rounding up makes the cells cover the whole width: 100 px and 3 cells give 34 px each,
        // and the last cell's overflow to 102 is clipped.
        cellWidth = (int) Math.ceil((double) getWidth() / paints.size());
        for (int i = 0; i < paints.size(); i++) {
            canvas.drawRect(i * cellWidth, 0, i * cellWidth + cellWidth, getHeight(), paints.get(i));
        }
        // Overlay i covers the same rectangle as fill i and is drawn after all fills, so it
        // darkens that cell.
        for (int i = 0; i < paints2.size(); i++) {
            canvas.drawRect(i * cellWidth, 0, i * cellWidth + cellWidth, getHeight(), paints2.get(i));
        }
        canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), 5, 5, borderPaint);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Rebuilds the overlays with the laid-out height, because setColors may have used a height
        // of 0.
        if (folders != null) {
            int v;
            if (folders.size() > 0) {
                paints2.clear();
                v = right / folders.size();
                for (int i=0;i<folders.size();i++){
                    Paint paint2 = new Paint();
                    // Brightness 100 gives 255, so the overlay alpha is 0 and the cell is not
                    // darkened; brightness 40 gives 102, so the alpha is 153.
                    double alpha = (double)((ModFolderBean)folders.get(i)).brightness / 100.0 * 255.0;
                    paint2.setAlpha(255 - (int)alpha);
                    // x0 equals x1, so the gradient runs only vertically, from transparent (0) at
                    // the top to opaque black (-16777216) at the bottom; v has no visible effect.
                    paint2.setShader(new LinearGradient((float)v, 0.0f, (float)v, (float)(bottom - top), 0, -16777216, Shader.TileMode.REPEAT));
                    paints2.add(paint2);
                }
            }
        }
    }
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        // Uses the spec sizes whatever the mode, so wrap_content takes all the space the parent
        // offers.
        setMeasuredDimension(widthSpecSize, heightSpecSize);
    }

    public void setColors(List<ModFolderBean> folderArrayList) {
        if (folders != null) {
            // Clears the copy kept from the previous call.
            folders.clear();
        }
        // The copy keeps later changes to the caller's list out of this view. A null list leaves
        // folders null, and both null and empty lists leave paints and paints2 as the previous
        // call left them.
        folders = folderArrayList == null ? null : new ArrayList(folderArrayList);
        if (folders != null) {
            if(folders.size()>0){
                if (paints2 != null) {
                    paints2.clear();
                }
                int width = getWidth()/folders.size();
                for (int i = 0 ; i < folders.size(); i++){
                    Paint paint2 = new Paint();
                    paint2.setAlpha(255 - (int)(((ModFolderBean)folders.get(i)).brightness / 100.0 * 255.0));
                    paint2.setShader(new LinearGradient((float)width, 0.0f, (float)width, (float)getHeight(), 0, -16777216, Shader.TileMode.REPEAT));
                    paints2.add(paint2);
                }
                if (paints != null) {
                    paints.clear();
                }
                for (int i = 0 ; i < folders.size(); i++){
                    Paint paint = new Paint();
                    // An opaque black bean whose W is positive is filled with a fixed substitute
                    // color instead of black.
                    if (((ModFolderBean)folders.get(i)).color == -16777216 && ((ModFolderBean)folders.get(i)).W > 0) {
                        paint.setColor(-7292);
                    }else {
                        paint.setColor(((ModFolderBean)folders.get(i)).color);
                    }
                    paints.add(paint);
                }
            }
         }

        // Redraws with the new paints.
        invalidate();
    }


}
