/*
 * Shows a grid of ModFolderBean color swatches plus add and delete tiles. Each row's tag picks its
 * look: 1 is the add tile, 2 the delete tile, anything else a swatch recolored with the bean's
 * color and brightness. A lock overlay or a gray check background is drawn over the image from the
 * bean's flags. clearChecks and updateCheckedItems change only checked beans and notify each
 * changed position on its own, and row clicks go to PatternColorClickListener.
 */
package quavatra.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.bean.ModFolderBean;
import quavatra.qh.com.quavatra.ui.view.SRoundImageView;
import quavatra.qh.com.techlifepro.R;

public class PatternColorsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Both listeners are only stored here through their setters.
     */
    public ItemCallback itemClickListener;
    public PatternColorsListener changeColorNumListener;

    /**
     * Used for resource colors, so it must be set before any bind.
     */
    public MyApplication application;

    /**
     * Read directly by getItemCount, so it must be non-null before the adapter is attached.
     */
    public List<ModFolderBean> items;

    public static class VH extends RecyclerView.ViewHolder {

        public final SRoundImageView colorImage;
        public final ImageView lockIcon, bgImage;

        public VH(View itemView) {
            super(itemView);

            final RelativeLayout re = itemView.findViewById(R.id.re);
            colorImage = itemView.findViewById(R.id.img_color);
            lockIcon = itemView.findViewById(R.id.img_lock);
            bgImage = itemView.findViewById(R.id.img_bg);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_colors_adapterl, parent, false);

        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        final VH holder = (VH) viewHolder;
        List<ModFolderBean> colorDevices = items;

        if (colorDevices.get(position).tag == 1) {
            holder.colorImage.setBorder(false);
            holder.colorImage.setImageResource(R.mipmap.add1_icn);
            // The tint is cleared and brightness set to 100 so a recycled swatch's color and
            // brightness do not carry over onto the icon.
            holder.colorImage.setColorFilter(application.getResources().getColor(R.color.transparent));
            holder.colorImage.setBrightness(100);
        } else if (colorDevices.get(position).tag == 2) {
            holder.colorImage.setBorder(false);
            holder.colorImage.setImageResource(R.mipmap.delete1_icn);
            holder.colorImage.setColorFilter(application.getResources().getColor(R.color.transparent));
            holder.colorImage.setBrightness(100);
        } else {
            holder.colorImage.setBorder(true);
            holder.colorImage.setImageResource(R.drawable.w_r_bg);
            // The swatch drawable takes its color from the filter and its brightness from the
            // bean.
            holder.colorImage.setColorFilter(colorDevices.get(position).color);
            holder.colorImage.setBrightness(colorDevices.get(position).brightness);
        }

        // A locked item is shown as checked on the image itself. The check background is shown
        // only for unlocked items.
        if (colorDevices.get(position).islock) {
            holder.colorImage.setChecked(true);
            holder.lockIcon.setVisibility(View.VISIBLE);
            holder.bgImage.setVisibility(View.GONE);
        } else {
            holder.colorImage.setChecked(false);
            holder.lockIcon.setVisibility(View.GONE);

            if (colorDevices.get(position).isCheck) {
                holder.bgImage.setVisibility(View.VISIBLE);
                holder.bgImage.setColorFilter(application.getResources().getColor(R.color.text_color_gray));
            } else {
                holder.bgImage.setVisibility(View.GONE);
            }
        }

        holder.itemView.setOnClickListener(new PatternColorClickListener(this, position, holder));
    }

    public void setOnItemClickListener(ItemCallback listener) {
        this.itemClickListener = listener;
    }

    public void setOnChangeColorNumListener(PatternColorsListener listener) {
        this.changeColorNumListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Only positions that were checked are notified; with nothing checked no row redraws.
     */
    public final void clearChecks() {
        List<ModFolderBean> tempColorDevices = items;
        for (int i = 0; i < tempColorDevices.size(); i++) {
            if (tempColorDevices.get(i).isCheck) {
                tempColorDevices.get(i).isCheck = false;
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Applies one color and brightness to every checked bean; for example with beans 1 and 3
     * checked, updateCheckedItems(c, 80, -1) sets both to color c and brightness 80, keeps their W
     * values and redraws rows 1 and 3.
     */
    public final void updateCheckedItems(int color, int brightness, int white) {
        List<ModFolderBean> tempColorDevices = items;
        for (int i = 0; i < tempColorDevices.size(); i++) {
            if (tempColorDevices.get(i).isCheck) {
                tempColorDevices.get(i).color = color;
                tempColorDevices.get(i).brightness = brightness;

                // -1 leaves the white value unchanged
                if (white != -1) {
                    tempColorDevices.get(i).W = white;
                }

                notifyItemChanged(i);
            }
        }
    }
}
