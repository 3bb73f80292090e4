/*
 * LitePal-stored palette colour point with a brightness that defaults to 100, lock, check and
 * favourite flags, a name and a tag, owned by a user.
 */
package quavatra.qh.com.quavatra.bean;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

/**
 * 每个点在调色板中对应到数据bean
 *
 *                "modeType": 2 平时引导页面的bean  lightType:2 颜色bean
 *                  颜色的属性
 */

public class ColorBean extends LitePalSupport implements  Serializable{


    public int color=0;
    public int W;
    public boolean islock=false;
    public int brightness=100;
    public boolean isCheck=false;
    public boolean isFave=false;
    public int id=0;
    public String userId;
    public String name;
    public int tag;


    /**
     * The string leaves out W, userId, name and tag.
     */
    @Override
    public String toString() {
        return "ColorBean{" +
                "color=" + color +
                ", islock=" + islock +
                ", brightness=" + brightness +
                ", isCheck=" + isCheck +
                ", isFave=" + isFave +
                ", id=" + id +
                '}';
    }
}
