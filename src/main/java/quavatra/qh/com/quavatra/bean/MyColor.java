/*
 * Colour value with a packed color, warm and cold white bytes, a progress that defaults to 100,
 * and separate r, g, b, ww and cw ints that start at 0.
 */
package quavatra.qh.com.quavatra.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.EditText;

public class  MyColor {

    public int  color;
    public byte warmWhite;
    public byte coldwhite;
    public Boolean flag;
    public int progress=100;

    public int r=0;
    public int g=0;
    public int b=0;

    public int ww=0;
    public int cw=0;


    public int Wcolor;
    public MyColor(){

    }

    /**
     * Puts the image with resource id on the right of edt, sized to the passed drawable's minimum
     * width and height rather than its own.
     */
    public void drawableImage(EditText edt, Drawable drawable, Context context,int id){
        Drawable rightDrawable = context.getResources().getDrawable(id);
        rightDrawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        edt.setCompoundDrawables(null, null, rightDrawable, null);
    }

    public MyColor(Boolean flag) {
        this.flag = flag;
    }

    /**
     * Sets only color, both white bytes and progress; flag stays null and the int channels stay 0.
     */
    public MyColor(int color, byte warmWhite,byte coldwhite,int progress) {
        this.color = color;
        this.warmWhite = warmWhite;
        this.coldwhite = coldwhite;
        this.progress = progress;
    }
}
