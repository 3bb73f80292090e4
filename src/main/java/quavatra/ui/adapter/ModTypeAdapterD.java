/*
 * Shows a list of ChooseColorBean entries as selectable tiles in one of two looks picked by
 * columns. With more than one column each of the first four positions gets a fixed icon in a
 * selected or unselected variant; otherwise the image is tinted by selection, the name is shown
 * and the tile margin grows or shrinks. selectItem keeps exactly one entry selected and redraws,
 * and getSelectedType reads the selection back as the entry's type. There is no constructor, so
 * items, application, columns and both margins must be assigned before the list binds.
 */
package quavatra.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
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

public class ModTypeAdapterD extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read directly by getItemCount, so it must be non-null before the adapter is attached.
     */
    public ArrayList<ChooseColorBean> items;

    /**
     * Pixel margins applied to all four sides of the main layout in the single-column look.
     */
    public int selectedMargin;
    public int normalMargin;

    /**
     * Only stored here by setOnItemClickListener; the class does not call it itself.
     */
    public TypeMarker itemClickListener;

    public MyApplication application;

    /**
     * Values above 1 select the icon look; 1 or less selects the tinted, named look.
     */
    public int columns;

    public void setOnItemClickListener(TypeMarker listener) {
        this.itemClickListener = listener;
    }

    /**
     * Holds the views looked up once per inflated row so binding does not search the layout again.
     */
    public static class VH extends RecyclerView.ViewHolder {
        public final RelativeLayout mainLayout, secondLayout;
        public final ImageView colorImage;
        public final TextView hookText;

        public VH(View itemView) {
            super(itemView);

            secondLayout = itemView.findViewById(R.id.re2);

            mainLayout = itemView.findViewById(R.id.re1);
            colorImage = itemView.findViewById(R.id.img_color1);
            hookText = itemView.findViewById(R.id.ic_hook1);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_control_w_color, parent, false);

        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        final VH holder = (VH) viewHolder;
        // The application supplies colors from resources, so it must be set before any bind.
        Context context = application;
        ArrayList<ChooseColorBean> tempColorChoose = items;

        if (columns > 1){
            // Both backgrounds are cleared in the icon look.
            holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            holder.secondLayout.setBackgroundColor(context.getResources().getColor(R.color.transparent));

            // One icon per position, in a selected and an unselected variant
            boolean isSelect = tempColorChoose.get(position).isSelect;
            if (isSelect) {
                // Only positions 0 to 3 have icons; any other position leaves the image as it was.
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
            } else {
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
        } else {
            if (tempColorChoose.get(position).isSelect) {
                holder.colorImage.setColorFilter(context.getResources().getColor(R.color.background_color));
            } else {
                holder.colorImage.setColorFilter(context.getResources().getColor(R.color.mic_mod));
            }

            String colorName = tempColorChoose.get(position).name;
            // A null or empty name clears the text, so a recycled row never shows the previous
            // item's name.
            if (!TextUtils.isEmpty(colorName)) {
                holder.hookText.setText(colorName);
            } else {
                holder.hookText.setText("");
            }

            // The existing layout params are changed and set back so the new margin takes effect;
            // a selected tile uses selectedMargin and an unselected one normalMargin.
            if (tempColorChoose.get(position).isSelect) {
                RelativeLayout.LayoutParams tempParams = (RelativeLayout.LayoutParams) holder.mainLayout.getLayoutParams();

                tempParams.setMargins(selectedMargin, selectedMargin, selectedMargin, selectedMargin);
                holder.mainLayout.setLayoutParams(tempParams);
            } else {
                RelativeLayout.LayoutParams tempParams = (RelativeLayout.LayoutParams) holder.mainLayout.getLayoutParams();

                tempParams.setMargins(normalMargin, normalMargin, normalMargin, normalMargin);
                holder.mainLayout.setLayoutParams(tempParams);
            }
        }

        // A new listener is made on each bind and keeps the position this row had at bind time.
        holder.itemView.setOnClickListener(new ModTypeClickListener(this, position, holder));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Marks only the given index selected and clears the rest; with four items, selectItem(2)
     * leaves only index 2 selected, and an index outside the list clears every entry.
     */
    public final void selectItem(int position) {
        ArrayList<ChooseColorBean> tempColorChoose = items;
        for (int i = 0; i < tempColorChoose.size(); i++) {
            if (position == i) {
                tempColorChoose.get(i).isSelect = true;
            } else {
                tempColorChoose.get(i).isSelect = false;
            }
        }

        // The whole list redraws because any row's icon or tint may have changed.
        notifyDataSetChanged();
    }

    /**
     * Returns the type of the first selected entry in list order, or -1 when none is selected or
     * the list is empty.
     */
    public final int getSelectedType() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isSelect) {
                return items.get(i).type;
            }
        }

        return -1;
    }
}
