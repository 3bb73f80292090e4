/*
 * Enables the confirm button on the log-out screen while the watched text is non-empty and
 * disables it when the text is empty. Both types behave the same. The before and after callbacks
 * do nothing, and the private helpers have empty bodies and are not called here.
 */
package app.callbacks;

import android.text.Editable;
import android.text.TextWatcher;

import quavatra.qh.com.quavatra.base.BaseActivity;
import quavatra.qh.com.quavatra.databinding.ActivityLogOutBinding;
import quavatra.qh.com.quavatra.ui.activity.LogOutAvtivity;

public final class LogOutTextWatcher implements TextWatcher {
    /**
     * 0 and every other value lead to the same behavior in all three callbacks.
     */
    public final int type;

    public final LogOutAvtivity activity;

    public LogOutTextWatcher(LogOutAvtivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    private final void afterPrimaryTextChanged(Editable s) {
    }

    private final void afterSecondaryTextChanged(Editable s) {
    }

    private final void beforePrimaryTextChanged(int start, int count, int after, CharSequence s) {
    }

    private final void beforeSecondaryTextChanged(int start, int count, int after, CharSequence s) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        switch (type) {
            // Case 0 falls through into default, which only breaks, so no type acts here.
            case 0: {
            }
            default: {
                break;
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (type) {
            case 0: {
            }
            default: {
                break;
            }
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        BaseActivity activity = this.activity;
        switch (type) {
            case 0: {
                // This runs on every edit. Deleting the last character (length 0) disables the
                // button at once, and typing "a" (length 1) enables it. The activity's binding
                // must be an ActivityLogOutBinding for the cast to succeed.
                if (s.length() > 0) {
                    ((ActivityLogOutBinding) activity.binding).btnConfirm.setEnabled(true);
                } else {
                    ((ActivityLogOutBinding) activity.binding).btnConfirm.setEnabled(false);
                }
                break;
            }
            default: {
                if (s.length() > 0) {
                    ((ActivityLogOutBinding) activity.binding).btnConfirm.setEnabled(true);
                } else {
                    ((ActivityLogOutBinding) activity.binding).btnConfirm.setEnabled(false);
                }
                break;
            }
        }
    }
}
