/*
 * Shows a grid of colour swatches, where 111 draws an add tile and 222 a delete tile, and keeps
 * the chosen colours as a JSON integer list under "modcolorsh". There is no constructor: items,
 * itemSize and activity are public fields that must be assigned before the list is shown, because
 * row creation reads itemSize and binding reads activity's resources. setColor updates the
 * selected items and the saved list, getColors drops the last one or two entries, and each bind
 * attaches a fresh click listener.
 */
package quavatra.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import quavatra.qh.com.quavatra.bean.ChooseColorBean;
import quavatra.qh.com.techlifepro.R;
import util.PrefsUtil;

public class ModColorlShAdapter extends RecyclerView.Adapter<ModColorlShAdapter.VH> {


    public ArrayList<ChooseColorBean> items;
    public int itemSize;
    public FragmentActivity activity;

    public int[] getColors(){
        int overNum = 2;
        // With 111 second-to-last, two entries are dropped, otherwise one; [c0, c1, 111, 222]
        // gives [c0, c1] and [c0, c1, 111] gives [c0, c1]. At least two items are needed.
        if(items.get(items.size()-2).color != 111){
            overNum = 1;
        }
        int[] ints = new int[items.size()-overNum];
        for (int i = 0; i < items.size()-overNum; i++){
            ints[i] = items.get(i).color;
        }
        return ints;
    }

    public void setColor(int color)
    {
        // Every selected item takes the colour; selectPos keeps the last selected index, or -1
        // when none is selected.
        int selectPos = -1;
        for(int i = 0; i < items.size(); i++)
        {
            if(items.get(i).isSelect){
                items.get(i).color = color;
                selectPos = i;
            }
        }

        if(selectPos != -1){
            // The stored list is rewritten only when it parses non-empty, and selectPos must be
            // below its size for set. The rows redraw either way.
            Type type = new ModColorlShListType().getType();
            List<Integer> data_4 = new Gson().fromJson(String.valueOf(PrefsUtil.getPref("", "modcolorsh")), type);
            if (data_4 != null && data_4.size() > 0) {
                data_4.set(selectPos,color);
                PrefsUtil.putPref(String.valueOf(new Gson().toJson(data_4)),"modcolorsh");
            }
        }
        notifyDataSetChanged();
    }


    public static class VH extends RecyclerView.ViewHolder {
        public final ImageView colorImage;
        public final ImageView overlayImage;

        public VH(View itemView) {
            super(itemView);
            RelativeLayout container1 = itemView.findViewById(R.id.re1);
            colorImage = itemView.findViewById(R.id.img_color1);
            TextView hookLabel = itemView.findViewById(R.id.ic_hook1);
            overlayImage = itemView.findViewById(R.id.img_color2);
        }
    }

    public ModColorlShCallback clickListener;

    public void setOnItemClickListener(ModColorlShCallback clickListener) {
        this.clickListener = clickListener;
    }


    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = androidx.fragment.app.s.c(parent, R.layout.item_mod_color, parent, false);
        // Rows take itemSize as their height, so it must be set before the first row is created.
        inflate.getLayoutParams().height = itemSize;

        VH viewHolder = new VH(inflate);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(VH holder, final int position) {
        // Tile rows hide the overlay and clear the tint, so a recycled row carries nothing over.
        if(items.get(position).color == 111){
            holder.colorImage.setImageResource(R.mipmap.add_icn);
            holder.overlayImage.setVisibility(View.GONE);
            holder.colorImage.setColorFilter(activity.getResources().getColor(R.color.transparent));
        }else if(items.get(position).color == 222){
            holder.colorImage.setImageResource(R.mipmap.delete_icn);
            holder.overlayImage.setVisibility(View.GONE);
            holder.colorImage.setColorFilter(activity.getResources().getColor(R.color.transparent));
        }else{
            holder.colorImage.setImageResource(R.drawable.w_color_bg);
            holder.colorImage.setColorFilter(items.get(position).color);
            if(items.get(position).isSelect){
                holder.overlayImage.setVisibility(View.VISIBLE);
                // A selected swatch's overlay uses the app_line colour, not the swatch's own
                // colour.
                holder.overlayImage.setColorFilter(activity.getResources().getColor(R.color.app_line));
            }else{
                holder.overlayImage.setVisibility(View.GONE);
            }
        }

        holder.itemView.setOnClickListener(new ModColorlShClickListener(this,position,holder));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
