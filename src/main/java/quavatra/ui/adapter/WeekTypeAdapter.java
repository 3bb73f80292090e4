/*
 * Shows ChooseColorBean entries as day tiles with an image and a name. A selected entry is tinted
 * with background_color and gets white text; an unselected one is tinted blue_light with
 * background_color text. Row clicks go to WeekTypeClickListener with the adapter, the position at
 * bind time and the holder, and items and activity must be set before the list binds.
 */
package quavatra.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import quavatra.qh.com.quavatra.bean.ChooseColorBean;
import quavatra.qh.com.techlifepro.R;

public class WeekTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read directly by getItemCount, so it must be non-null before the adapter is attached.
     */
    public ArrayList<ChooseColorBean> items;

    /**
     * Used for resource colors, so it must be set before any bind.
     */
    public FragmentActivity activity;

    public static class VH extends RecyclerView.ViewHolder {
        public final ImageView colorImage;
        public final TextView nameText;

        public VH(View itemView) {
            super(itemView);

            final RelativeLayout mainLayout = itemView.findViewById(R.id.re1);
            colorImage = itemView.findViewById(R.id.img_color1);
            nameText = itemView.findViewById(R.id.ic_hook1);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_week, parent, false);

        return new VH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        final VH holder = (VH) viewHolder;
        ArrayList<ChooseColorBean> tempColorChoose = items;

        // The two colors swap roles between states, so the text stays readable against the tile.
        if (tempColorChoose.get(position).isSelect) {
            holder.colorImage.setColorFilter(activity.getResources().getColor(R.color.background_color));
            holder.nameText.setTextColor(activity.getResources().getColor(R.color.white));
        } else {
            holder.colorImage.setColorFilter(activity.getResources().getColor(R.color.blue_light));
            holder.nameText.setTextColor(activity.getResources().getColor(R.color.background_color));
        }

        // A null or empty name clears the text, so a recycled row never shows the previous name.
        if (!TextUtils.isEmpty(tempColorChoose.get(position).name)) {
            holder.nameText.setText(tempColorChoose.get(position).name);
        } else {
            holder.nameText.setText("");
        }

        holder.itemView.setOnClickListener(new WeekTypeClickListener(this, position, holder));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(OnWeekClickListener listener) {}
}
