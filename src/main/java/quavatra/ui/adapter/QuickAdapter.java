/*
 * Base adapter for lists whose subclasses pick a layout per view type in getLayoutId and fill each
 * row in convert. onCreateViewHolder inflates that layout and gives the holder its root view and
 * an empty view cache, which the holder's setters fill on first use of each id. After convert,
 * each row's click and long-click are wired to HomeDeviceClickListener and ItemLongClickListener
 * with the adapter and holder.
 */
package quavatra.ui.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import quavatra.qh.com.techlifepro.R;

public abstract class QuickAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<T> items;
    public LongClickCallback itemClickListener;

    public static class VH extends RecyclerView.ViewHolder {

        /**
         * Both fields are set only in onCreateViewHolder; a holder made any other way has null
         * values and its setters would throw.
         */
        public View rootView;
        public SparseArray<View> views;

        public static final int DEFAULT_ID = 0;

        public VH(View itemView) {
            super(itemView);
        }

        /**
         * Always targets the img_light view; the argument is the drawable resource to show.
         */
        public final void setImage(final int imageId) {
            SparseArray<View> views = this.views;
            View view = views.get(R.id.img_light);

            // The first call for an id searches the layout and caches the result for later binds
            // of the same holder.
            if (view == null) {
                view = rootView.findViewById(R.id.img_light);
                views.put(R.id.img_light, view);
            }

            ((ImageView) view).setImageResource(imageId);
        }

        /**
         * An id missing from the layout yields null, which is cached, and setText then throws; a
         * view that is not a TextView fails the cast.
         */
        public final void setText2(final int viewId, final String text) {
            final SparseArray<View> views = this.views;
            View view = views.get(viewId);

            if (view == null) {
                view = rootView.findViewById(viewId);
                views.put(viewId, view);
            }

            ((TextView) view).setText(text);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);

        final VH viewHolder = new VH(view);
        viewHolder.rootView = view;
        viewHolder.views = new SparseArray<>();

        return viewHolder;
    }

    public abstract void convert(final VH holder, final T item, final int position);

    public abstract int getLayoutId(final int viewType);

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        final VH holder = (VH) viewHolder;

        // convert runs before the listeners are attached, so it sees the row before any click
        // handling.
        convert(holder, items.get(position), position);

        holder.itemView.setOnClickListener(new HomeDeviceClickListener(this, holder));

        holder.itemView.setOnLongClickListener(new ItemLongClickListener(this, holder));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(LongClickCallback l) {
        this.itemClickListener = l;
    }
}
