/*
 * A user's stored palette record, saved with LitePal, that links to folders (MFolderData), colours
 * (ColorBean) and favourites (MfolderBean) through a column named after this class, fmctdata_id.
 * Each getter re-queries that column with this record's id, replaces the cached list with the
 * result and falls back to an empty list. Each setter saves the given items with LitePal.saveAll
 * and then caches the list. Callers such as the base activity call the getters once to fill the
 * fields before handing the record on.
 */
package quavatra.qh.com.quavatra.bean;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

public class FmCtData extends LitePalSupport {

    private String name;
    private long id;
    public  String  userId;
    private List<MFolderData> List=new ArrayList<>();
    public List<ColorBean> colorBeanList=new ArrayList<ColorBean>();
    public List<MfolderBean> mFaveBeanList=new ArrayList<MfolderBean>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public List getList() {
        // The column is the lowercase simple class name plus _id, so with id 7 this runs
        // fmctdata_id=? with "7".
        List = LitePal.where(this.getClass().getSimpleName().toLowerCase() + "_id=?",
                String.valueOf(id)).find(MFolderData.class);
        if(null==List){
            List=new ArrayList<>();
        }
        return List;
    }

    /**
     * The list is saved before it is cached, so a failing save still leaves the old list in place
     * only if saveAll throws.
     */
    public void setList(List list) {
        LitePal.saveAll(list);
        this.List = list;
    }



    @Override
    public String toString() {
        return "FamilyData{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", userId='" + userId + '\'' +
                ", List=" + List +
                ", colorBeanList=" + colorBeanList +
                ", mFaveBeanList=" + mFaveBeanList +
                '}';
    }

    public void setColorBeanList(List<ColorBean> colorBeanList) {
        LitePal.saveAll(colorBeanList);
        this.colorBeanList = colorBeanList;
    }

    public List<ColorBean> getColorBeanList() {
        colorBeanList = LitePal.where(this.getClass().getSimpleName().toLowerCase() + "_id=?",
                String.valueOf(id)).find(ColorBean.class);
        if(null==colorBeanList){
            colorBeanList=new ArrayList<>();
        }
        return colorBeanList;
    }


    public void setmFaveBeanList(List<MfolderBean> mFaveBeanList) {
        LitePal.saveAll(mFaveBeanList);
        this.mFaveBeanList = mFaveBeanList;
    }

    public List<MfolderBean> getmFaveBeanList() {
        mFaveBeanList = LitePal.where(this.getClass().getSimpleName().toLowerCase() + "_id=?",
                String.valueOf(id)).find(MfolderBean.class);
        if(null==mFaveBeanList){
            mFaveBeanList=new ArrayList<>();
        }
        return mFaveBeanList;
    }
}
