/*
 * Seek bar listener for the SmHc mod screen; mode 0 serves the speed bar and any other value the
 * strength bar. During a drag each change posts message 3 to the refresh handler. On release it
 * copies both bars into speedValue and strengthValue and stores the released bar under its own
 * key. It then resends the current page: color frames from the custom page when modeSelected is
 * true, otherwise mode frames for tabIndex.
 */
package quavatra.qh.com.quavatra.ui.fragment.ble;

import android.widget.SeekBar;

import quavatra.qh.com.quavatra.ui.fragment.hc.pager.PagerCustomFragment;
import quavatra.qh.com.quavatra.ui.fragment.hc.pager.PagerFragment;

public final class ModSmHcSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final int mode;
    public final ModSmHcBleNewFragment fragment;

    private final void startTrackingSpeed(SeekBar seekBar) {}

    private final void startTrackingStrength(SeekBar seekBar) {}

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
        int listenerMode = this.mode;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
        int listenerMode = this.mode;
        ModSmHcBleNewFragment modSmHcBleNewFragment = this.fragment;
        switch (listenerMode) {
            case 0:
                // Speed comes from this bar and strength from seekBar2, so both fields reflect the
                // bars at release time.
                modSmHcBleNewFragment.speedValue = seekBar.getProgress();
                seekBar.getProgress();
                modSmHcBleNewFragment.strengthValue = modSmHcBleNewFragment.binding.seekBar2.getProgress();
                androidx.fragment.app.s.q(seekBar, "mod_speed_sh");
                // modeSelected is set by the page change listener only for the last page, and the
                // casts depend on it. The page at tabIndex must be a PagerCustomFragment when
                // modeSelected is true and a PagerFragment otherwise, or the cast throws.
                if (modSmHcBleNewFragment.modeSelected) {
                    PagerCustomFragment pagerCustomFragment = (PagerCustomFragment) modSmHcBleNewFragment.pagerFragments.get(modSmHcBleNewFragment.tabIndex);
                    ModSmHcBleNewFragment.sendColorFrames(modSmHcBleNewFragment, pagerCustomFragment.selectedColors, pagerCustomFragment.selectedIndex);
                    return;
                } else {
                    PagerFragment pagerFragment2 = (PagerFragment) modSmHcBleNewFragment.pagerFragments.get(modSmHcBleNewFragment.tabIndex);
                    // For a mode page, that page's current selectedIndex is resent under tabIndex,
                    // the same call made on page selection.
                    ModSmHcBleNewFragment.sendModeFrames(modSmHcBleNewFragment, modSmHcBleNewFragment.tabIndex, pagerFragment2.selectedIndex);
                    return;
                }
            default:
                // Strength side: this bar gives strengthValue and seekBar1 gives speedValue,
                // tagged "modstrength_sh". The resend follows the same page rules as mode 0.
                modSmHcBleNewFragment.strengthValue = seekBar.getProgress();
                modSmHcBleNewFragment.speedValue = modSmHcBleNewFragment.binding.seekBar1.getProgress();
                androidx.fragment.app.s.q(seekBar, "modstrength_sh");
                if (modSmHcBleNewFragment.modeSelected) {
                    PagerCustomFragment pagerCustomFragment2 = (PagerCustomFragment) modSmHcBleNewFragment.pagerFragments.get(modSmHcBleNewFragment.tabIndex);
                    ModSmHcBleNewFragment.sendColorFrames(modSmHcBleNewFragment, pagerCustomFragment2.selectedColors, pagerCustomFragment2.selectedIndex);
                    return;
                } else {
                    PagerFragment pagerFragment3 = (PagerFragment) modSmHcBleNewFragment.pagerFragments.get(modSmHcBleNewFragment.tabIndex);
                    ModSmHcBleNewFragment.sendModeFrames(modSmHcBleNewFragment, modSmHcBleNewFragment.tabIndex, pagerFragment3.selectedIndex);
                    return;
                }
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        int listenerMode = this.mode;
        ModSmHcBleNewFragment modSmHcBleNewFragment = this.fragment;
        switch (listenerMode) {
            case 0:
                if (modSmHcBleNewFragment.activity.viewModel.refreshHandler != null) {
                    modSmHcBleNewFragment.activity.viewModel.refreshHandler.sendEmptyMessage(3);
                    return;
                }
                return;
            default:
                if (modSmHcBleNewFragment.activity.viewModel.refreshHandler != null) {
                    modSmHcBleNewFragment.activity.viewModel.refreshHandler.sendEmptyMessage(3);
                    return;
                }
                return;
        }
    }

    public ModSmHcSeekListener(ModSmHcBleNewFragment modSmHcBleNewFragment, int i) {
        this.mode = i;
        this.fragment = modSmHcBleNewFragment;
    }
}
