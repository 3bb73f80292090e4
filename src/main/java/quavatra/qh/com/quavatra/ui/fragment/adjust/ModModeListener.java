/*
 * Radio group listener for ModFragment. Kind 0 switches between the preset layout and the custom
 * layout. Any other kind chooses the custom mode slot and applies it.
 */
package quavatra.qh.com.quavatra.ui.fragment.adjust;

import android.view.View;
import android.widget.RadioGroup;

import quavatra.qh.com.techlifepro.R;

public final class ModModeListener
    implements RadioGroup.OnCheckedChangeListener {
    public final int kind;
    public final ModFragment fragment;

    public ModModeListener(ModFragment fragment, int kind)
    {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId)
    {
        ModFragment modFragment;

        if (this.kind != 0)
        {

            // An id that matches none of the three buttons leaves modeIndex unchanged, yet
            // applyMode still runs.
            if (checkedId == R.id.tv_mod1)
                this.fragment.modeIndex = 1;
            else if (checkedId == R.id.tv_mod2)
                this.fragment.modeIndex = 2;
            else if (checkedId == R.id.tv_mod3)
                this.fragment.modeIndex = 3;

            this.fragment.applyMode();


        }
        else
        {
            modFragment = this.fragment;
            if (checkedId == R.id.tv_mic1)
            {
                // With initialized false, the seek bars and color list send the wheel's preset
                // through sendColorCommand instead of calling applyMode.
                modFragment.initialized = false;
                modFragment.binding.relLayout1.setVisibility(View.VISIBLE);

                modFragment.binding.customLayout.setVisibility(View.GONE);
            }
            else
            {
                // Any checked id other than tv_mic1 selects the custom layout.
                modFragment.initialized = true;
                modFragment.binding.customLayout.setVisibility(View.VISIBLE);

                modFragment.binding.relLayout1.setVisibility(View.GONE);
            }
        }
    }
}
