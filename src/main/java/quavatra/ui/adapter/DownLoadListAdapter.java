/*
 * Shows downloadable modes as a grouped list using GroupedRecyclerViewAdapter. Each ModeDataBean
 * is a group whose header shows its name and an arrow, and whose children are its userTypeList
 * entries, shown only while isExpand is true. Each child row shows a name, an icon looked up
 * through PatternIconTable, and a download button. The button is disabled once the entry is
 * downloaded and otherwise sends clicks to a DownloadClickListener.
 */
package quavatra.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

import java.util.List;

import icons.PatternIconTable;
import quavatra.qh.com.quavatra.bean.ModeDataBean;
import quavatra.qh.com.quavatra.bean.ModeTypes;
import quavatra.qh.com.techlifepro.R;

public class DownLoadListAdapter extends GroupedRecyclerViewAdapter {
    public List<ModeDataBean> modes;

    public ClickCallback downloadListener;

    public void setOnDownloadListener(ClickCallback downloadListener) {
        this.downloadListener = downloadListener;
    }

    public DownLoadListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getGroupCount() {
        // A null list counts as zero groups, so the adapter can be attached before modes is set.
        return modes == null ? 0 : modes.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A collapsed group has no children; an expanded group with a null type list also has
        // none. For example, expanded with 3 types gives 3.
        return modes.get(groupPosition).isExpand ? (modes.get(groupPosition).userTypeList == null ? 0 : modes.get(groupPosition).userTypeList.size())
                : 0;
    }


    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.adapter_dmod_header;
    }

    @Override
    public int getFooterLayout(int viewType) {
        // Returning 0 is harmless because hasFooter is always false, so no footer is inflated.
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.adapter_dmod_child;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        ModeDataBean mode = modes.get(groupPosition);

        holder.setText(R.id.tv_title_name, mode.modeName);

        ImageView stateImg = holder.get(R.id.arr_img_r);
        if (mode.isExpand) {
            // The arrow turns 90 degrees when the group is open and back to 0 when it is closed;
            // both are set because headers are recycled.
            stateImg.setRotation((float) 90);
        } else {
            stateImg.setRotation((float) 0);
        }
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        ModeTypes typeListBean = modes.get(groupPosition).userTypeList.get(childPosition);

        TextView modeName = holder.get(R.id.tv_name);
        TextView modeDes = holder.get(R.id.tv_d);
        ImageView down = holder.get(R.id.img_down);
        modeName.setText(typeListBean.typeName);
        ImageView img = holder.get(R.id.arr_img_l);

        img.setImageResource(PatternIconTable.getIconRes(mContext, typeListBean.typeImg));


        // A downloaded entry shows download_f and cannot be clicked again. The enabled state is
        // set in both branches so recycled rows do not inherit it.
        if (typeListBean.downLoad) {
            down.setImageResource(R.mipmap.download_f);
            down.setEnabled(false);
        } else {
            down.setImageResource(R.mipmap.download_t);
            down.setEnabled(true);
        }
        // The listener gets the bean and both positions so it can act on the entry and refresh its
        // row.
        down.setOnClickListener(new DownloadClickListener(this, typeListBean, groupPosition, childPosition));

    }


}
