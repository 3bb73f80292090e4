/*
 * Dialog button listener for ChooseConTypeActivity whose action is fixed by type at construction;
 * the button index passed to onClick is ignored.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import quavatra.qh.com.quavatra.ui.activity.ChooseConTypeActivity;

public final class ChooseConTypeClickListener implements DialogInterface.OnClickListener
{
		public final int type;
		public final ChooseConTypeActivity activity;

		public ChooseConTypeClickListener(ChooseConTypeActivity chooseConTypeActivity, int i) {
			this.type = i;
			this.activity = chooseConTypeActivity;
		}

		@Override
		public void onClick(DialogInterface dialogInterface, int i) {
			final int i2 = this.type;
			final ChooseConTypeActivity activity = this.activity;
			switch (i2) {
				case 0:
					// Opens the system location settings screen; request code 1 brings the outcome
					// back to the activity's onActivityResult.
					activity.startActivityForResult(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"), 1);
					break;
				default:
					activity.finish();
			    	break;
		  }
	}
}
