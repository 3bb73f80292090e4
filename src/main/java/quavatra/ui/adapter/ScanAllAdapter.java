/*
 * Lists ScanBean names, one text per row, and passes each row click to ScanItemClickListener with
 * the adapter, the holder and the position at bind time. items and itemClickListener are public
 * fields with no constructor, so items must be set before the list binds.
 */
package quavatra.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import quavatra.qh.com.quavatra.bean.ScanBean;
import quavatra.qh.com.techlifepro.R;

public class ScanAllAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read directly by getItemCount, so it must be non-null before the adapter is attached.
     */
    public ArrayList<ScanBean> items;

    /**
     * Only stored here through setOnItemClickListener.
     */
    public ScanCallback itemClickListener;

    public static class VH extends RecyclerView.ViewHolder {
        public final TextView nameText;

        public VH(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.bing_num_s);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.scan_item, parent, false);

        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        final VH holder = (VH) viewHolder;
        ArrayList<ScanBean> tempBluetoothDevices = items;

        // A null name shows as empty text, since TextView treats null as an empty string.
        holder.nameText.setText(tempBluetoothDevices.get(position).name);

        holder.itemView.setOnClickListener(new ScanItemClickListener(this, holder, position));
    }

    public void setOnItemClickListener(ScanCallback listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
