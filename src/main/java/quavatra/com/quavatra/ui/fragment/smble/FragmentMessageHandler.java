/*
 * Handler callback whose mode selects which fragment's messages it handles, with the fragment cast
 * to match. Every branch returns false. For the adjust fragment, message 4 clears all
 * selectedFlags when modeType is below 2, and message 5 turns on the ring picker on way 4. Message
 * 1 reloads the ModSMbleFragment list, and message 0 refreshes the TimingSMbleFragment device
 * list.
 */
package quavatra.com.quavatra.ui.fragment.smble;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import quavatra.qh.com.quavatra.base.BaseFragment;

/**
 * Handler callback shared by the adjust, mode and timing fragments; {@code mode} tells which fragment it serves.
 */
public final class FragmentMessageHandler implements Handler.Callback {
    public final BaseFragment fragment;
    public final int mode;

    public FragmentMessageHandler(BaseFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final boolean handleMessage(Message message) {
        switch (this.mode) {
            case 0 :
                final int mode = message.what;
                final AdjustSMbleFragment fragment = (AdjustSMbleFragment) this.fragment;
                switch (mode) {
                    case 3 :
                        if (fragment.controlActivity.modeType < 2) {
                            Bundle data = message.getData();
                            if (data != null) {
                                final String macs = data.getString("mac", "");
                                if (TextUtils.isEmpty(macs))
                                    return false;
                            }
                        }
                        return false;
                    case 4 :
                        if (fragment.controlActivity.modeType < 2)
                            for (int i = 0; i < fragment.selectedFlags.length; i++)
                                fragment.selectedFlags[i] = false;
                        return false;
                    case 5 :
                        if (fragment.controlActivity.way == 4)
                            fragment.ringColorPicker.setChecked(true);
                        return false;
                    default: return false;
                }
            case 1 :
                if (message.what == 1)
                    ((ModSMbleFragment)this.fragment).updateModList();
                return false;
            // Any mode other than 0 or 1 lands here and treats the fragment as
            // TimingSMbleFragment.
            default :
            case 2 :
                if (message.what == 0)
                    ((TimingSMbleFragment)this.fragment).refreshDeviceList();
                return false;
        }
    }
}
