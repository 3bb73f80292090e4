/*
 * Reacts to two radio groups on the mode screen, chosen by mode. Mode 0 switches between the
 * preset layout and the custom color layout and records which is shown in isHiddenFlag, which
 * ModCallbacks and ModSeekBarListener read to choose between color and mode commands. Any other
 * mode maps the three mode buttons to colorMode 1 to 3 and resends the color command.
 */
package quavatra.com.quavatra.ui.fragment.sm;

import android.view.View;
import android.widget.RadioGroup;

import quavatra.qh.com.techlifepro.R;

public final class ModCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final int mode;
    public final ModSMFragment fragment;

    public ModCheckListener(ModSMFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override  // android.widget.RadioGroup$OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        handleCheckedChanged(radioGroup, i);
    }

    private void handleCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (this.mode) {
            case 0:
                if (checkedId == R.id.tv_mic1) {
                    this.fragment.isHiddenFlag = false;
                    this.fragment.binding.relLayout1.setVisibility(View.VISIBLE);
                    this.fragment.binding.customLayout.setVisibility(View.GONE);
                    break;
                } else {
                    this.fragment.isHiddenFlag = true;
                    this.fragment.binding.customLayout.setVisibility(View.VISIBLE);
                    this.fragment.binding.relLayout1.setVisibility(View.GONE);
                    break;
                }
            // An id matching none of the three buttons keeps the previous colorMode but still
            // resends the command.
            default:
                if (checkedId == R.id.tv_mod1) {
                    this.fragment.colorMode = 1;
                } else if (checkedId == R.id.tv_mod2) {
                    this.fragment.colorMode = 2;
                } else if (checkedId == R.id.tv_mod3) {
                    this.fragment.colorMode = 3;
                }
                this.fragment.sendColorCommand();
                break;
        }
    }
}
