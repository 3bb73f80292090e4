/*
 * Shows folder items as image tiles with a check mark. Selection is stored in each FolderBean's
 * isChecked flag. onBindViewHolder sets the image and the mark and attaches a
 * FolderItemClickListener, which edits items directly and calls the listener set through
 * setOnItemClickListener. getCheckedPosition reads the selection back. items must be assigned
 * before the adapter is used, because every method reads it.
 */
package quavatra.qh.com.quavatra.ui.activity.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.s;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import listeners.OnFolderItemClickListener;

import quavatra.qh.com.quavatra.bean.FolderBean;
import quavatra.qh.com.quavatra.ui.view.WHImagView;
import quavatra.qh.com.techlifepro.R;

public class FolderlAdapter extends RecyclerView.Adapter<FolderlAdapter.VH> {
    public ArrayList<FolderBean> items;
    public OnFolderItemClickListener itemClickListener;

    // Returns the 1-based position of the checked folder, or 0 if none is checked
    public int getCheckedPosition() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isChecked) {
                // Adding 1 keeps 0 free to mean none: a checked first item gives 1, a checked
                // third item gives 3.
                return i + 1;
            }
        }
        return 0;
    }

    public void setOnItemClickListener(OnFolderItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = s.c(parent, R.layout.adapter_folder, parent, false);
        return new VH(itemView);
    }

    @Override
    public void onBindViewHolder(final VH holder, final int position) {
            holder.image.setImageResource(items.get(position).img);
            // Both branches set the visibility because a recycled holder may still show the state
            // of an earlier row.
            if (items.get(position).isChecked) {
                holder.checkedImage.setVisibility(View.VISIBLE);
            } else {
                holder.checkedImage.setVisibility(View.GONE);
            }

            // 设置点击监听..
            holder.itemView.setOnClickListener(
                    new FolderItemClickListener(this, position, holder));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class VH extends RecyclerView.ViewHolder {
        public final WHImagView image;
        public final ImageView checkedImage;

        public VH(View itemView) {
            super(itemView);
            image = (WHImagView) itemView.findViewById(R.id.img);
            checkedImage = (ImageView) itemView.findViewById(R.id.checked_img);

        }
    }
}
