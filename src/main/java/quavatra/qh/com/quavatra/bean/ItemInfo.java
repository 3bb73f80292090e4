/*
 * Holder for one list row's views and its data objects, with isshowopen recording whether the row
 * is shown open.
 */
package quavatra.qh.com.quavatra.bean;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * ITEM上面的相应的属性
 * 
 *
 */

public class ItemInfo {

	public boolean isshowopen= false;
	public ImageView dragImgView;
	public ImageView arrow_img;
	public ImageView del_img;
	public ImageView light_img;
	public TextView name ;
	public TextView tx_delete;
	public ImageView reset ;

	public Object obj;

	public MyListData mMyListData;
}
