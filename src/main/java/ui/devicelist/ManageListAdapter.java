/*
 * Shows groups and their devices as one flat list for the drag-to-reorder screen. Each getView
 * call inflates a fresh row, choosing the group or device layout, and records that row's ItemInfo
 * in infoMap by position. It also wires delete, rename, arrow and icon clicks to listeners that
 * share this adapter's expandedState, handler and swipeHelper. During a drag, the animation fields
 * hide the row being moved and slide the rows on one side of it by animationOffset. Rows whose
 * isshow is false stay in the list but are shrunk and set to GONE.
 */
package ui.devicelist;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.picker.SwipeSettleHelper;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Objects;

import quavatra.qh.com.quavatra.bean.ItemInfo;
import quavatra.qh.com.quavatra.bean.MyListData;
import quavatra.qh.com.quavatra.ui.activity.DragListActivity;
import quavatra.qh.com.techlifepro.R;

public final class ManageListAdapter  extends BaseAdapter {

    public ArrayList<MyListData> items;
    public ArrayList<MyListData> pendingItems;
    public DragListActivity activity;
    public boolean animationEnabled;
    /**
     * Read in getView: 0 slides rows above movePosition down by animationOffset, 1 slides rows
     * below it by the negative offset, and -1 or any other value moves nothing.
     */
    public int animationDirection;
    public int animationOffset;
    public int movePosition;
    /**
     * While animation is enabled and this is false, the row at movePosition has its name, icon and
     * background set invisible, leaving a gap.
     */
    public boolean showDraggedItem;
    public Hashtable<Integer, ItemInfo> infoMap;
    /**
     * Maps a groupId to the open flag written by ActionClickListener; getView reads it to choose
     * each group row's arrow icon.
     */
    public Hashtable<Integer, Boolean> expandedState;
    public Handler handler;
    public SwipeSettleHelper swipeHelper;
    public int startPosition, endPosition;
    public boolean editable, moving;

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyListData data = items.get(position);
        View view;
        // convertView is never reused, so every call inflates a new row.
        if (data.isGroup) {
            view = LayoutInflater.from(this.activity).inflate(R.layout.managelist_group_item, null);
        } else {
            view = LayoutInflater.from(this.activity).inflate(R.layout.managelist_item, null);
        }
        ItemInfo info = new ItemInfo();

        //groupId 判断
        if (data.isGroup) {
            // A group with no entry keeps the flag a new ItemInfo starts with.
            if (expandedState.containsKey(data.groupId)) {
                Objects.toString(expandedState);
                info.isshowopen = expandedState.get(data.groupId);
            }
            info.name = (TextView) view.findViewById(R.id.group_name);
            info.reset = (ImageView) view.findViewById(R.id.reset);
            info.arrow_img = (ImageView) view.findViewById(R.id.arrow_img);
            info.del_img = (ImageView) view.findViewById(R.id.del_img);
            if (info.isshowopen) {
                info.arrow_img.setImageResource(R.mipmap.down_arrow_icn);
            } else {
                info.arrow_img.setImageResource(R.mipmap.right_arrow_icn);
            }
            // The first row hides its rename and delete icons. del_img may be missing from the
            // layout, which is why it is checked for null.
            if (position == 0) {
                info.reset.setVisibility(View.GONE);
                if (info.del_img != null) {
                    info.del_img.setVisibility(View.GONE);
                }

            }
            // For groups, light_img is the same view as arrow_img. The icon click listener set
            // later therefore replaces the ActionClickListener attached to it, and the tag-based
            // icon chosen below overrides the arrow picked from isshowopen.
            info.light_img = (ImageView) view.findViewById(R.id.arrow_img);
            info.light_img.setTag(data);
        } else {
            info.name = (TextView) view.findViewById(R.id.light_name);
            info.light_img = (ImageView) view.findViewById(R.id.light_img);
            info.light_img.setTag(data);
            info.reset = (ImageView) view.findViewById(R.id.reset);
            info.reset.setVisibility(View.GONE);
        }
        info.tx_delete = (TextView) view.findViewById(R.id.tx_delete);
        TextView tx_delete = info.tx_delete;
        // Delete and rename listeners get the row's data right after construction, because
        // ItemActionListener does nothing while its item is null.
        ItemActionListener deleteListener = new ItemActionListener(this, 0);
        deleteListener.item = data;
        tx_delete.setOnClickListener(deleteListener);

        View reset = info.reset;
        ItemActionListener resetListener = new ItemActionListener(this, 1);
        resetListener.item = data;
        reset.setOnClickListener(resetListener);

        View del_img = info.del_img;
        if (del_img != null) {
            ItemActionListener delImgListener = new ItemActionListener(this, 0);
            delImgListener.item = data;
            del_img.setOnClickListener(delImgListener);
        }
        info.mMyListData = data;
        info.name.setText(data.name);
        View view2 = info.arrow_img;
        if (view2 != null) {
            ActionClickListener arrowListener = new ActionClickListener(this);
            arrowListener.target = info;
            view2.setOnClickListener(arrowListener);
        }
        // Example: with movePosition 3, direction 0 and offset 40, rows 0 to 2 start an animation
        // ending 40 pixels lower, while direction 1 sends rows 4 onward 40 pixels up.
        if (this.animationEnabled) {
            if (position == this.movePosition && !this.showDraggedItem) {
                info.name.setVisibility(View.INVISIBLE);
                info.light_img.setVisibility(View.INVISIBLE);
                view.findViewById(R.id.re_bg).setVisibility(View.INVISIBLE);

            }
            switch (this.animationDirection) {
                case -1:
                    break;
                case 0:
                    if (position < this.movePosition) {
                        view.startAnimation(createSlideAnimation(this.animationOffset));
                        break;
                    }
                    break;
                case 1:
                    if (position > this.movePosition) {
                        view.startAnimation(createSlideAnimation(-this.animationOffset));
                        break;
                    }
                    break;
            }
        }
        info.light_img.setOnClickListener(new GroupClickListener(position, 0, this));
        // 组行的箭头方向跟随 tag
        if (data.isGroup) {
            // A set tag shows the right arrow and a cleared tag shows the down arrow, matching the
            // flips made by GroupClickListener.
            if (data.tag) {
                info.light_img.setImageResource(R.mipmap.right_arrow_icn);
            } else {
                info.light_img.setImageResource(R.mipmap.down_arrow_icn);
            }
        }
        // infoMap keeps the latest ItemInfo for each position and replaces it on every bind.
        this.infoMap.put(position, info);
        view.setTag(data);
        if (items.get(position).isshow) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
            // A hidden row gets full width and a 1-pixel height, so the list still keeps a slot
            // for it.
            view.setLayoutParams(new ViewGroup.LayoutParams(-1, 1));
        }
        return view;
    }

    /**
     * Builds a 100 ms slide that moves a row vertically by toYDelta pixels and holds it at the end
     * position.
     */
    public static TranslateAnimation createSlideAnimation(int toYDelta) {
        TranslateAnimation tran = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, (float) toYDelta);
        tran.setInterpolator(new AccelerateDecelerateInterpolator());
        tran.setFillAfter(true);
        tran.setDuration(100L);
        // This second interpolator replaces the first one, so the slide accelerates without
        // slowing down at the end.
        tran.setInterpolator(new AccelerateInterpolator());
        return tran;
    }
}
