/*
 * Holds a DownLoadActivity so each DownLoadSubscriber built from it can reach that activity's list
 * adapter and dialogs.
 */
package app.callbacks;

import quavatra.qh.com.quavatra.ui.activity.DownLoadActivity;
import quavatra.ui.adapter.ClickCallback;

public final class DownLoadCallback
		implements ClickCallback {
		public final DownLoadActivity activity;

		public DownLoadCallback(DownLoadActivity activity) {
			this.activity = activity;
		}
	}
