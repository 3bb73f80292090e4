// A replacement for GroupedRecyclerViewAdapter's StickyHeaderLayout
// (com.donkingliang.groupedadapter.widget.StickyHeaderLayout), which no registry serves. Written
// from the app's use: a layout that holds the RecyclerView of a GroupedRecyclerViewAdapter and
// keeps the header of the group at the top pinned above the list while its items scroll under
// it; the next group's header pushes it out. A click on the pinned header goes to the adapter's
// OnHeaderClickListener.
package com.donkingliang.groupedadapter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

public class StickyHeaderLayout extends FrameLayout {

    private RecyclerView mRecyclerView;
    private FrameLayout mStickyLayout;
    private GroupedRecyclerViewAdapter mAdapter;
    private BaseViewHolder mStickyHolder;
    private int mStickyGroup = -1;

    private final RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            refresh();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            refresh();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            refresh();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            refresh();
        }
    };

    public StickyHeaderLayout(Context context) {
        super(context);
    }

    public StickyHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof RecyclerView && mRecyclerView == null) {
            mRecyclerView = (RecyclerView) child;
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    updateSticky(false);
                }
            });
            // The pinned header sits above the list.
            mStickyLayout = new FrameLayout(getContext());
            super.addView(mStickyLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** Data changed: after the list has laid the change out, the pinned header is bound again. */
    private void refresh() {
        post(new Runnable() {
            @Override
            public void run() {
                updateSticky(true);
            }
        });
    }

    private void updateSticky(boolean rebind) {
        RecyclerView.Adapter<?> adapter = mRecyclerView.getAdapter();
        if (adapter != mAdapter) {
            if (mAdapter != null) {
                mAdapter.unregisterAdapterDataObserver(mDataObserver);
            }
            mAdapter = adapter instanceof GroupedRecyclerViewAdapter ? (GroupedRecyclerViewAdapter) adapter : null;
            if (mAdapter != null) {
                mAdapter.registerAdapterDataObserver(mDataObserver);
            }
            mStickyLayout.removeAllViews();
            mStickyHolder = null;
            mStickyGroup = -1;
            rebind = true;
        }
        View first = mRecyclerView.getChildCount() > 0 ? mRecyclerView.getChildAt(0) : null;
        int position = first == null ? RecyclerView.NO_POSITION : mRecyclerView.getChildAdapterPosition(first);
        int group = mAdapter == null || position == RecyclerView.NO_POSITION
                ? -1 : mAdapter.getGroupPositionForPosition(position);
        // Nothing to pin when the group has no header, or its header is still fully in view.
        if (group < 0 || mAdapter.getPositionForGroupHeader(group) < 0
                || (position == mAdapter.getPositionForGroupHeader(group) && first.getTop() >= 0)) {
            mStickyLayout.setVisibility(View.INVISIBLE);
            return;
        }
        if (mStickyHolder == null) {
            mStickyHolder = mAdapter.onCreateViewHolder(mStickyLayout, GroupedRecyclerViewAdapter.TYPE_HEADER);
            mStickyLayout.addView(mStickyHolder.itemView);
            mStickyHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GroupedRecyclerViewAdapter.OnHeaderClickListener listener = mAdapter.getOnHeaderClickListener();
                    if (listener != null && mStickyGroup >= 0) {
                        listener.onHeaderClick(mAdapter, mStickyHolder, mStickyGroup);
                    }
                }
            });
        }
        if (rebind || group != mStickyGroup) {
            mStickyGroup = group;
            mAdapter.onBindHeaderViewHolder(mStickyHolder, group);
        }
        mStickyLayout.setVisibility(View.VISIBLE);
        // The next group's header, once it reaches the pinned one, pushes it up.
        float offset = 0;
        for (int i = 1; i < mRecyclerView.getChildCount(); i++) {
            View child = mRecyclerView.getChildAt(i);
            int p = mRecyclerView.getChildAdapterPosition(child);
            if (p != RecyclerView.NO_POSITION && mAdapter.getItemViewType(p) == GroupedRecyclerViewAdapter.TYPE_HEADER) {
                offset = Math.min(0, child.getTop() - mStickyLayout.getHeight());
                break;
            }
        }
        mStickyLayout.setTranslationY(offset);
    }
}
