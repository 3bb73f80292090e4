/*
 * Handles a click on a manage-list row icon or on a tab. In mode 0 it flips the tag flag of every
 * item sharing the clicked item's groupId and flips isshow on the non-group members. It then
 * redraws the adapter, so hidden members collapse. Any other mode passes the position to
 * MyTabLayout.applyTabTitleColor.
 */
package ui.devicelist;

import android.view.View;

import quavatra.qh.com.quavatra.ui.view.MyTabLayout;

public final class GroupClickListener implements View.OnClickListener {
    public final int actionType;
    public final Object target;
    public final int position;

    /**
     * The third argument must be a ManageListAdapter for mode 0 and a MyTabLayout for any other
     * mode, to match the casts in onClick.
     */
    public GroupClickListener(int position, int mode, Object adapterInstance) {
        this.actionType = mode;
        this.target = adapterInstance;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        switch (this.actionType) {
            case 0 : {
                ManageListAdapter adapter = (ManageListAdapter) this.target;
                // A group row and its members share a groupId, so one pass toggles them together.
                // For example, clicking a group header with two members flips three tag flags and
                // two isshow flags.
                int groupId = adapter.items.get(position).groupId;
                // alter model: after clicking item
                for (int i = 0; i < adapter.items.size(); i++) {
                    if (groupId == adapter.items.get(i).groupId) {
                        if (adapter.items.get(i).tag) {
                            adapter.items.get(i).tag = false;
                        } else {
                            adapter.items.get(i).tag = true;
                        }
                        if (!adapter.items.get(i).isGroup) {
                            if (adapter.items.get(i).isshow) {
                                adapter.items.get(i).isshow = false;
                            } else {
                                adapter.items.get(i).isshow = true;
                            }
                        }
                    }
                }
                // view update
                adapter.notifyDataSetChanged();
                return;
            }

            default : {
                int i2 = position;

                MyTabLayout.applyTabTitleColor((MyTabLayout) target, i2);
                return;
            }
        }
    }
}
