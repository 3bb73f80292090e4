/*
 * Palette colour picked by tapping; only the colour is set by the constructor, and the entry
 * starts unselected.
 */
package quavatra.qh.com.quavatra.bean;

/**
 * 点击调色板时的颜色bean
 *
 */

public class ChooseColorBean {

    public int color;
    public boolean isSelect=false;//默认没有选择
    public int type;
    public String name;


    public ChooseColorBean(int mcolor){
        this.color=mcolor;
    }

    @Override
    public String toString() {
        return "ChooseColorBean{" +
                "color=" + color +
                ", isSelect=" + isSelect +
                ", type=" + type +
                ", name='" + name + '\'' +
                '}';
    }
}
