/*
 * Shows a grid of colour swatches, where the colour -1 draws an add tile and -2 a delete tile, and
 * keeps the chosen colours as a JSON integer list under the "modcolor" preference. setColor writes
 * a colour into every selected item and into the same index of the saved list. getColors returns
 * the colours without the last one or two entries. setItems swaps the whole list. Each bind
 * attaches a fresh click listener holding the adapter, position and holder.
 */
package quavatra.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.bean.ChooseColorBean;
import quavatra.qh.com.techlifepro.R;
import util.PrefsUtil;

public class ModColorlAdapter extends RecyclerView.Adapter<ModColorlAdapter.VH> {


    public ArrayList<ChooseColorBean> items;
    public final int itemSize;
    public final MyApplication app;

    public ModColorlAdapter(ArrayList<ChooseColorBean> items, MyApplication activity, int mSpace) {
        this.items = items;
        app = activity;
        itemSize = mSpace;
    }

    public int[] getColors(){
        int overNum = 2;
        // Two entries are dropped when the second-to-last colour is -1, otherwise one; [c0, c1,
        // -1, -2] gives [c0, c1] and [c0, c1, c2, -1] gives [c0, c1, c2]. The list needs at least
        // two items for index size-2.
        if(items.get(items.size()-2).color != -1){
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
        // Every selected item takes the colour; selectPos ends at the last selected index, or
        // stays -1 when none is selected.
        int selectPos = -1;
        for(int i = 0; i < items.size(); i++)
        {
            if(items.get(i).isSelect){
                items.get(i).color = color;
                selectPos = i;
            }
        }

        if(selectPos != -1){
            // The saved list changes only when it parses to a non-empty list, and set needs
            // selectPos below its size. The rows redraw even when nothing was selected.
            Type type = new ModColorlListType().getType();
            List<Integer> data_4 = new Gson().fromJson(String.valueOf(PrefsUtil.getPref("", "modcolor")), type);
            if (data_4 != null && data_4.size() > 0) {
                data_4.set(selectPos,color);
                PrefsUtil.putPref(String.valueOf(new Gson().toJson(data_4)),"modcolor");
            }
        }
        notifyDataSetChanged();
    }


    /**
     * Keeps the passed list itself rather than a copy, then redraws every row.
     */
    public void setItems(ArrayList<ChooseColorBean> data)
    {
        items = data;
        for(int i = 0; i < items.size(); i++)
        {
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

    public ColorCallback clickListener;

    public void setOnItemClickListener(ColorCallback clickListener) {
        this.clickListener = clickListener;
    }


    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = androidx.fragment.app.s.c(parent, R.layout.item_mod_color, parent, false);
        // Every row takes the mSpace height given to the constructor.
        inflate.getLayoutParams().height = itemSize;

        VH viewHolder = new VH(inflate);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(VH holder, final int position) {
        // Tile rows use a transparent filter and hide the overlay, so a recycled swatch row loses
        // its tint and selection mark.
        if(items.get(position).color == -1){
            holder.colorImage.setImageResource(R.mipmap.add_icn);
            holder.overlayImage.setVisibility(View.GONE);
            holder.colorImage.setColorFilter(app.getResources().getColor(R.color.transparent));
        }else if(items.get(position).color == -2){
            holder.colorImage.setImageResource(R.mipmap.delete_icn);
            holder.overlayImage.setVisibility(View.GONE);
            holder.colorImage.setColorFilter(app.getResources().getColor(R.color.transparent));
        }else{
            // A swatch is w_color_bg tinted with the item's colour; only a selected one shows the
            // overlay, tinted the same way.
            holder.colorImage.setImageResource(R.drawable.w_color_bg);
            holder.colorImage.setColorFilter(items.get(position).color);
            if(items.get(position).isSelect){
                holder.overlayImage.setVisibility(View.VISIBLE);
                holder.overlayImage.setColorFilter(items.get(position).color);
            }else{
                holder.overlayImage.setVisibility(View.GONE);
            }
        }

        holder.itemView.setOnClickListener(new ModColorlClickListener(this,position,holder));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
