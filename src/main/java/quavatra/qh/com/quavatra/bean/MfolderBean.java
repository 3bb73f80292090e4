/*
 * LitePal-stored colour mode with a mode number, direction, speed (default 100), background values
 * and flags, plus a list of ModFolderBean colour steps. mfolderdata_id ties the mode to its
 * MFolderData folder. getList loads steps whose mfolderbean_id matches this mode's id, but only
 * while the cached list is empty. getNewThis builds an unsaved copy whose steps are saved right
 * away.
 */
package quavatra.qh.com.quavatra.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

public class MfolderBean extends LitePalSupport implements Serializable {

    private long id;
    public List<ModFolderBean> colorList=new ArrayList<>();
    public int mod;
    public int direction;
    public boolean isOpen;
    public String name;
    public boolean isFave;
    public boolean isLight;
    public int backgroud;
    public int backgroundBrightness;
    public String mfolderdata_id;
    public int speed=100;//속도
    public int backgroudR;
    public int backgroudG;
    public int backgroudB;



    public String userId;
    public long getId() {
        return id;
    }
    public List getList() {
        if(colorList.size()>0){
            return colorList;
        }
        colorList = LitePal.where(this.getClass().getSimpleName().toLowerCase() + "_id=?",
                String.valueOf(id)).find(ModFolderBean.class);
        if(null==colorList){
            colorList=new ArrayList<>();
        }
        return colorList;
    }

    public void setList(List list) {
        LitePal.saveAll(list);
        this.colorList = list;
    }
    public void setId(long id) {
        this.id = id;
    }


    @Override
    public String toString() {
        return "MColorsBean{" +
                "id=" + id +
                ", colorList=" + colorList +
                ", mod=" + mod +
                ", direction=" + direction +
                ", isOpen=" + isOpen +
                ", name='" + name + '\'' +
                ", isFave=" + isFave +
                ", isLight=" + isLight +
                ", backgroud=" + backgroud +
                ", backgroundBrightness=" + backgroundBrightness +
                ", mcolorsdata_id='" + mfolderdata_id + '\'' +
                ", speed=" + speed +
                ", userId='" + userId + '\'' +
                '}';
    }

    /**
     * 新建一个 mfoldbean  跟原来的一样
     */
    public MfolderBean getNewThis(boolean isadd){
        MfolderBean mColorsBean=new MfolderBean();
        mColorsBean.mod=mod;
        mColorsBean.direction=direction;
        if(isadd){
            mColorsBean.name=name+" "+"Copy";

        }else{
            mColorsBean.name=name;
        }
        mColorsBean.isFave=isFave;
        mColorsBean.isLight=isLight;
        mColorsBean.backgroud=backgroud;
        mColorsBean.backgroundBrightness=backgroundBrightness;
        List<ModFolderBean> tmeplist=new ArrayList<>();
        // After the first load, getList returns the cached list, so every call in the loop reads
        // the same steps; if there are no steps, the loop does not run.
        for(int i=0;i<getList().size();i++){
            ModFolderBean mod=new ModFolderBean();
            // red, green and blue are copied with color, as getColor() rebuilds color from them.
            mod.color=((ModFolderBean) getList().get(i)).color;
            mod.red=((ModFolderBean) getList().get(i)).red;
            mod.green=((ModFolderBean) getList().get(i)).green;
            mod.blue=((ModFolderBean) getList().get(i)).blue;
            mod.islock=((ModFolderBean) getList().get(i)).islock;
            mod.brightness=((ModFolderBean) getList().get(i)).brightness;
            mod.isCheck=((ModFolderBean) getList().get(i)).isCheck;
            mod.isFave=((ModFolderBean) getList().get(i)).isFave;
            mod.name=((ModFolderBean) getList().get(i)).name;
            mod.tag=((ModFolderBean) getList().get(i)).tag;
            mod.W=((ModFolderBean) getList().get(i)).W;
            tmeplist.add(mod);
        }

        // setList saves the copied steps with LitePal.saveAll immediately; the new mode itself is
        // not saved here.
        mColorsBean.setList(tmeplist);
        return mColorsBean;
    }
}
