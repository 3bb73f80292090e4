/*
 * Handles a successful home-screen fetch, with mode choosing whether the payload is the bound
 * device list or the group list. Devices refresh the fragment's list, rebuild the application's
 * MAC-keyed maps, replace the current user's stored rows and may prompt when none are bound.
 * Groups are kept on the application and replace the current user's stored groups.
 */
package app.ui.home;

import android.text.TextUtils;

import java.util.List;

import util.PrefsUtil;

import org.litepal.LitePal;

import app.callbacks.ChooseModHost;

import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.bean.BindDevData;
import quavatra.qh.com.quavatra.bean.GroupBean;
import quavatra.qh.com.quavatra.ui.fragment.HomeFragment;
import quavatra.qh.com.quavatra.ui.view.dialog.ConfirmDialog;
import quavatra.qh.com.techlifepro.R;

import app.net.FragmentResourceCallback;

public final class DeviceListCallback extends FragmentResourceCallback {
    public final HomeFragment fragment2;
    public final int mode;

    public DeviceListCallback(HomeFragment fragment, int mode) {
        super(fragment);
        this.mode = mode;
        this.fragment2 = fragment;
    }

    // Mode 0 receives the bound devices, any other mode the groups.
    @Override
    @SuppressWarnings("unchecked")
    public final void onSuccess(Object o) {
        switch (mode) {
            case 0: {
                List<BindDevData> list = (List<BindDevData>) o;
                if (list != null) {
                    // A null payload keeps the previous cachedList, while an empty list replaces
                    // it.
                    fragment2.application.cachedList = list;
                }
                // Both maps are cleared before refilling, so a device missing from this list, or
                // one with an empty MAC, is absent afterwards.
                fragment2.application.devices.clear();
                fragment2.devices.clear();
                if (list != null && list.size() > 0) {
                    fragment2.refreshDeviceList(list);
                    String where2 = "userId=?";
                    try {
                        // The current user's stored devices are deleted first so the saves below
                        // do not sit beside older rows; a failed delete is ignored and the saves
                        // still run.
                        LitePal.deleteAll(BindDevData.class, where2, MyApplication.getCurrentUserId());
                    } catch (Exception ignored) {}

                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).save();
                        if (!TextUtils.isEmpty(list.get(i).hardwareMacIp)) {
                            // deviceTable maps each MAC to itself and devices maps it to its
                            // device, so a device with MAC m gives deviceTable m to m and devices
                            // m to that device.
                            fragment2.application.deviceTable.put(list.get(i).hardwareMacIp, list.get(i).hardwareMacIp);
                            fragment2.application.devices.put(list.get(i).hardwareMacIp, list.get(i));
                        }
                    }
                } else {
                    fragment2.refreshDeviceList(null);
                }

                // Prompt when nothing is bound, unless the user turned the reminder off.
                if (!fragment2.loading && (list == null || list.size() <= 0)) {
                    // Any non-empty stored isprompt value suppresses the dialog.
                    String isprompt = PrefsUtil.get("", "isprompt");
                    if(TextUtils.isEmpty(isprompt)){
                        String string = fragment2.getString(R.string.con_pro_home);
                        new ConfirmDialog(fragment2.getActivity(),fragment2.getString(R.string.notifyTitle1),string,fragment2.getString(R.string.not_remind),fragment2.getString(R.string.ok),new ChooseModHost(9,this)).show();
                    }
                }
                break;
            }
            default: {
                List<GroupBean> list = (List<GroupBean>) o;
                // A null or empty group list changes nothing here, and an exception from deleteAll
                // in this branch propagates to the caller.
                if (list != null && list.size() > 0) {
                    fragment2.application.pending = list;
                    String where1 = "userId=?";
                    LitePal.deleteAll(GroupBean.class, where1,MyApplication.getCurrentUserId());
                    for (int i = 0; i < list.size(); i++) {
                        // Each group is given the current user id before saving, so the next
                        // delete by userId matches it.
                        list.get(i).userId = (MyApplication.getCurrentUserId());
                        list.get(i).save();
                    }
                }
                break;
            }
        }
    }
}
