/*
 * Selectable folder icon: an image resource and an id, unchecked by default.
 */
package quavatra.qh.com.quavatra.bean;

public class FolderBean {

   public boolean isChecked;//默认没有选择
   public int img;
   public int id;

    public FolderBean(int img,int id){
        this.img=img;
        this.id=id;

    }

}
