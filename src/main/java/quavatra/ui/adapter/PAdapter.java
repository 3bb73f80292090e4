/*
 * Shows folders as a grid or list of a name and an icon, with click and long-click passed to
 * PClickListener and PLongClickListener along with the holder and position. The icon code from
 * each folder picks a built-in icon for -1 and -2 and otherwise is resolved through
 * PatternIconTable with the activity. getItem and getFolderId let those listeners read a folder by
 * position.
 */
package quavatra.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import icons.PatternIconTable;
import quavatra.qh.com.quavatra.bean.MFolderData;
import quavatra.qh.com.techlifepro.R;

public class PAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<MFolderData> folders;
    public final FragmentActivity activity;

    public PatternActionListener itemClickListener;

    /**
     * The given list is stored, not copied, so later edits to it show after a notify call.
     */
    public PAdapter(ArrayList<MFolderData> folderList, final FragmentActivity activity) {
        this.folders = folderList;
        this.activity = activity;
    }

    public final MFolderData getItem(int position) {
        return folders.get(position);
    }

    /**
     * The folder id is cast to int for callers that need an int.
     */
    public final int getFolderId(int position) {
        return (int) folders.get(position).getId();
    }

    public static class VH extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final ImageView iconView;

        public VH(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
            iconView = itemView.findViewById(R.id.img);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_folder, parent, false);

        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        final VH holder = (VH) viewHolder;

        // Visibility is reset on every bind because holders are reused across rows.
        holder.nameText.setVisibility(View.VISIBLE);

        String folderName = folders.get(position).getName();
        holder.nameText.setText(folderName);

        // -1 shows the download icon and -2 the add-folder icon; any other value is treated as an
        // icon index for the table.
        if (folders.get(position).getImg() == -1) {
            holder.iconView.setImageResource(R.mipmap.download1_icn);
        } else if (folders.get(position).getImg() == -2) {
            holder.iconView.setImageResource(R.mipmap.add_folder1);
        } else {
            holder.iconView.setImageResource(PatternIconTable.getIconRes(activity, folders.get(position).getImg()));
        }

        holder.itemView.setOnClickListener(new PClickListener(this, holder, position));

        holder.itemView.setOnLongClickListener(new PLongClickListener(this, holder, position));
    }

    public void setOnItemClickListener(PatternActionListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }
}
