/*
 * Routes each Resource observed by an AudioSetActivity to a callback chosen by type: type 0 gets a
 * DeviceListSubscriber that loads the device list, and any other type gets a
 * ResourceSuccessHandler built with the same Resource.
 */
package app.callbacks;

import androidx.lifecycle.Observer;

import quavatra.qh.com.quavatra.bean.basebean.Resource;
import quavatra.qh.com.quavatra.ui.activity.AudioSetActivity;

public final class AudioSetObserver implements Observer
{
		public final int type;
		public final AudioSetActivity activity;

		public AudioSetObserver(AudioSetActivity audioSetActivity, int i) {
			this.type = i;
			this.activity = audioSetActivity;
		}

		@Override
		public void onChanged(final Object obj) {
			final AudioSetActivity audioSetActivity = this.activity;
			final int i = this.type;
			final Resource resource = (Resource) obj;
			switch (i) {
			case 0:
				// Mode 0 of DeviceListSubscriber casts the activity to AudioSetActivity.
				resource.handler(new DeviceListSubscriber(audioSetActivity, 0));
				return;
			default:
				resource.handler(new ResourceSuccessHandler(audioSetActivity, resource, 1));
				return;
				}
			}
	}
