/*
 * Implements the dialog button click interface around a mode chosen at construction. onClick and
 * all six private action methods have empty bodies, so a click runs no code of this class.
 */
package app.callbacks;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {
	public final int mode;

	public DialogClickListener(int mode) {
		this.mode = mode;
	}

	private final void cancelAction(DialogInterface dialog, int which) {
	}

	private final void retryAction(DialogInterface dialog, int which) {
	}

	private final void skipAction(DialogInterface dialog, int which) {
	}

	private final void closeAction(DialogInterface dialog, int which) {
	}

	private final void ignoreAction(DialogInterface dialog, int which) {
	}

	private final void confirmAction(DialogInterface dialog, int which) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
