/*
 * Handles clicks on the drag-list screen by mode. Mode 0 closes the screen with RESULT_OK and a
 * "result" extra of 1. Any other mode opens an input dialog, titled with the add-group string, for
 * entering a group.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import quavatra.qh.com.quavatra.ui.activity.DragListActivity;
import quavatra.qh.com.quavatra.ui.view.dialog.DialogConfirmListener;
import quavatra.qh.com.quavatra.ui.view.dialog.InputDialog;
import quavatra.qh.com.techlifepro.R;

public final class DragListClickListener implements View.OnClickListener {
	public final int mode;
	public final DragListActivity activity;

	public DragListClickListener(DragListActivity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		switch (mode) {
			case 0: {
				Intent intent = new Intent();
				intent.putExtra("result", 1);
				DragListActivity activity = this.activity;
				// The result is set before finish so that the caller receives RESULT_OK and the
				// extra in its activity result.
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
				return;
			}
			default: {
				DragListActivity activity = this.activity;
				String string = activity.getString(R.string.add_group);
				activity.getResources().getString(R.string.cancel);
				activity.getResources().getString(R.string.ok);
				// DispatchListener code 21 wraps this listener and receives the dialog's
				// confirmation; the dialog starts with empty input.
				DispatchListener listener = new DispatchListener(21, this);
				new InputDialog((Context) activity, string, "", (DialogConfirmListener) listener).show();
				return;
			}
		}
	}
}
