/*
 * Shows a row of colour swatches where selection is kept in each bean's isSelect flag. Changing
 * the selected colour saves it to preferences under "color" followed by the index. lightOn turns
 * item 0 into a light icon, and layoutMode 9 turns it into an entry with a hook mark. A selected
 * swatch is inset by 2 dp on its container and on itself, and an unselected one by 6 dp on its
 * container and none on itself.
 */
package quavatra.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import quavatra.qh.com.quavatra.bean.ChooseColorBean;
import quavatra.qh.com.techlifepro.R;
import util.PrefsUtil;

public class ControlColorlAdapter extends RecyclerView.Adapter<ControlColorlAdapter.VH> {


    public final ArrayList<ChooseColorBean> colors;
    public final boolean showNames;
    public final Context context;

    public int layoutMode = 0;

    /**
     * Both are converted to pixels once in the constructor: selected 2 dp, normal 6 dp.
     */
    public final int normalMargin, selectedMargin;
    public boolean lightOn = false;


    public void setOnItemClickListener(ItemSelectListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public ItemSelectListener itemClickListener;
    public ControlColorlAdapter(ArrayList<ChooseColorBean> colors, Context context,boolean showNames) {
        this.showNames=showNames;
        this.colors = colors;
        this.context = context;
        selectedMargin = PrefsUtil.dpToPx(context, 2f);
        normalMargin = PrefsUtil.dpToPx(context, 6f);
    }

    public boolean isLightSelected() {
        // Needs at least one item; true only when the light mode is on and the first item is
        // selected.
        return lightOn && colors.get(0).isSelect;
    }

    /**
     * Returns the colour of the first selected item, or -2 if none is selected. A colour int can
     * itself be -2, so getSelectedIndex returning -1 is the unambiguous way to tell that nothing
     * is selected.
     */
    public int getSelectedColor() {
        for (int i = 0; i < colors.size(); i++) {
            if (colors.get(i).isSelect) {
                return colors.get(i).color;
            }
        }
        return -2;
    }

    public int getSelectedIndex() {
        for (int i = 0; i < colors.size(); i++) {
            if (colors.get(i).isSelect) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Every selected item gets the colour and is saved and redrawn; for example item 3 is stored
     * under the key color3.
     */
    public void setSelectedColor(int color) {
        for (int i = 0; i < colors.size(); i++) {
            if (colors.get(i).isSelect) {
                colors.get(i).color = color;
                String  colorKey = "color"+i;
                PrefsUtil.saveColor(color,colorKey);
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Only the rows that were selected are redrawn, not the whole list.
     */
    public void clearSelection() {
        for (int i = 0; i < colors.size(); i++) {
            if (colors.get(i).isSelect) {
                colors.get(i).isSelect = false;
                notifyItemChanged(i);
            }
        }
    }



    /**
     * The colour goes into index 1, the first swatch after the light entry, so the list must hold
     * at least two items. The whole list is redrawn because lightOn changes how item 0 looks.
     */
    public void setLightColor(int color,boolean lightOn) {

        this.lightOn=lightOn;
        colors.get(1).color=color;
        notifyDataSetChanged();

    }



    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_control_color, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH vh, int i) {
        // This is the default tint; the lightOn and layoutMode branches below may replace it.
        vh.colorView.setColorFilter(colors.get(i).color);


        // With the light on, item 0 becomes the light icon with a transparent filter, and the
        // others switch to the w_color_bg drawable tinted with their colour.
        if (lightOn) {
            if (i == 0) {
                vh.colorView.setImageResource(R.mipmap.ic_device_light1);
                vh.colorView.setColorFilter(context.getResources().getColor(R.color.transparent));
            }else {
                vh.colorView.setImageResource(R.drawable.w_color_bg);
                vh.colorView.setColorFilter(colors.get(i).color);

            }
        }

        // This runs after the lightOn branch, so in mode 9 it overrides it. Item 0 keeps its image
        // but gets the hook and the app_line tint.
        if (layoutMode == 9) {
            if (i == 0) {
                vh.hookView.setVisibility(View.VISIBLE);
                vh.colorView.setColorFilter(context.getResources().getColor(R.color.app_line));
            }else {
                vh.hookView.setVisibility(View.GONE);
                vh.colorView.setImageResource(R.drawable.w_color_bg);
                vh.colorView.setColorFilter(colors.get(i).color);
            }
        }

        // Margins are set in both branches because recycled views keep the previous row's layout
        // params. A selected swatch ends up 2+2 = 4 dp inside its cell, an unselected one 6+0 = 6
        // dp.
        if (colors.get(i).isSelect) {
            RelativeLayout.LayoutParams colorLP1 = (RelativeLayout.LayoutParams) vh.container.getLayoutParams();
            colorLP1.setMargins(selectedMargin, selectedMargin, selectedMargin, selectedMargin);
            vh.container.setLayoutParams(colorLP1);
            RelativeLayout.LayoutParams colorLP = (RelativeLayout.LayoutParams) vh.colorView.getLayoutParams();
            colorLP.setMargins(selectedMargin, selectedMargin, selectedMargin, selectedMargin);
            vh.colorView.setLayoutParams(colorLP);

        } else {
            RelativeLayout.LayoutParams colorLP1 = (RelativeLayout.LayoutParams) vh.container.getLayoutParams();
            colorLP1.setMargins(normalMargin, normalMargin, normalMargin, normalMargin);
            vh.container.setLayoutParams(colorLP1);
            RelativeLayout.LayoutParams colorLP = (RelativeLayout.LayoutParams) vh.colorView.getLayoutParams();
            colorLP.setMargins(0, 0, 0, 0);
            vh.colorView.setLayoutParams(colorLP);
        }

        vh.itemView.setOnClickListener(new ControlColorClickListener(this,i,vh));

        // When names are off, the text is left as it is.
        if(showNames){
            String itemName = colors.get(i).name;
            vh.nameView.setText(itemName);
        }
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    public static class VH extends RecyclerView.ViewHolder {
        public final ImageView colorView;
        public final ImageView hookView;
        public final TextView nameView;

        public final RelativeLayout container;

        public VH(@NonNull View view) {
            super(view);
            container = view.findViewById(R.id.re1);
            colorView = view.findViewById(R.id.img_color1);
            nameView = view.findViewById(R.id.ic_hook1);
            hookView=view.findViewById(R.id.img_color2);

        }
    }


}
