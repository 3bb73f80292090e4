/*
 * Shows a list of selectable modes, each row with a name and an image from the mods list. The row
 * at selectedPosition gets a translucent black background and every other row is transparent. Each
 * row's click goes to a ChooseModClickListener that receives this adapter, the holder and the row
 * position. activity and mods must be set before the list binds.
 */
package quavatra.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import quavatra.qh.com.quavatra.bean.ChooseMod;
import quavatra.qh.com.quavatra.ui.activity.PatternBuilderActivity;
import quavatra.qh.com.techlifepro.R;

public class ChooseModAdapter extends RecyclerView.Adapter<ChooseModAdapter.VH> {

    public PatternBuilderActivity activity;
    public  List<ChooseMod> mods;
    /**
     * Starts at 0, so the first mode is highlighted until this is changed.
     */
    public int selectedPosition;

    public void setOnItemClickListener(ChooseModCallback itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public ChooseModCallback itemClickListener;
    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new VH(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_choose_mod, viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH vh,final int i) {
        vh.nameView.setText(mods.get(i).modName);
        vh.imageView.setImageResource(mods.get(i).modImg);

        // Both branches set the background because recycled holders keep the colour of the row
        // they showed before.
        if (i==selectedPosition){
            vh.bgView.setBackgroundColor(activity.getResources().getColor(R.color.black_translucent1));
        }else {
            vh.bgView.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
        }
        // A new listener is made on every bind so it carries this row's current position.
        vh.itemView.setOnClickListener(new ChooseModClickListener(this,vh,i));

    }

    @Override
    public int getItemCount() {
        return mods.size();
    }

    public static class VH extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final RelativeLayout bgView;
        public final ImageView imageView;

        public VH(@NonNull View view) {
            super(view);
            nameView = view.findViewById(R.id.text);
            imageView=view.findViewById(R.id.img);
            bgView=view.findViewById(R.id.re_bg);
        }
    }

}
