/*
 * Supplies the swipe menus for the pattern list in the hosting activity and handles taps on them.
 * onCreateMenu builds the item layout, and onItemClick relies on that layout, since it chooses an
 * action from the swipe direction and the item index. Deleting and duplicating change both the
 * LitePal database and the adapter's items list, which the activity owns. Copying and moving are
 * handed to CmActivity.
 */
package app.callbacks;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.ViewGroup;

import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;

import java.util.List;

import org.litepal.LitePal;

import quavatra.qh.com.quavatra.bean.MFolderData;
import quavatra.qh.com.quavatra.bean.MfolderBean;
import quavatra.qh.com.quavatra.ui.activity.CmActivity;
import quavatra.qh.com.quavatra.ui.activity.PatternAvtivity;
import quavatra.qh.com.quavatra.ui.activity.adapter.PatternAdapter;
import quavatra.qh.com.techlifepro.R;

import ui.devicelist.ItemMenuActionListener;
import ui.devicelist.PatternItemClickListener;

public final class PatternMenuListener implements SwipeMenuCreator, OnItemMenuClickListener, PatternItemClickListener, ItemMenuActionListener {

    /**
     * Host activity; the adapter, folderId and binding are all read from it on every menu tap.
     */
    public final PatternAvtivity patternActivity;

    public PatternMenuListener(PatternAvtivity patternAvtivity) {
        this.patternActivity = patternAvtivity;
    }


    @Override
    public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
        PatternAvtivity activity = patternActivity;
        Resources resources = activity.getResources();
        // Every labelled item uses one pixel width taken from the dp_80 dimension resource, so it
        // scales with screen density, unlike the fixed 40-pixel spacers.
        int width = resources.getDimensionPixelSize(R.dimen.dp_80);
        swipeLeftMenu.addMenuItem(new SwipeMenuItem(activity).setBackground(R.color.background_color).setText(activity.getString(R.string.duplcate)).setTextColor(Color.WHITE).setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
        swipeLeftMenu.addMenuItem(new SwipeMenuItem(activity).setBackground(R.color.text_color_gray).setText(activity.getString(R.string.copy)).setTextColor(Color.WHITE).setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
        swipeLeftMenu.addMenuItem(new SwipeMenuItem(activity).setBackground(R.color.purple_200).setText(activity.getString(R.string.move)).setTextColor(Color.WHITE).setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
        swipeLeftMenu.addMenuItem(new SwipeMenuItem(activity).setBackground(R.color.transparent).setWidth(40).setHeight(ViewGroup.LayoutParams.MATCH_PARENT));

        swipeRightMenu.addMenuItem(new SwipeMenuItem(activity).setBackground(R.color.transparent).setWidth(40).setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
        swipeRightMenu.addMenuItem(new SwipeMenuItem(activity).setBackground(R.color.red)
                .setText(activity.getString(R.string.delete))
                .setTextColor(Color.WHITE)
                .setWidth(width)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * RecyclerView Item Menu Click
     */
    @Override
    public void onItemClick(SwipeMenuBridge menuBridge, int position) {
        // The swipe menu is closed before the action runs, so the row is back in place when the
        // list is changed or a new screen opens.
        menuBridge.closeMenu();
        int direction = menuBridge.getDirection();
        int menuPosition = menuBridge.getPosition();
        PatternAvtivity activity = patternActivity;
        // -1: right menu (delete), 1: left menu (duplicate, copy, move)
        if (direction == -1) {
            // Delete is index 1 because the spacer takes index 0 on the right side. A tap on the
            // spacer does nothing.
            if (menuPosition == 1) {
                // The database row is deleted by the item's id before the item leaves the list,
                // because getItem(position) must still find it.
                LitePal.delete(MfolderBean.class, activity.patternAdapter.getItem(position).getId());
                PatternAdapter adapter = activity.patternAdapter;
                adapter.items.remove(position);
                adapter.notifyItemRemoved(position);
                // After the removal animation is requested, every row is rebound so that the
                // positions bound to later rows match the shortened list.
                adapter.notifyDataSetChanged();
            }
        } else if (direction == 1) {
            switch (menuPosition) {
                case 0:
                    // Duplicate: the folder record is loaded by the activity's folderId, and a
                    // copy of the tapped item is passed to its addSave. For example, with 3 items
                    // the copy is appended at index 3, that slot is announced and the list scrolls
                    // to it.
                    MFolderData mFolderData = LitePal.find(MFolderData.class, activity.folderId);
                    MfolderBean item = activity.patternAdapter.getItem(position);
                    MfolderBean newThis = item.getNewThis(true);
                    mFolderData.addSave(newThis);
                    List<MfolderBean> items = activity.patternAdapter.items;
                    items.add(newThis);
                    activity.patternAdapter.notifyItemInserted(items.size() - 1);
                    activity.binding.swipeRecyclerView.scrollToPosition(activity.patternAdapter.items.size() - 1);
                    break;
                // Copy (tag 1) and move (tag 2) open the same CmActivity with the item id. Only
                // the tag extra tells the two apart. Index 3, the spacer, matches no case.
                case 1:
                    Intent intent1 = new Intent();
                    intent1.putExtra("tag", 1);
                    intent1.putExtra("id", activity.patternAdapter.getItem(position).getId());
                    intent1.setClass(activity, CmActivity.class);
                    activity.startActivity(intent1);
                    break;
                case 2:
                    Intent intent = new Intent();
                    intent.putExtra("tag", 2);
                    intent.putExtra("id", activity.patternAdapter.getItem(position).getId());
                    intent.setClass(activity, CmActivity.class);
                    activity.startActivity(intent);
                    break;

            }
        }
    }
}
