/*
 * Lists folders, each row showing a name and an icon. An img value of -1 shows a download icon and
 * -2 an add-folder icon; any other value is turned into a drawable by PatternIconTable using the
 * activity. Each row also gets a click and a long-click listener that receive this adapter, the
 * holder and the position.
 */
package quavatra.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import icons.PatternIconTable;
import quavatra.qh.com.quavatra.bean.MFolderData;
import quavatra.qh.com.quavatra.ui.activity.CmActivity;
import quavatra.qh.com.techlifepro.R;

public class CmAdapter extends RecyclerView.Adapter<CmAdapter.VH> {

    public CmActivity activity;
    public ArrayList<MFolderData> folders;


   
    public void setOnItemClickListener(CmAdapterListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public CmAdapterListener itemClickListener;

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new VH(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_cm, viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH vh, final int i) {

                // Visibility is reset on each bind so a recycled row always shows its name.
                vh.nameView.setVisibility(View.VISIBLE);
                String itemName = folders.get(i).getName();
                vh.nameView.setText(itemName);




        // The values -1 and -2 mark the download and add-folder entries instead of pattern icon
        // ids.
        if (folders.get(i).getImg()==-1){
            vh.imageView.setImageResource(R.mipmap.download1_icn);
        }else if (folders.get(i).getImg()==-2){
            vh.imageView.setImageResource(R.mipmap.add_folder1);
        }else {

            int itemImg = folders.get(i).getImg();
            // This needs activity to be set; a null activity fails only for rows with real pattern
            // icons.
            vh.imageView.setImageResource(PatternIconTable.getIconRes(activity, itemImg));

        }

        // Click and long-click listeners are rebuilt each bind so they hold this row's position.
        vh.itemView.setOnClickListener(new CmClickListener(this, vh, i));
        vh.itemView.setOnLongClickListener(new CmLongClickListener(this,vh,i));

    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    public static class VH extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final TextView nameView;

        public VH(@NonNull View view) {
            super(view);
            nameView = view.findViewById(R.id.tv_name);
            imageView=view.findViewById(R.id.img);

        }
    }

}
