/*
 * Turns seek bar movement in the adjust fragment into color, warm/cool and dim commands, with one
 * instance per slider and mode choosing the branch. onProgressChanged sends on each move, and most
 * modes act only when b is true. onStopTrackingTouch repeats the send with the final progress. The
 * warm/cool modes share wwValue, lastValue and maxBrightness with AdjustCallbacks, so a split set
 * by a preset or position is rescaled here. Brightness values below 3 are raised to 3 throughout,
 * and mode 5 also floors its warm level at 9.
 */
package quavatra.com.quavatra.ui.fragment.smble;

import android.os.Handler;
import android.view.View;
import android.widget.SeekBar;

import java.util.ConcurrentModificationException;

import quavatra.qh.com.quavatra.bean.MyColor;

/**
 * Seek bar listener shared by the adjust fragment's sliders; {@code mode} tells which slider it serves.
 */
public final class AdjustSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final AdjustSMbleFragment fragment;
    public final int mode;

    public AdjustSeekBarListener(AdjustSMbleFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    /**
     * Each numbered case returns, so code after the switch runs only for modes outside 0 to 5.
     */
    @Override public final void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        switch (this.mode) {
            case 0 :
                final AdjustSMbleFragment fragment = this.fragment;
                // The moved value i fills the sendColor slot that the other branches fill from
                // tempSeekBar, while brightness comes from proSeekBar.
                if(b) {
                    if(fragment.controlActivity.viewModel.mediaPlayer != null && fragment.controlActivity.viewModel.mediaPlayer.isPlaying())
                        fragment.controlActivity.viewModel.powerOn = false;
                    AdjustSMbleFragment.sendColor(fragment, new MyColor(fragment.currentColor, (byte) 0, (byte) 0, fragment.proSeekBar.getProgress()), false, i, true);
                }
                return;
            case 1 :
                // Runs on every change, not only when b is true. Progress 50 gives 127 and 1 gives
                // 3, matching the four-channel branch of AdjustCallbacks but with false as the
                // last argument.
                final int n2 = (int) (seekBar.getProgress() * 2.55f);
                int n4;
                if (n2 > 3) {
                    n4 = n2;
                } else {
                    n4 = 3;
                }
                final MyColor color = new MyColor(0, (byte) (n4 & 0xFF), (byte) 0, seekBar.getProgress());
                AdjustSMbleFragment.sendColor(this.fragment, color, true, 100, false);
                return;
            case 2 :
                final AdjustSMbleFragment fragment1 = this.fragment;
                // Unless rgbAdapterUnused has item 0 or 1 selected, the split is reread from
                // wwWheelView: its color becomes the cool level and 255 minus it the warm level.
                if (fragment1.rgbAdapterUnused.getSelectedIndex() != 0 && fragment1.rgbAdapterUnused.getSelectedIndex() != 1) {
                    fragment1.lastValue = fragment1.wwWheelView.getColor();
                    fragment1.wwValue = 255 - fragment1.lastValue;
                    fragment1.rgbAdapterUnused.clearSelection();
                }
                if (b) {
                    int n5 = 3;
                    if (seekBar.getProgress() > 3) {
                        n5 = seekBar.getProgress();
                    }
                    // Stored so that onPositionChanged scales by the same value. With wwValue 255,
                    // lastValue 0 and progress 60, this sends 153, 0 and 60.
                    fragment1.maxBrightness = n5;
                    if(fragment1.controlActivity.viewModel.refreshHandler != null)
                        fragment1.controlActivity.viewModel.refreshHandler.sendEmptyMessage(2);
                    fragment1.controlActivity.viewModel.setWarmCoolLevels(fragment1.wwValue * n5 / 100, fragment1.lastValue * n5 / 100, n5, false);
                }
                return;
            case 3 :
                final AdjustSMbleFragment fragment2 = this.fragment;
                if (b) {
                    // This slider sets the cool level directly, and wwLevelSeekBar supplies the
                    // warm one; mode 4 is the mirror case.
                    fragment2.lastValue = i;
                    fragment2.wwValue = fragment2.wwLevelSeekBar.getProgress();
                    fragment2.controlActivity.viewModel.setWarmCoolLevels(fragment2.wwValue, fragment2.lastValue, 100, true);
                    fragment2.wwText.setText("" + fragment2.wwValue);
                    fragment2.cwText.setText("" + fragment2.lastValue);
                }
                return;
            case 4 :
                final AdjustSMbleFragment fragment3 = this.fragment;
                if (b) {
                    fragment3.wwValue = i;
                    fragment3.lastValue = fragment3.cwSeekBar.getProgress();
                    fragment3.controlActivity.viewModel.setWarmCoolLevels(fragment3.wwValue, fragment3.lastValue, 100, true);
                    fragment3.wwText.setText("" + fragment3.wwValue);
                    fragment3.cwText.setText("" + fragment3.lastValue);
                }
                return;
            case 5 :
                int n6 = 3;
                if (i > 3) {
                    n6 = i;
                }
                // Progress 80 gives 204 with brightness 80; progress 2 gives 5, raised to 9, with
                // brightness 3.
                int n7 = (int) (i * 255.0 / 100.0);
                final AdjustSMbleFragment fragment4 = this.fragment;
                fragment4.pendingMode = n7;
                if (n7 <= 9) {
                    n7 = 9;
                }
                fragment4.pendingMode = n7;
                fragment4.controlActivity.viewModel.setWarmCoolLevels(n7, 0, n6, false);
                return;
        }

        // Only modes outside 0 to 5 reach here. On way 4 this turns on the ring picker if it is
        // off and posts message 3 before dimming.
        final AdjustSMbleFragment fragment = this.fragment;
        if(b) {
            if (fragment.controlActivity.way == 4 && !fragment.ringColorPicker.checked)
                fragment.ringColorPicker.setChecked(true);
            final Handler refreshHandler = fragment.controlActivity.viewModel.refreshHandler;
            if(refreshHandler != null)
                refreshHandler.sendEmptyMessage(3);
            if (i <= 3)
                i = 3;
            // With the light item selected, brightness is sent as a scaled color; otherwise it
            // goes to setDimLevel. A ConcurrentModificationException drops this one update.
            try {
                if (fragment.presetAdapter.isLightSelected())
                    AdjustSMbleFragment.sendColor(fragment, new MyColor(0, (byte) ((int) (i * 2.55f) & 0xFF), (byte) 0, i), true, fragment.tempSeekBar.getProgress(), false);
                else
                    fragment.controlActivity.viewModel.setDimLevel(i);
            } catch (ConcurrentModificationException e) {
            }
        }
    }

    @Override public final void onStartTrackingTouch(SeekBar seekBar) {
        // Only modes 3 and 4 do anything here, hiding wwPgLayout while the user drags.
        switch (this.mode) {
            case 0 :
                break;
            case 1 :         return;
            case 2 :
                break;
            case 3 :
                this.fragment.wwPgLayout.setVisibility(View.INVISIBLE);
                break;
            case 4 :
                this.fragment.wwPgLayout.setVisibility(View.INVISIBLE);
                return;
            case 5 :         return;
            default :        return;
        }
    }

    @Override public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (this.mode) {
            // Sends the final position with the same arguments used during the drag; b is not
            // checked on lift.
            case 0 :    final AdjustSMbleFragment fragment = this.fragment;
                if(fragment.controlActivity.viewModel.mediaPlayer != null && fragment.controlActivity.viewModel.mediaPlayer.isPlaying())
                    fragment.controlActivity.viewModel.powerOn = false;
                AdjustSMbleFragment.sendColor(fragment, new MyColor(fragment.currentColor, (byte) 0, (byte) 0, fragment.proSeekBar.getProgress()), false, seekBar.getProgress(), true);
                return;
            case 1 :           final int n2 = (int) (seekBar.getProgress() * 2.55f);
                int n4;
                if (n2 > 3) {
                    n4 = n2;
                } else {
                    n4 = 3;
                }
                final MyColor color = new MyColor(0, (byte) (n4 & 0xFF), (byte) 0, seekBar.getProgress());
                AdjustSMbleFragment.sendColor(this.fragment, color, true, 100, false);
                return;
            case 2 :         final AdjustSMbleFragment fragment1 = this.fragment;
                if (fragment1.rgbAdapterUnused.getSelectedIndex() != 0 && fragment1.rgbAdapterUnused.getSelectedIndex() != 1) {
                    fragment1.lastValue = fragment1.wwWheelView.getColor();
                    fragment1.wwValue = 255 - fragment1.lastValue;
                    fragment1.rgbAdapterUnused.clearSelection();
                }
                final int n5 = seekBar.getProgress();
                int n6;
                if (n5 > 3) {
                    n6 = seekBar.getProgress();
                } else {
                    n6 = 3;
                }
                fragment1.maxBrightness = n6;
                if(fragment1.controlActivity.viewModel.refreshHandler != null)
                    fragment1.controlActivity.viewModel.refreshHandler.sendEmptyMessage(2);
                fragment1.controlActivity.viewModel.setWarmCoolLevels(fragment1.wwValue * n6 / 100, fragment1.lastValue * n6 / 100, n6, false);
                return;
            // Unlike the drag path, modes 3 and 4 leave the labels untouched when the finger
            // lifts.
            case 3 :          final int n3 = seekBar.getProgress();
                final AdjustSMbleFragment fragment2 = this.fragment;
                    fragment2.lastValue = n3;
                    fragment2.wwValue = fragment2.wwLevelSeekBar.getProgress();
                    fragment2.controlActivity.viewModel.setWarmCoolLevels(fragment2.wwValue, fragment2.lastValue, 100, true);
                return;
            case 4 :         final int n10 = seekBar.getProgress();
                final AdjustSMbleFragment fragment3 = this.fragment;
                    fragment3.wwValue = n10;
                    fragment3.lastValue = fragment3.cwSeekBar.getProgress();
                    fragment3.controlActivity.viewModel.setWarmCoolLevels(fragment3.wwValue, fragment3.lastValue, 100, true);
                return;
            case 5 :         final int n11 = seekBar.getProgress();
                int n12 = n11;
                if (n11 <= 3) {
                    n12 = 3;
                }
                final int n7 = (int) (seekBar.getProgress() * 255.0 / 100.0);
                final AdjustSMbleFragment fragment4 = this.fragment;
                fragment4.pendingMode = n7;
                int pendingMode = fragment4.pendingMode;
                if (pendingMode <= 9) {
                    pendingMode = 9;
                }
                fragment4.pendingMode = pendingMode;
                // Same clamps as the drag path, but the last argument is true here instead of
                // false.
                fragment4.controlActivity.viewModel.setWarmCoolLevels(pendingMode, 0, n12, true);
                return;
            default:
                // Repeats the dim or light-color send with the final progress, without touching
                // the ring picker or posting message 3.
                final AdjustSMbleFragment fragments = this.fragment;
                    final int n8 = seekBar.getProgress();
                    int n9;
                    if (n8 > 3) {
                        n9 = n8;
                    } else {
                        n9 = 3;
                    }
                    try {
                        if (fragments.presetAdapter.isLightSelected())
                            AdjustSMbleFragment.sendColor(fragments, new MyColor(0, (byte) ((int) (n9 * 2.55f) & 0xFF), (byte) 0, n9), true, fragments.tempSeekBar.getProgress(), false);
                        else
                            fragments.controlActivity.viewModel.setDimLevel(n9);
                    } catch (ConcurrentModificationException e) {
                    }
                return;
        }
    }
}
