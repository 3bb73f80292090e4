/*
 * Seek bar listener for the mod screen, whose mode picks the bar it serves: 0 for the speed bar, 1
 * for the strength bar, anything else for a bar that feeds both values. While dragging, each
 * change posts message 3 to the refresh handler. On release it updates the fragment's speed and
 * strength, saves the released bar's progress, and resends the mod command for the wheel's current
 * item.
 */
package quavatra.qh.com.quavatra.ui.fragment.ble;

import android.widget.SeekBar;

import util.PrefsUtil;

public final class ModSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int mode;
    public final ModBleFragment fragment;

    private final void startTrackingSpeed(SeekBar seekBar) {}

    private final void startTrackingStrength(SeekBar seekBar) {}

    private final void startTrackingOther(SeekBar seekBar) {}

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
        int listenerMode = this.mode;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
        int listenerMode = this.mode;
        ModBleFragment modBleFragment = this.fragment;
        switch (listenerMode) {
            case 0:
                // Mode 0 takes speed from this bar and strength from seekBar2, then saves this
                // bar's progress under the key "modstrength" as written.
                modBleFragment.modSpeed = seekBar.getProgress();
                seekBar.getProgress();
                int currentItem = modBleFragment.binding.wheelView.getCurrentItem();
                modBleFragment.modStrength = modBleFragment.binding.seekBar2.getProgress();
                PrefsUtil.saveValue(seekBar.getProgress(), "modstrength");
                seekBar.getProgress();
                modBleFragment.getClass();
                ModBleFragment.sendModCommand(modBleFragment, currentItem, modBleFragment.modSpeed, modBleFragment.modStrength);
                return;
            case 1:
                // Mode 1 mirrors mode 0: strength comes from this bar, speed from seekBar1, and
                // this bar's progress is saved under "mod_speed".
                modBleFragment.modStrength = seekBar.getProgress();
                int currentItem2 = modBleFragment.binding.wheelView.getCurrentItem();
                modBleFragment.modSpeed = modBleFragment.binding.seekBar1.getProgress();
                PrefsUtil.saveValue(seekBar.getProgress(), "mod_speed");
                modBleFragment.getClass();
                ModBleFragment.sendModCommand(modBleFragment, currentItem2, modBleFragment.modSpeed, modBleFragment.modStrength);
                return;
            default:
                modBleFragment.getClass();
                // The single progress value is sent as both speed and strength, and neither the
                // fragment fields nor prefs are updated.
                ModBleFragment.sendModCommand(modBleFragment, modBleFragment.binding.wheelView.getCurrentItem(), seekBar.getProgress(), seekBar.getProgress());
                return;
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        int listenerMode = this.mode;
        ModBleFragment modBleFragment = this.fragment;
        switch (listenerMode) {
            case 0:
                if (modBleFragment.activity.viewModel.refreshHandler != null) {
                    modBleFragment.activity.viewModel.refreshHandler.sendEmptyMessage(3);
                    return;
                }
                return;
            case 1:
                if (modBleFragment.activity.viewModel.refreshHandler != null) {
                    modBleFragment.activity.viewModel.refreshHandler.sendEmptyMessage(3);
                    return;
                }
                return;
            default:
                if (modBleFragment.activity.viewModel.refreshHandler != null) {
                    modBleFragment.activity.viewModel.refreshHandler.sendEmptyMessage(3);
                    return;
                }
                return;
        }
    }

    public ModSeekBarListener(ModBleFragment modBleFragment, int i) {
        this.mode = i;
        this.fragment = modBleFragment;
    }
}
