/*
 * Shows a list of microphone-style choices in a RecyclerView, marked through each item's isSelect
 * flag. selectItem rewrites the flags and redraws every row, and getSelectedType returns the first
 * marked item's type. mode is fixed at 1, so each bind tints the icon, sets the name label and
 * sizes the margin by selection. Each bind attaches a fresh click listener holding this adapter,
 * the position and the holder.
 */
package quavatra.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.bean.ChooseColorBean;
import quavatra.qh.com.techlifepro.R;
import util.PrefsUtil;

public class MicTypeAdapterD extends RecyclerView.Adapter<MicTypeAdapterD.VH> {
    public final ArrayList<ChooseColorBean> items;
    public final MyApplication app;
    /**
     * Fixed at 1, so onBindViewHolder always takes its second branch.
     */
    public final int mode = 1;
    /**
     * Computed once in the constructor by PrefsUtil.dp2px from 2 for a selected row's container1;
     * normalMargin comes the same way from 6 for all other rows.
     */
    public final int selectedMargin;
    public final int normalMargin;


    public MicTypeAdapterD(ArrayList<ChooseColorBean> items, MyApplication activity) {
        this.items = items;
        this.app = activity;
        selectedMargin = PrefsUtil.dp2px(activity, 2);
        normalMargin = PrefsUtil.dp2px(activity, 6);
    }

    /**
     * Only index position keeps isSelect set and every other item is cleared before all rows
     * redraw; an out-of-range position clears them all.
     */
    public void selectItem(int position) {
        for(int i = 0; i < items.size(); i++){
            if(position == i){
                items.get(i).isSelect = true;
            }else{
                items.get(i).isSelect = false;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Scans in list order and returns -1 when nothing is marked or the list is empty.
     */
    public int getSelectedType(){
        for(int i = 0; i < items.size(); i++){
            if(items.get(i).isSelect){
                return items.get(i).type;
            }
        }
        return -1;
    }

    public static class VH extends RecyclerView.ViewHolder {
        public final RelativeLayout container1;
        public final ImageView colorImage;
        public final TextView hookLabel;
        public final RelativeLayout container2;

        public VH(View itemView) {
            super(itemView);
            container2 = itemView.findViewById(R.id.re2);
            container1 = itemView.findViewById(R.id.re1);
            colorImage = itemView.findViewById(R.id.img_color1);
            hookLabel = itemView.findViewById(R.id.ic_hook1);
        }
    }

    public MicTypeCallback clickListener;

    /**
     * The adapter only stores this callback; nothing in this class calls it.
     */
    public void setOnItemClickListener(MicTypeCallback clickListener) {
        this.clickListener = clickListener;
    }


    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = androidx.fragment.app.s.c(parent, R.layout.item_control_w_color, parent, false);
        VH viewHolder = new VH(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {

        if(mode > 1){
            holder.container1.setBackgroundColor(app.getResources().getColor(R.color.transparent));
            holder.container2.setBackgroundColor(app.getResources().getColor(R.color.transparent));
            if(items.get(position).isSelect){
                switch (position){
                    case 0:
                        holder.colorImage.setImageResource(R.mipmap.mic_classic);
                        break;
                    case 1:
                        holder.colorImage.setImageResource(R.mipmap.mic_soft);
                        break;
                    case 2:
                        holder.colorImage.setImageResource(R.mipmap.mic_dynamic);
                        break;
                    case 3:
                        holder.colorImage.setImageResource(R.mipmap.mic_disco);
                        break;
                }
            }else{
                switch (position){
                    case 0:
                        holder.colorImage.setImageResource(R.mipmap.mic_classic_false);
                        break;
                    case 1:
                        holder.colorImage.setImageResource(R.mipmap.mic_soft_false);
                        break;
                    case 2:
                        holder.colorImage.setImageResource(R.mipmap.mic_dynamic_false);
                        break;
                    case 3:
                        holder.colorImage.setImageResource(R.mipmap.mic_disco_false);
                        break;
                }
            }

        }else{
            // Both branches set a filter: background_color when selected, mic_mod otherwise. A
            // recycled view therefore never keeps an old tint.
            if(items.get(position).isSelect){
                holder.colorImage.setColorFilter(app.getResources().getColor(R.color.background_color));
            }else{
                holder.colorImage.setColorFilter(app.getResources().getColor(R.color.mic_mod));
            }
            // An empty name clears the label, so a recycled row never shows the previous text.
            if (!TextUtils.isEmpty(items.get(position).name)){
                holder.hookLabel.setText(items.get(position).name);
            } else {
                holder.hookLabel.setText("");
            }

            if(items.get(position).isSelect){
                // The cast needs container1's parent to be a RelativeLayout, and setLayoutParams
                // after setMargins is what makes the new margins take effect. Selected rows get
                // the smaller margin from 2, others the margin from 6.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.container1.getLayoutParams();
                layoutParams.setMargins(selectedMargin, selectedMargin, selectedMargin, selectedMargin);
                holder.container1.setLayoutParams(layoutParams);
            }else {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.container1.getLayoutParams();
                layoutParams.setMargins(normalMargin, normalMargin, normalMargin, normalMargin);
                holder.container1.setLayoutParams(layoutParams);
            }
        }

        // Replaces any listener left on a recycled view, so the click carries this bind's
        // position.
        holder.itemView.setOnClickListener(new MicTypeClickListener(this,position,holder));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


}
