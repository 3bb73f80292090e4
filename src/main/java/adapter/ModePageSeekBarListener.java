/*
 * Handles the speed and strength seek bars on the ModSmHcNewFragment mode pages: mode 0 sets
 * speed, and any other value sets strength. While a bar moves, each change posts empty message 3
 * to the view model's gatewayHandler when one exists. When the drag ends, both values are taken
 * from the two bars into the fragment. The mode shown on the selected page is then sent again,
 * through sendColorsToDevices when the fragment's sending flag is set and through
 * sendModeToDevices otherwise.
 */
package adapter;

import android.widget.SeekBar;

import quavatra.qh.com.quavatra.base.BaseViewModel;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSmHcViewModel;
import quavatra.qh.com.quavatra.ui.fragment.hc.ModSmHcNewFragment;
import quavatra.qh.com.quavatra.ui.fragment.hc.pager.PagerCustomFragment;
import quavatra.qh.com.quavatra.ui.fragment.hc.pager.PagerFragment;

public final class ModePageSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int mode;
    public final ModSmHcNewFragment fragment;

    public ModePageSeekBarListener(ModSmHcNewFragment modSmHcNewFragment, int i) {
        this.mode = i;
        this.fragment = modSmHcNewFragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (mode) {
            case 0:
                {
                    BaseViewModel viewModel = fragment.activity.viewModel;
                    // With no handler, the move is dropped and nothing is posted.
                    if (((ControlSmHcViewModel) viewModel).gatewayHandler != null) {
                        ((ControlSmHcViewModel) viewModel).gatewayHandler.sendEmptyMessage(3);
                    }
                    return;
                }
            default:
                {
                    BaseViewModel viewModel = fragment.activity.viewModel;
                    if (((ControlSmHcViewModel) viewModel).gatewayHandler != null) {
                        ((ControlSmHcViewModel) viewModel).gatewayHandler.sendEmptyMessage(3);
                    }
                    return;
                }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (mode) {
            case 0:
                {
                    int progress = seekBar.getProgress();
                    ModSmHcNewFragment fragment = this.fragment;
                    fragment.speed = progress;
                    seekBar.getProgress();
                    // The other bar is read as well, so the fragment holds both current values
                    // even though only one bar was dragged.
                    fragment.strength = fragment.binding.seekBar2.getProgress();
                    androidx.fragment.app.s.q(seekBar, "mod_speed_sh");
                    // Resend the mode shown on the current page with the new values
                    if (fragment.sending) {
                        // The cast depends on the flag. With sending set, the selected page must
                        // be a PagerCustomFragment; otherwise it must be a PagerFragment, or the
                        // cast throws ClassCastException.
                        PagerCustomFragment page = (PagerCustomFragment) fragment.pagerFragments.get(fragment.selectedPage);
                        ModSmHcNewFragment.sendColorsToDevices(fragment, page.selectedColors, page.selectedIndex);
                    } else {
                        PagerFragment page = (PagerFragment) fragment.pagerFragments.get(fragment.selectedPage);
                        // Passes the page index and the item selected within that page. For
                        // example, page 2 with item 5 selected sends 2 and 5.
                        ModSmHcNewFragment.sendModeToDevices(fragment, fragment.selectedPage, page.selectedIndex);
                    }
                    return;
                }
            default:
                {
                    int progress = seekBar.getProgress();
                    ModSmHcNewFragment fragment = this.fragment;
                    fragment.strength = progress;
                    // Mirrors the speed branch with the roles swapped: this bar sets strength and
                    // seekBar1 supplies speed.
                    fragment.speed = fragment.binding.seekBar1.getProgress();
                    androidx.fragment.app.s.q(seekBar, "modstrength_sh");
                    if (fragment.sending) {
                        PagerCustomFragment page = (PagerCustomFragment) fragment.pagerFragments.get(fragment.selectedPage);
                        ModSmHcNewFragment.sendColorsToDevices(fragment, page.selectedColors, page.selectedIndex);
                    } else {
                        PagerFragment page = (PagerFragment) fragment.pagerFragments.get(fragment.selectedPage);
                        ModSmHcNewFragment.sendModeToDevices(fragment, fragment.selectedPage, page.selectedIndex);
                    }
                    return;
                }
        }
    }
}
