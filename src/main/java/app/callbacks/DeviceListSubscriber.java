/*
 * Turns a successful list response into rows for the activity its type selects and pushes them to
 * that screen's adapter or handler. The activity passed in must match its type, or the casts in
 * onSuccess throw ClassCastException. Devices are deduplicated by address for the audio screen,
 * and the drag list interleaves group headers with their member devices.
 */
package app.callbacks;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.net.ActivityResourceCallback;
import quavatra.qh.com.quavatra.base.BaseActivity;
import quavatra.qh.com.quavatra.bean.BindData;
import quavatra.qh.com.quavatra.bean.BindDevData;
import quavatra.qh.com.quavatra.bean.BindListBean;
import quavatra.qh.com.quavatra.bean.GroupBean;
import quavatra.qh.com.quavatra.bean.MyListData;
import quavatra.qh.com.quavatra.ui.activity.AudioSetActivity;
import quavatra.qh.com.quavatra.ui.activity.BindActivity;
import quavatra.qh.com.quavatra.ui.activity.BindHcActivity;
import quavatra.qh.com.quavatra.ui.activity.DragListActivity;
import ui.devicelist.ManageListAdapter;

public final class DeviceListSubscriber
		extends ActivityResourceCallback
{
		// type selects the screen: 0 audio set, 1 bind, 2 bind hc, other drag list
		public final int type;
		public final BaseActivity activity;

		public DeviceListSubscriber(final BaseActivity baseActivity, int i) {
			super(baseActivity);
			this.type = i;
			this.activity = baseActivity;
		}

		/**
		 * Types 1 and 2 skip the inherited completion step; every other type runs it.
		 */
		@Override
		public void onCompleted() {
			switch (this.type) {
				case 1:
				case 2:
					break;
				default:
					super.onCompleted();
					break;
			}
		}

		@Override
		public void onSuccess(Object obj) {
			final int i = this.type;
			final BaseActivity activity = this.activity;
			// For a null or empty list, types 0 to 2 leave their data untouched and return, while
			// the default branch still refreshes its adapter.
			final List list = (List) obj;
			switch (i) {
				case 0:
					if (list != null && list.size() > 0) {
						// Keying deviceMap by hardwareMacIp collapses duplicates: two entries with
						// the same address keep only the later one.
						for (int i2 = 0; i2 < list.size(); i2++) {
							((AudioSetActivity) activity).deviceMap.put(((BindDevData) list.get(i2)).hardwareMacIp, (BindDevData) list.get(i2));
						}
						((AudioSetActivity) activity).deviceList.clear();
						// deviceList is rebuilt from the map's values in its key iteration order,
						// then copied into the adapter's list.
						Iterator<String> it = ((AudioSetActivity) activity).deviceMap.keySet().iterator();
						while (it.hasNext()) {
							((AudioSetActivity) activity).deviceList.add((BindDevData) ((AudioSetActivity) activity).deviceMap.get(it.next()));
						}
						((AudioSetActivity) activity).adapter.arrayList.clear();
						((AudioSetActivity) activity).adapter.arrayList.addAll(((AudioSetActivity) activity).deviceList);
						((AudioSetActivity) activity).adapter.notifyDataSetChanged();
						return;
					}
					return;
				case 1:
					// Each BindListBean becomes a BindData of phone number and email; message 107
					// is sent only after the whole list is rebuilt.
					if (list != null && list.size() > 0) {
						((BindActivity) activity).deviceList.clear();
						for (int i3 = 0; i3 < list.size(); i3++) {
							BindData bindData = new BindData(((BindListBean) list.get(i3)).phoneNumber, ((BindListBean) list.get(i3)).email);
							((BindActivity) activity).deviceList.add(bindData);
						}
						((BindActivity) activity).handler.sendEmptyMessage(107);
						return;
					}
					return;
				case 2:
					if (list != null && list.size() > 0) {
						((BindHcActivity) activity).devdata.clear();
						for (int i4 = 0; i4 < list.size(); i4++) {
							BindData bindData2 = new BindData(((BindListBean) list.get(i4)).phoneNumber, ((BindListBean) list.get(i4)).email);
							((BindHcActivity) activity).devdata.add(bindData2);
						}
						((BindHcActivity) activity).handler.sendEmptyMessage(107);
						return;
					}
					return;
				default:
					if (list != null && list.size() > 0) {
						for (int i5 = 0; i5 < list.size(); i5++) {
							// Group rows are added only while application.items holds devices; if
							// it is empty or null, the loop adds nothing.
							if (((DragListActivity) activity).application.items != null &&
								((DragListActivity) activity).application.items.size() > 0) {
								MyListData myListData ;
								myListData = new MyListData();
								myListData.name = ((GroupBean) list.get(i5)).groupName;
								myListData.isGroup = true;
								// Integer.parseInt throws NumberFormatException if groupId is not
								// numeric; devices below are matched against the parsed id.
								myListData.groupId = Integer.parseInt(((GroupBean) list.get(i5)).groupId);
								myListData.addr = "0";
								((DragListActivity) activity).dataList.add(myListData);
								// the group's own devices follow its header row
								for (BindDevData bindDevData2 : (ArrayList<BindDevData>) ((DragListActivity) activity).application.items) {
									if (bindDevData2.groupId == myListData.groupId) {
										MyListData myListData2 = new MyListData();
										myListData2.name = bindDevData2.deviceReName;
										myListData2.addr = bindDevData2.hardwareMacIp;
										myListData2.groupId = bindDevData2.groupId;
										((DragListActivity) activity).dataList.add(myListData2);
									}

								}
							}
						}
					}
					// dataList is appended to here, not cleared, and the adapter's items are
					// replaced by its full contents. Example: group "3" with devices of groupId 3
					// and 5 yields a header row, then one device row.
					ManageListAdapter adapter = ((DragListActivity) activity).adapter;
					adapter.items.clear();
					adapter.items.addAll(((DragListActivity) activity).dataList);
					adapter.notifyDataSetChanged();
					return;
			}
		}
	}
