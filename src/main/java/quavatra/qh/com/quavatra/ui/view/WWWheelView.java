/*
 * Touch-driven picker drawn around the view centre, with two modes chosen by the ring flag. In
 * ring mode, the touch angle is mapped onto a hue sweep, and the blended color becomes the sun
 * color and is reported to the OnPositionListener. Otherwise, the touch moves an indicator dot
 * onto a circle, and its angle becomes a 0-255 level that is stored in color and reported.
 * onTouchEvent updates the state and invalidates, onDraw renders it from a centred origin, and
 * onMeasure refreshes the width, height and radius that both read.
 */
package quavatra.qh.com.quavatra.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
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

import util.PrefsUtil;

import quavatra.qh.com.techlifepro.R;

import app.ui.picker.OnPositionListener;

// 取色的view
@SuppressLint("DrawAllocation")
public class WWWheelView  extends View {
    /**
     * Start and end colors of the radial gradient; init replaces these defaults through
     * setSunColor.
     */
    public int startColor=0xFFDB00;
    public int endColor=0xFFDB00;
    public float ringRadius;
    public int[] sweepColors;
    public SweepGradient sweepShader;
    public final Context context;
    public Paint ringPaint;
    public int width;
    public int height;
    /**
     * The attribute constructor fills this with twelve full-saturation hues 30 degrees apart, and
     * the last slot repeats the first to close the circle.
     */
    public final int[] hues= new int[13];
    public final float[] hsv = new float[3];
    public float angle=0;
    public float radius;
    public boolean ring=false;
    public Paint indicatorPaint;

    public int getColor() {
        return color;
    }

    public final void init(){
        setMinimumHeight(height);
        setMinimumWidth(width);
        // Seven stops, with the last equal to the first so the sweep closes without a seam.
        sweepColors=new int[]{  0xFF00FF00,
                0xFF00FFFF,
                0xFF0000FF,
                0xFFFF00FF,
                0xFFFF0000,
                0xFFFFFF00,
                0xFF00FF00  };
        // Centred at (0,0) because onDraw translates the canvas to the view centre before drawing.
        sweepShader=new SweepGradient(0, 0, sweepColors, null);
        ringPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setShader(sweepShader);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(0);
        setSunColor(0xFFFFDB00);
        indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        indicatorPaint.setStyle(Paint.Style.STROKE);
        indicatorPaint.setColor(Color.RED);
        indicatorPaint.setStrokeWidth(6);

    }
      public WWWheelView(Context context) {
        super(context);

        this.context=context;

        init();
    }

    public WWWheelView(Context context, AttributeSet attrs) {
        super(context,attrs);
        this.context=context;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyView);

        // Reads dimensions at indices 3 and 0 of the MyView styleable, defaulting to 1000. Only
        // this constructor sets ringRadius, to half that height; the other constructors leave it
        // at 0.
        width=(int) a.getDimension(3,1000.0f);
        height=(int) a.getDimension(0,1000.0f);
        a.getDimension(2,1000.0f);
        a.getInteger(1, 50);
        a.recycle();
        ringRadius =height/2;
        hsv[0] = 0f;
        hsv[1] = 1f;
        hsv[2] =  1f;
        for (int i = 0; i < 12; i++) {
            hues[i] = Color.HSVToColor(hsv);
            hsv[0] = hsv[0] + 30;
        }
        hues[12] = hues[0];
        fillPaint.setDither(true);
        init();

    }

    public WWWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        this.context=context;
        init();
    }


    /**
     * Projects the touch vector onto the ring radius, then derives an angle in [0,360] from the
     * signs of rx and ry plus atan of rx/ry. For example, x=-10, y=10 gives a rate of -1 and a
     * result of 45, while x=0, y=10 passes both the first and last tests and ends at 360. A touch
     * at the exact centre divides by zero, making rx and ry NaN, so no test passes and 0 is
     * returned.
     */
    public final float computeAngle(float x, float y){
        float result=0;
        double originRate;
        float n=(float) Math.sqrt(x * x + y * y);
        float rx=(ringRadius / n)*x;
        float ry=(ringRadius / (float) (Math.sqrt(x * x + y * y)))*y;
        // the last matching quadrant decides the angle
        if(rx<=0&&ry>=0){
            originRate = rx / ry;
            result=(float)Math.abs(Math.toDegrees(Math.atan(originRate)));
        }
        if(rx<=0&&ry<=0){
            originRate = rx / ry;
            result = 180-(float)Math.abs(Math.toDegrees(Math.atan(originRate)));
        }
        if(rx>=0&&ry<=0){
            originRate = rx / ry;
            result = 180+(float)Math.abs(Math.toDegrees(Math.atan(originRate)));
        }
        if(rx>=0&&ry>=0){
            originRate = rx / ry;
            result = 360-(float)Math.abs(Math.toDegrees(Math.atan(originRate)));
        }

        return result;
    }

    public void setAngle(float a){
        angle=a;
        invalidate();
    }

    public float touchX;
    public void setRing(boolean b){
        ring=b;
        invalidate();
    }

    public boolean getRing(){
        return ring;
    }

    public boolean getPicture(){
        return false;
    }

    public float getAngle(){
        return angle;
    }

    public int color;
    public void setSunColor(int sunColor) {
        // Keeps the RGB bits and replaces the alpha: 0xFFFFDB00 gives startColor 0xFFFFDB00 and
        // endColor 0x01FFDB00, so the radial gradient fades to nearly transparent.
        int newColor = sunColor & 0x00FFFFFF;
        startColor =0xFF000000+ newColor;
        endColor =0x01000000+ newColor;
    }
    public OnPositionListener colorListener;
    public void setOnColorChangeInterface(OnPositionListener l){
        this.colorListener =l;
    }

    // The handler is not used by this view.
    public void setHandler(Handler h){
    }

    @Override
    public final void onDraw(Canvas canvas) {

        // Moves the origin to the centre, so every later coordinate, including touchX and touchY,
        // is relative to it.
        canvas.translate(width/2, height/2);
        if(ring){
            canvas.drawCircle(0, 0, ringRadius, ringPaint);
            // 渐变色
            RadialGradient patternShader = new RadialGradient(0, 0, ringRadius, new int[]{startColor, startColor,endColor},
                    null, Shader.TileMode.CLAMP);
            Paint ap=new Paint(Paint.ANTI_ALIAS_FLAG);
            ap.setShader(patternShader);
            ap.setStyle(Paint.Style.STROKE);
            ap.setStrokeWidth(0);

            canvas.drawCircle(0,0,0,ap);

            Paint mPathPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
            mPathPaint.setColor(startColor);
            mPathPaint.setStrokeWidth(20);
            canvas.drawCircle(0,0,0,mPathPaint);
        }else{
            // A touchX of 0 is treated as no touch yet, so the dot rests at (-radius, 0), left of
            // centre.
            if(touchX!=0){

                if (angle>=0&&angle<=180){
                    indicatorPaint.setColor(Color.WHITE);
                }else{
                    indicatorPaint.setColor(Color.YELLOW);
                }
                canvas.drawCircle(touchX,touchY,PrefsUtil.dip2px(context,5f),indicatorPaint);
            }else {
                indicatorPaint.setColor(Color.WHITE);
                canvas.drawCircle(-radius,0,PrefsUtil.dip2px(context,5f),indicatorPaint);
            }
        }

        super.onDraw(canvas);
    }


    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
        width=getMeasuredWidth();
        height=getMeasuredHeight();
        // Half the measured height less PrefsUtil.dip2px(context, 20f); the indicator dot is held
        // on a circle of this radius.
        radius =getMeasuredHeight()/2-PrefsUtil.dip2px(context,20f);
    }

    public static float hypot(float x, float y){
        return (float)Math.sqrt(x*x+y*y);
    }
    public float touchY;
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Touch offset from the view centre, matching the translated drawing origin.
        float x=event.getX()-width/2;
        float y=event.getY()-height/2;

        // Fraction of a full turn from atan2; adding 1 to negative values moves the result into
        // the range 0 to 1.
        float value =(float) ((float) Math.atan2(y,x)/(2*Math.PI));
        if (value < 0) value += 1.f;
        if(ring) {
            angle = computeAngle(x, y);
            int color;
            hypot(x,y);
            hypot(x,y);


            if (value <= 0) color = sweepColors[0];
            else if (value >= 1) color = sweepColors[sweepColors.length-1];
            else {
                // Spreads the fraction over the six segments between seven stops: value 0.25 gives
                // p=1.5, so i=1 and a blend fraction of 0.5 between stops 1 and 2.
                float p = value * (sweepColors.length - 1);
                int i = (int)p;
                p -= i;

                int c0 = sweepColors[i];
                int c1 = sweepColors[i+1];
                // Each channel passes the fraction, the c1-c0 difference and the c0 value to s.b,
                // and Color.argb packs the four results.
                int a = s.b(p, Color.alpha(c1) - Color.alpha(c0), Color.alpha(c0));
                int r = s.b(p, Color.red(c1) - Color.red(c0), Color.red(c0));
                int g = s.b(p, Color.green(c1) - Color.green(c0), Color.green(c0));
                int b = s.b(p, Color.blue(c1) - Color.blue(c0), Color.blue(c0));

                color = Color.argb(a, r, g, b);
            }
            // The picked color becomes the new sun color for the radial gradient before it is
            // reported.
            setSunColor(color);
            if(colorListener !=null){
                colorListener.onPositionChanged(color);
            }
        }else{
            //色调部分
            int r=(int) Math.sqrt(x*x+y*y);
            if(r<this.radius){
                touchX=x*r/hypot(x, y);
                touchY=y*r/hypot(x, y);
            }else{
                touchX = radius *x/ hypot(x, y);
                touchY = radius *y/ hypot(x, y);

            }
            event.getX();
            event.getY();
            // These assignments replace the ones chosen just above. For any touch off the centre,
            // the dot therefore sits on the radius circle along the touch direction: radius 100
            // and touch (30, 40) give (60, 80).
            touchX= radius *x/hypot(x, y);
            touchY= radius *y/hypot(x, y);
            //经过计算后的角度
            float finalAngle=computeAngle(x,y);
            angle=finalAngle;

            //判断角度对应的亮暗度的值，保存到color中
            if(colorListener !=null){
                // The level spans 0-128 over the first half-turn and 128-255 over the second: 45
                // degrees gives 64, 135 gives 64, 225 gives 192 and 315 gives 191, each clamped to
                // its range.
                int a=0;
                if(finalAngle>=0&&finalAngle<=90){
                    a=(int)(128-finalAngle*128/90);
                    if(a<=0){
                        a=0;
                    }
                    if(a>=128){
                        a=128;
                    }
                }
                if(finalAngle>90&&finalAngle<=180){
                    a=(int)((finalAngle-90)*128/90);
                    if(a<=0){
                        a=0;
                    }

                    if(a>=128){
                        a=128;
                    }
                }
                if(finalAngle>180&&finalAngle<=270){
                    a=(int)((finalAngle-180)*128/90+128);
                    if(a<=128){
                        a=128;
                    }
                    if(a>=255){
                        a=255;
                    }

                }
                if(finalAngle>270&&finalAngle<=360){
                    a=(int)(255-(finalAngle-270)*128/90);
                    if(a<=128){
                        a=128;
                    }
                    if(a>=255){
                        a=255;
                    }

                }

                // Levels of 250 or more snap to 255; for example, 270.5 degrees gives 254 and is
                // raised to 255.
                if(a >=250){
                a=255;
            }
            //把a的值给color，对外提供
            this.color=a;
            colorListener.onPositionChanged(a);
            }
        }
       invalidate();
        // Consuming every event keeps this view receiving the rest of the gesture, so moves keep
        // updating the pick.
        return true;
    }


    /**
     * Initialised with the object before any constructor body runs, so the attribute constructor
     * can enable dithering on it.
     */
    public final Paint fillPaint =new Paint();
    private final Matrix mMatrix = new Matrix();

}
