/*
 * Shows a list of microphone-style choices in a RecyclerView, marked through each item's isSelect
 * flag. selectItem rewrites the flags and redraws every row, and getSelectedType reads the first
 * marked item's type back. onBindViewHolder turns the flags into visuals in one of two looks
 * picked by mode. Each bind attaches a fresh click listener that holds this adapter, the position
 * and the holder.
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

public class MicTypeAdapter extends RecyclerView.Adapter<MicTypeAdapter.VH> {
    public final ArrayList<ChooseColorBean> items;
    public final MyApplication app;
    /**
     * Above 1 picks the image-swap look in onBindViewHolder; 1 or less picks the tint, label and
     * margin look.
     */
    public final int mode;
    /**
     * Worked out once in the constructor by PrefsUtil.dp2px from 2, and used on all four sides of
     * a selected row's container1; normalMargin comes the same way from 6.
     */
    public final int selectedMargin;
    public final int normalMargin;


    public MicTypeAdapter(ArrayList<ChooseColorBean> items, MyApplication app,int mode) {
        this.items = items;
        this.app = app;
        this.mode = mode;
        selectedMargin = PrefsUtil.dp2px(app, 2);
        normalMargin = PrefsUtil.dp2px(app, 6);
    }

    /**
     * Sets isSelect only at index position and clears it everywhere else, so at most one item
     * stays marked; a position outside 0..size-1 leaves none marked.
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
     * Returns -1 when no item is marked or the list is empty.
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

    public OnColorSelectListener clickListener;

    /**
     * The adapter only stores this listener; nothing in this class calls it.
     */
    public void setOnItemClickListener(OnColorSelectListener clickListener) {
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

        // Both containers go transparent so only the picture shows, and the image is picked by
        // position: a selected row 1 gets mic_soft, an unselected one mic_soft_false. Positions
        // above 3 match no case, so no image is set for them.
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
            // Both cases set a filter, so a recycled view never keeps the previous row's tint.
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
                // The cast needs container1 to sit inside a RelativeLayout, and setLayoutParams
                // after setMargins makes the view lay out again. A selected row uses the margin
                // from 2 and the others the margin from 6, so the selected box reaches further out
                // on every side.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.container1.getLayoutParams();
                layoutParams.setMargins(selectedMargin, selectedMargin, selectedMargin, selectedMargin);
                holder.container1.setLayoutParams(layoutParams);
            }else {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.container1.getLayoutParams();
                layoutParams.setMargins(normalMargin, normalMargin, normalMargin, normalMargin);
                holder.container1.setLayoutParams(layoutParams);
            }
        }

        // setOnClickListener replaces any listener a recycled view still holds, so clicks always
        // carry this bind's position.
        holder.itemView.setOnClickListener(new MicTypeClickListener2(this,position,holder));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


}
