/*
 * Applies a confirmed group move for one device. When the Resource flag is 1, onSuccess writes the
 * new groupId into every application-level BindDevData whose hardwareMacIp equals the MAC and
 * every adapter row whose addr equals it. It then refreshes the adapter and marks the activity
 * changed; otherwise it shows an error toast.
 */
package app.callbacks;

import java.util.ArrayList;

import quavatra.qh.com.quavatra.bean.BindDevData;
import quavatra.qh.com.quavatra.bean.MyListData;
import quavatra.qh.com.quavatra.bean.basebean.Resource;
import quavatra.qh.com.quavatra.ui.activity.DragListActivity;
import quavatra.qh.com.quavatra.utils.ToastUtils;
import quavatra.qh.com.techlifepro.R;

import app.net.ActivityResourceCallback;

public final class GroupNameCallback extends ActivityResourceCallback {
    public final DragListActivity activity;
    public final Resource resource;
    public final String macAddress;
    public final int groupId;
    public GroupNameCallback(DragListActivity a, Resource r, String map, int gid) {
        super(a);
	activity = a; resource = r; macAddress = map;groupId=gid;
    }
    @Override public void onSuccess(Object data) {
        String rawCode = (String) data;
        int f0 = resource.flag;
                if (f0 == 1) {
                    ToastUtils.show(activity.getString(R.string.updata_groupname_ok));
                    // Neither loop stops early, so duplicate MAC entries all get the new groupId;
                    // both lists are updated so the cached data and the visible rows agree.
                    for (BindDevData bd:(ArrayList<BindDevData>) activity.application.items){
                        if(bd.hardwareMacIp.equals(macAddress))bd.groupId=groupId;
                    }
                    for (MyListData d:activity.adapter.items){
                        if(d.addr.equals(macAddress))d.groupId=groupId;
                    }
                    activity.adapter.notifyDataSetChanged();
                    activity.changed = true;
                } else ToastUtils.show(activity.getString(R.string.updata_groupname_error));
    }
}
