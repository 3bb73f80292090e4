/*
 * Holder for one device row that pairs the row's widgets with its state, so an adapter can reach
 * both the views and the data through one object.
 */
package quavatra.qh.com.quavatra.bean;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class OpenItemData {
    public CheckBox cb_selected;
    public CheckBox con_selected;
    public TextView tv_device_name;
    public ImageView img_open;
    public ProgressBar pro_connecting;
    public String name = "";
    public boolean isGroup = false;
    /**
     * Defaults to -1 rather than 0.
     */
    public int groupid = -1;
    public int way=0;
    public boolean isCon = false;
    public boolean isAuto=true;
    public String mac = "";
    public String bleMac = "";
    public boolean isopenall=false;
}
