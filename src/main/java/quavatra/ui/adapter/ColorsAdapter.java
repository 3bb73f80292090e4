/*
 * Shows a palette of ColorBean swatches for the pattern builder, each drawn by a round image view
 * with colour, brightness, an optional name and lock or check marks. clearChecks and selectColor
 * change the beans' isCheck flags and redraw the whole list, and onBindViewHolder turns those
 * flags into visible marks. Clicks and long clicks go to listeners that receive the position, the
 * holder and this adapter.
 */
package quavatra.ui.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.picker.ColorChangeListener;

import java.util.List;

import quavatra.qh.com.quavatra.bean.ColorBean;
import quavatra.qh.com.quavatra.ui.activity.PatternBuilderActivity;
import quavatra.qh.com.quavatra.ui.view.SRoundImageView;
import quavatra.qh.com.techlifepro.R;

public class ColorsAdapter extends RecyclerView.Adapter<ColorsAdapter.VH> {

    public List<ColorBean> colors;
    /**
     * 是否显示颜色名称
     */
    public boolean showNames;


    public void setOnItemClickListener(ColorSelectListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public ColorSelectListener itemClickListener;
    public final PatternBuilderActivity activity;

    public ColorsAdapter(List<ColorBean> colors, PatternBuilderActivity mainActivity) {
        this.colors = colors;
        this.activity = mainActivity;
        mainActivity.getResources().getIntArray(R.array.colors1);


    }

    /**
     * Clears every check mark and redraws all rows; with an empty list only the redraw happens.
     */
    public void clearChecks() {
        for (int i = 0; i < colors.size(); i++) {
            if (colors.get(i).isCheck) {
                colors.get(i).isCheck = false;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * All checks are cleared before the chosen one is set, so at most one item is checked. An
     * out-of-range position throws only after the clearing, leaving nothing checked.
     */
    public void selectColor(int position) {
        for (int i = 0; i < colors.size(); i++) {
            colors.get(i).isCheck = false;
        }
        colors.get(position).isCheck = true;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new VH(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_colors_adapterl, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH vh, int i) {

        // A tag of 1 marks the add button. The delete icon is chosen by a color field equal to 2,
        // not by tag, so any bean whose colour int is 2 shows the delete icon.
        if (colors.get(i).tag == 1) {

            vh.colorView.setBackgroundResource(R.mipmap.add_icn);
        } else if (colors.get(i).color == 2) {

            vh.colorView.setBackgroundResource(R.mipmap.delete_icn);
        } else {
            // Black with a white channel above 0 is shown in the warm-white resource colour
            // instead of black; for example color BLACK with W 50 is drawn as ww.
            if (colors.get(i).color == Color.BLACK && colors.get(i).W > 0) {
                vh.colorView.setColorFilter(activity.getResources().getColor(R.color.ww));
            } else {
                vh.colorView.setColorFilter(colors.get(i).color);
            }
            // Brightness is applied only to real colour swatches, not to the add or delete icons.
            vh.colorView.setBrightness(colors.get(i).brightness);

        }

        if (showNames) {
            vh.nameView.setVisibility(View.VISIBLE);
            String itemName = colors.get(i).name;
            vh.nameView.setText(itemName);
        } else {
            vh.nameView.setVisibility(View.GONE);
        }


        // A locked item shows the lock and hides the check background whatever its isCheck value,
        // and marks the swatch itself as checked.
        if (colors.get(i).islock) {
            vh.colorView.setChecked(true);
            vh.lockView.setVisibility(View.VISIBLE);
            vh.bgView.setVisibility(View.GONE);
        } else {
            vh.colorView.setChecked(false);
            vh.lockView.setVisibility(View.GONE);

            // Unlocked items show a gray check background only when isCheck is set; the GONE
            // branch clears marks left by recycling.
            if (colors.get(i).isCheck) {
                vh.bgView.setVisibility(View.VISIBLE);
                vh.bgView.setColorFilter(activity.getResources().getColor(R.color.text_color_gray));
            } else {

                vh.bgView.setVisibility(View.GONE);
            }

        }

        // Listeners are rebuilt each bind to carry this row's index.
        vh.itemView.setOnClickListener(new ColorsClickListener(i, vh, this));
        vh.itemView.setOnLongClickListener(new ColorsLongClickListener(i, vh, this));

    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    public static class VH extends RecyclerView.ViewHolder {
        public final SRoundImageView colorView;
        public final ImageView bgView;
        public final TextView nameView;
        public final ImageView lockView;

        public VH(@NonNull View view) {
            super(view);
            colorView = view.findViewById(R.id.img_color);
            lockView = view.findViewById(R.id.img_lock);
            bgView = view.findViewById(R.id.img_bg);
            nameView = view.findViewById(R.id.color_name);
        }
    }

    public void setOnChangeColorNumListener(ColorChangeListener addColorListener) {
    }


}
