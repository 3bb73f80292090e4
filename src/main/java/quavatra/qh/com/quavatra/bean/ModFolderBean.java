/*
 * LitePal-stored colour step of a mode that keeps both a packed color int and its red, green and
 * blue parts.
 */
package quavatra.qh.com.quavatra.bean;

import android.graphics.Color;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class ModFolderBean  extends  LitePalSupport implements Serializable {

    public int color=0;
    public int W;
    public boolean islock=false;
    public int brightness=100;
    public boolean isCheck=false;
    public boolean isFave=false;
    public int id=0;

    public String name;
    public int tag;
    public  int red , green , blue ;


    /**
     * Rebuilds color from the parts and stores it, with alpha forced to 255: red 255, green 128
     * and blue 0 give 0xFFFF8000. setColor goes the other way and splits color into the parts.
     * Whichever side was written last must be synced through the matching call before the other
     * side is read.
     */
    public int getColor(){
        color=Color.rgb(red,green,blue);
        return color;
    }

    public void setColor(){
        red = Color.red(color);
        green = Color.green(color);
        blue = Color.blue(color);
    }
    @Override
    public String toString() {
        return "ModColorBean{" +
                "color=" + color +
                ", W=" + W +
                ", islock=" + islock +
                ", brightness=" + brightness +
                ", isCheck=" + isCheck +
                ", isFave=" + isFave +
                ", id=" + id +
                ", name='" + name + '\'' +
                ", tag=" + tag +
                ", red=" + red +
                ", green=" + green +
                ", blue=" + blue +
                '}';
    }
}
