// A replacement for GroupedRecyclerViewAdapter
// (com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter), which no registry serves.
// Written from the app's callers: a RecyclerView.Adapter whose items are, group after group, an
// optional header, the group's children and an optional footer; the subclass gives the counts,
// layouts and bindings, and the notify... calls tell the list what changed in a group.
package com.donkingliang.groupedadapter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;

import java.util.ArrayList;

public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public static final int TYPE_HEADER = 1;
    public static final int TYPE_FOOTER = 2;
    public static final int TYPE_CHILD = 3;

    protected Context mContext;

    private OnHeaderClickListener mOnHeaderClickListener;

    /**
     * Per group as last counted: {header items, children, footer items}. The notify... calls read
     * it, because the caller changes the data before it tells what changed.
     */
    private final ArrayList<int[]> mGroups = new ArrayList<>();

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    public interface OnHeaderClickListener {
        void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition);
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        mOnHeaderClickListener = listener;
    }

    public OnHeaderClickListener getOnHeaderClickListener() {
        return mOnHeaderClickListener;
    }

    @Override
    public int getItemCount() {
        mGroups.clear();
        int count = 0;
        for (int g = 0; g < getGroupCount(); g++) {
            int[] group = {hasHeader(g) ? 1 : 0, getChildrenCount(g), hasFooter(g) ? 1 : 0};
            mGroups.add(group);
            count += group[0] + group[1] + group[2];
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] at = locate(position);
        return at[1] < 0 ? TYPE_HEADER : at[1] < mGroups.get(at[0])[1] ? TYPE_CHILD : TYPE_FOOTER;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEADER ? getHeaderLayout(viewType)
                : viewType == TYPE_FOOTER ? getFooterLayout(viewType) : getChildLayout(viewType);
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int[] at = locate(position);
        int type = getItemViewType(position);
        if (type == TYPE_HEADER) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int now = holder.getBindingAdapterPosition();
                    if (mOnHeaderClickListener != null && now != RecyclerView.NO_POSITION) {
                        mOnHeaderClickListener.onHeaderClick(GroupedRecyclerViewAdapter.this, holder,
                                getGroupPositionForPosition(now));
                    }
                }
            });
            onBindHeaderViewHolder(holder, at[0]);
        } else if (type == TYPE_CHILD) {
            onBindChildViewHolder(holder, at[0], at[1]);
        } else {
            onBindFooterViewHolder(holder, at[0]);
        }
    }

    /** The group of the item at that adapter position. */
    public int getGroupPositionForPosition(int position) {
        return locate(position)[0];
    }

    /** The adapter position of the group's header, or -1 when it has none. */
    public int getPositionForGroupHeader(int groupPosition) {
        return mGroups.get(groupPosition)[0] == 0 ? -1 : start(groupPosition);
    }

    /** The group's children are gone from the data: they leave the list. */
    public void notifyChildrenRemoved(int groupPosition) {
        int[] group = mGroups.get(groupPosition);
        int count = group[1];
        group[1] = 0;
        if (count > 0) {
            notifyItemRangeRemoved(start(groupPosition) + group[0], count);
        }
    }

    /** The group's children are new in the data: they enter the list after its header. */
    public void notifyChildrenInserted(int groupPosition) {
        int[] group = mGroups.get(groupPosition);
        int count = getChildrenCount(groupPosition);
        group[1] = count;
        if (count > 0) {
            notifyItemRangeInserted(start(groupPosition) + group[0], count);
        }
    }

    public void notifyHeaderChanged(int groupPosition) {
        if (mGroups.get(groupPosition)[0] > 0) {
            notifyItemChanged(start(groupPosition));
        }
    }

    /** Any of the data changed: every item is bound again. */
    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    /** Adapter position of the group's first item, from the last count. */
    private int start(int groupPosition) {
        int position = 0;
        for (int g = 0; g < groupPosition; g++) {
            int[] group = mGroups.get(g);
            position += group[0] + group[1] + group[2];
        }
        return position;
    }

    /** {group, index in the group's children}; the index is -1 for the header. */
    private int[] locate(int position) {
        for (int g = 0; g < mGroups.size(); g++) {
            int[] group = mGroups.get(g);
            int size = group[0] + group[1] + group[2];
            if (position < size) {
                return new int[]{g, position - group[0]};
            }
            position -= size;
        }
        throw new IndexOutOfBoundsException("no item at position " + position);
    }
}
