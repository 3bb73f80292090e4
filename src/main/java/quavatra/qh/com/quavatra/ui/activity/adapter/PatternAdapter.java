/*
 * Lists patterns (MfolderBean) with a colour preview, a name, a favourite flag, mode and direction
 * icons, and an on/off check box. isOpen marks the running pattern: PatternModeCheckClickListener
 * clears it on all other items when a box is checked, and getSelectedItem returns the first item
 * that has it, or null. Each bind creates new listeners, sending row taps to
 * PatternItemClickListener and check box taps to PatternModeCheckClickListener. Both listeners
 * reach the activity through the listeners set with setOnItemClickListener and
 * setOnModeCheckListener.
 */
package quavatra.qh.com.quavatra.ui.activity.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.s;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import icons.PatternIconTable;
import ui.devicelist.ItemMenuActionListener;

import quavatra.qh.com.quavatra.bean.MfolderBean;
import quavatra.qh.com.quavatra.ui.view.DrawView;
import quavatra.qh.com.techlifepro.R;

public class PatternAdapter extends RecyclerView.Adapter<PatternAdapter.VH> {
    public List<MfolderBean> items;
    /**
     * PatternItemClickListener casts this to PatternMenuListener to reach the activity, so a
     * listener of any other type throws ClassCastException on a row tap.
     */
    public ui.devicelist.PatternItemClickListener itemClickListener;
    /**
     * PatternModeCheckClickListener casts this to PatternMenuListener in the same way when a check
     * box is tapped.
     */
    public ItemMenuActionListener modeCheckListener;

    public MfolderBean getItem(int pos) {
        return items.get(pos);
    }

    public MfolderBean getSelectedItem() {
        for (int i = 0; i < items.size(); i++) {
            // Returns the first open item; with none open, or with an empty list, the result is
            // null.
            if (items.get(i).isOpen) {
                return items.get(i);
            }
        }
        return null;
    }

    public void setOnItemClickListener(ui.devicelist.PatternItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnModeCheckListener(ItemMenuActionListener listener) {
        this.modeCheckListener = listener;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = s.c(parent, R.layout.item_patterns_adapter, parent, false);
        return new VH(itemView);
    }

    @Override
    public void onBindViewHolder(final VH holder, final int position) {
        MfolderBean data = items.get(position);
        holder.drawView.setColors(data.getList());
        holder.title.setText(data.name);
        holder.favCheckBox.setChecked(data.isFave);
        int mod = data.mod;
        // mod is used as a direct index into PatternIconTable.modeIcons, so it must lie within
        // that array; the direction index below has the same rule for its table.
        int imgModRes = PatternIconTable.modeIcons[mod];
        holder.modeImage.setImageResource(imgModRes);
        holder.checkBox.setChecked(data.isOpen);
        int directionImgRes;
        int directionValue = data.direction;
        // Mode 20 reads its direction icon from mode20DirectionIcons; every other mode uses
        // directionIcons with the same direction index.
        if (data.mod != 20) {
            directionImgRes = PatternIconTable.directionIcons[directionValue];
        } else {
            // mode 20 has its own direction icons
            directionImgRes = PatternIconTable.mode20DirectionIcons[directionValue];
        }
        holder.directionImage.setImageResource(directionImgRes);
        // Setting the visibility on each bind keeps a recycled row from hiding its check box.
        holder.checkBox.setVisibility(View.VISIBLE);
        // Both listeners are rebuilt on each bind, so they carry this holder and the position it
        // is bound to now.
        holder.itemView.setOnClickListener(new PatternItemClickListener(this, holder, position));
        holder.checkBox.setOnClickListener(
                new PatternModeCheckClickListener(this, holder, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class VH extends RecyclerView.ViewHolder {
        public final TextView title;
        public final ImageView modeImage;
        public final ImageView directionImage;
        public final CheckBox checkBox;
        public final DrawView drawView;
        public final CheckBox favCheckBox;

        public VH(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            modeImage = (ImageView) itemView.findViewById(R.id.img_mod);
            directionImage = (ImageView) itemView.findViewById(R.id.direction);
            checkBox = (CheckBox) itemView.findViewById(com.lihang.R.id.checkbox);
            favCheckBox = (CheckBox) itemView.findViewById(R.id.favs_checkbox);
            drawView = (DrawView) itemView.findViewById(R.id.drawview);
        }
    }
}
