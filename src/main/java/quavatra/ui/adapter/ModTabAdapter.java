/*
 * Shows a row of text tabs from ModHcBean items, and each item's isCheckd flag decides its style.
 * selectItem clears every flag, checks the chosen tab and redraws all of them. Each bind attaches
 * a new click listener holding the adapter, position and holder.
 */
package quavatra.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.bean.ModHcBean;
import quavatra.qh.com.techlifepro.R;

public class ModTabAdapter extends RecyclerView.Adapter<ModTabAdapter.VH> {


    public final ArrayList<ModHcBean> items;
    public final MyApplication app;

    public ModTabAdapter(ArrayList<ModHcBean> items, MyApplication activity) {
        this.items = items;
        this.app = activity;
    }

    /**
     * position must be a valid index, because the list get throws otherwise; clearing first leaves
     * exactly one tab checked.
     */
    public void selectItem(int position){
        for(int i = 0;i < items.size(); i++){
            items.get(i).isCheckd = false;
        }
        items.get(position).isCheckd = true;
        notifyDataSetChanged();
    }


    public static class VH extends RecyclerView.ViewHolder {
        public final TextView titleText;
        public VH(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_1);
        }
    }

    public TabSelectListener clickListener;

    public void setOnItemClickListener(TabSelectListener clickListener) {
        this.clickListener = clickListener;
    }


    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = androidx.fragment.app.s.c(parent, R.layout.tab_layout_item, parent, false);
        VH viewHolder = new VH(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        holder.titleText.setText(items.get(position).name);
        // Both branches set background and text colour, so a recycled tab never keeps the checked
        // look: white text on btn_micselect_b_bg when checked, grey on empty_bg otherwise.
        if(items.get(position).isCheckd){
            holder.titleText.setBackgroundResource(R.drawable.btn_micselect_b_bg);
            holder.titleText.setTextColor(app.getResources().getColor(R.color.white));
        }else{
            holder.titleText.setBackgroundResource(R.drawable.empty_bg);
            holder.titleText.setTextColor(app.getResources().getColor(R.color.text_color_gray));
        }

        holder.itemView.setOnClickListener(new ModTabClickListener(this,position,holder));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
