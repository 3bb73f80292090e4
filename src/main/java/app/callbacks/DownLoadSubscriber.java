/*
 * Applies the outcome of adding or deleting one downloadable item to DownLoadActivity's expandable
 * list, which it reaches through the DownLoadCallback. The constructor overload fixes the type.
 * groupPosition and childPosition index listAdapter.modes and then userTypeList, so they must be
 * in range when onSuccess runs.
 */
package app.callbacks;

import org.litepal.LitePal;

import app.net.BasesHcActivityResourceCallback;
import quavatra.qh.com.quavatra.bean.MFolderData;
import quavatra.qh.com.quavatra.bean.basebean.Resource;
import quavatra.qh.com.techlifepro.R;

public final class DownLoadSubscriber
		extends BasesHcActivityResourceCallback
{
		// type 0: add result (data is the Resource), type 1: delete result (data is the file name)
		public final int type;
		public final DownLoadCallback callback;
		public final Object data;
		public final int groupPosition;
		public final int childPosition;

	public DownLoadSubscriber(DownLoadCallback downLoadCallback, Resource resource, int i, int i2) {
			super(downLoadCallback.activity);
			this.type = 0;
			this.callback = downLoadCallback;
			this.data = resource;
			this.groupPosition = i;
			this.childPosition = i2;
	    }

	public DownLoadSubscriber(DownLoadCallback downLoadCallback, String str, int i, int i2) {
			super(downLoadCallback.activity);
			this.type = 1;
			this.callback = downLoadCallback;
			this.data = str;
			this.groupPosition = i;
			this.childPosition = i2;
	    }

        @Override
	public void onSuccess(Object obj) {
			final int i = this.type;
			final DownLoadCallback callback = this.callback;
			final int group = this.groupPosition;
			final int child = this.childPosition;
			switch (i) {
				case 0:
					// onSuccess ignores its argument; the add check reads flag from the Resource
					// given at construction, and any flag other than 1 changes nothing.
					if (((Resource) this.data).flag == 1) {
						callback.activity.showDialog("", callback.activity.getString(R.string.add_ok), "", callback.activity.getString(R.string.ok), null);
						callback.activity.listAdapter.modes.get(group).userTypeList.get(child).downLoad = true;
						callback.activity.listAdapter.notifyDataChanged();
					}
					return;
				default:
					try {
						// Removes every MFolderData row whose name equals the stored file name,
						// using LitePal's parameterized where clause.
						LitePal.deleteAll(MFolderData.class, "name=?", (String) this.data);
					} catch (Exception unused) {
						// a failed delete is ignored; the item is still marked as not downloaded
					}
					callback.activity.listAdapter.modes.get(group).userTypeList.get(child).downLoad = false;
					callback.activity.listAdapter.notifyDataChanged();
					return;
			}
	}
}
