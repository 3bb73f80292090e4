/*
 * LitePal-stored folder of colour modes (MfolderBean items) belonging to a user, with a name, an
 * image and a type. addSave links a bean by writing this folder's id into its mfolderdata_id, the
 * same column getList queries. getList queries only while the cached list is empty, so once items
 * are cached, later database changes are not seen.
 */
package quavatra.qh.com.quavatra.bean;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

public class MFolderData extends LitePalSupport {

    public String userId;

    private String name;
    private int img;
    private long id;
    private List<MfolderBean> colorList=new ArrayList<>();
    public int mId;//记录之前选择的类型
    public String typeId;//类型



    public void addSave(MfolderBean bean){
        // Needs this folder's id set first: with id 12 the bean is saved with mfolderdata_id "12".
        bean.mfolderdata_id = String.valueOf(id);
        bean.save();
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public List getList() {
        if(colorList.size()>0){
            return colorList;
        }
        colorList = LitePal.where(this.getClass().getSimpleName().toLowerCase() + "_id=?",
                String.valueOf(id)).find(MfolderBean.class);
        if(null==colorList){
            colorList=new ArrayList<>();
        }
        return colorList;
    }

    public void setList(List list) {
        LitePal.saveAll(list);
        this.colorList = list;
    }



    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }




    @Override
    public String toString() {
        return "MColorsData{" +
                "img=" + img +
                ", name='" + name + '\'' +
                ", id=" + id +
                ", colorList=" + colorList +
                '}';
    }
}
