/*
 * Lists the strings in the items array, one text row each, and gives each row a click listener
 * with this adapter, the holder and the position. items must be set before the RecyclerView asks
 * for the count, because getItemCount reads its length directly.
 */
package quavatra.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import quavatra.qh.com.techlifepro.R;

public class DialogSelectAdapter extends RecyclerView.Adapter<DialogSelectAdapter.VH> {

    public String items[];

    public void setOnItemClickListener(DialogMarker itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public DialogMarker itemClickListener;

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new VH(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_dialog_select, viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH vh, final int i) {
        vh.textView.setText(items[i]);
        // The listener is rebuilt each bind so it carries this row's position.
        vh.itemView.setOnClickListener(new DialogSelectClickListener(this,vh,i));


    }


    @Override
    public int getItemCount() {
        return items.length;
    }

    public static class VH extends RecyclerView.ViewHolder {

        public final TextView textView;
        public VH(@NonNull View view) {
            super(view);

            textView = view.findViewById(R.id.tv_item);

        }
    }

}
