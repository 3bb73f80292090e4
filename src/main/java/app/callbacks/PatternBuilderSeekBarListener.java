/*
 * Keeps the pattern builder's brightness and speed seek bars in step with the screen. For
 * brightness, each progress change and the end of a drag update the header label and then either
 * the background brightness, when the special-colour panel is shown, or the preview avatar, the
 * lock state and the checked pattern items. Progress splits into three ranges, each with its own
 * lock rule: 0 or less, 100 or more, and everything between. The start of a drag clears the lock
 * box and adapter3's checks. The speed bar only rewrites the footer label.
 */
package app.callbacks;

import android.widget.SeekBar;

import quavatra.qh.com.quavatra.ui.activity.PatternBuilderActivity;
import quavatra.ui.adapter.PatternColorsAdapter;
import quavatra.qh.com.techlifepro.R;

/**
 * kind 0 drives the brightness seek bar, and any other kind drives the speed seek bar. Labels show
 * the progress as a percent, for example 40 reads "strength:40%".
 */
public final class PatternBuilderSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * The screen whose binding, colour, preset colours and adapters every callback reads and
     * writes.
     */
    public final PatternBuilderActivity activity;
    /**
     * 0 selects the brightness branch of each callback; any other value takes the default branch.
     */
    public final int kind;

    public PatternBuilderSeekBarListener(PatternBuilderActivity patternBuilderActivity, int i) {
        this.kind = i;
        this.activity = patternBuilderActivity;
    }

    private void ignoreSeekBar(SeekBar seekBar) {}

    public @Override
    void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
        PatternBuilderActivity patternBuilderActivity = this.activity;
        switch (this.kind) {
            case 0:
                // The label reads brightnessSeek rather than the seekBar argument, so it shows
                // that bar's progress.
                patternBuilderActivity.binding.headerText.setText(patternBuilderActivity.getString(R.string.strength) + ":" + patternBuilderActivity.binding.brightnessSeek.getProgress() + "%");
                // In special-colour mode only the background brightness changes. The current
                // colour, lock state and pattern items are left alone.
                if (patternBuilderActivity.isBottomShow) {
                    patternBuilderActivity.backbright = value;
                    patternBuilderActivity.binding.backgroundImage.setBrightness(value);
                } else {
                    // Example: progress 0 with fromUser false changes neither the lock nor the
                    // colour filter, but the avatar brightness below is still set to 0.
                    int progress = seekBar.getProgress();
                    int index = 0;
                    if (progress <= 0) {
                        // A programmatic change to 0 does not lock the colour or paint it black.
                        // Only a change by the user does.
                        if (fromUser) {
                            patternBuilderActivity.binding.avatarImage.setColorFilter(-16777216);
                            patternBuilderActivity.updateLockState(true);
                        }
                    } else if (seekBar.getProgress() >= 100) {
                        // At 100 or more the colour is locked only if it equals one of the preset
                        // colours; with no match the lock state is left as it was. Example:
                        // presets {A, B, C} and color B stop the scan at index 1 and lock.
                        int color = patternBuilderActivity.color;
                        while (true) {
                            int[] presetColors = patternBuilderActivity.colors;
                            if (index >= presetColors.length) {
                                break;
                            }
                            if (color == presetColors[index]) {
                                patternBuilderActivity.updateLockState(true);
                                break;
                            }
                            index++;
                        }
                        patternBuilderActivity.setPreviewColor(patternBuilderActivity.color);
                    } else {
                        // Between 1 and 99 the lock is released, and checkMatchingColor gets the
                        // colour with the current progress.
                        patternBuilderActivity.updateLockState(false);
                        patternBuilderActivity.setPreviewColor(patternBuilderActivity.color);
                        PatternBuilderActivity.checkMatchingColor(patternBuilderActivity, patternBuilderActivity.color, seekBar.getProgress());
                    }
                    // Every non-background branch reaches this line, so the avatar brightness
                    // follows the bar in all three ranges.
                    patternBuilderActivity.binding.avatarImage.setBrightness(seekBar.getProgress());
                    PatternColorsAdapter patternColorsAdapter = patternBuilderActivity.patternAdapter;
                    // Without a pattern adapter, nothing further is updated.
                    if (patternColorsAdapter != null) {
                        // The third argument is -1 here, while applyColor passes 0.
                        patternColorsAdapter.updateCheckedItems(patternBuilderActivity.color, value, -1);
                        return;
                    }
                    return;
                }
                return;
            default:
                // Speed only changes the footer label; nothing is sent or stored here.
                patternBuilderActivity.binding.footerText.setText(patternBuilderActivity.getString(R.string.Speed) + ":" + patternBuilderActivity.binding.speedSeek.getProgress() + "%");
                return;
        }
    }

    public @Override
    void onStartTrackingTouch(SeekBar seekBar) {
        switch (this.kind) {
            case 0:
                // Clearing the lock box and adapter3's checks at the start of a brightness drag
                // lets the progress callbacks that follow set the lock again from scratch.
                PatternBuilderActivity patternBuilderActivity = this.activity;
                patternBuilderActivity.binding.lockCheckBox.setChecked(false);
                patternBuilderActivity.adapter3.clearChecks();
                return;
            default:
        }
    }

    /**
     * Repeats the brightness rules from onProgressChanged with no fromUser test, because the end
     * of a drag always comes from the user. So a drag that ends at 0 always locks and paints
     * black.
     */
    public @Override
    void onStopTrackingTouch(SeekBar seekBar) {
        PatternBuilderActivity patternBuilderActivity = this.activity;
        int index = 0;
        switch (this.kind) {
            case 0:
                patternBuilderActivity.binding.headerText.setText(patternBuilderActivity.getString(R.string.strength) + ":" + patternBuilderActivity.binding.brightnessSeek.getProgress() + "%");
                if (patternBuilderActivity.isBottomShow) {
                    // The background path returns here, leaving the avatar, lock and pattern items
                    // as they were.
                    patternBuilderActivity.backbright = seekBar.getProgress();
                    patternBuilderActivity.binding.backgroundImage.setBrightness(seekBar.getProgress());
                    return;
                }
                if (seekBar.getProgress() <= 0) {
                    patternBuilderActivity.binding.avatarImage.setColorFilter(-16777216);
                    patternBuilderActivity.updateLockState(true);
                } else if (seekBar.getProgress() >= 100) {
                    int color = patternBuilderActivity.color;
                    while (true) {
                        int[] presetColors = patternBuilderActivity.colors;
                        if (index >= presetColors.length) {
                            break;
                        }
                        if (color == presetColors[index]) {
                            patternBuilderActivity.updateLockState(true);
                            break;
                        }
                        index++;
                    }
                    patternBuilderActivity.setPreviewColor(patternBuilderActivity.color);
                } else {
                    patternBuilderActivity.updateLockState(false);
                    patternBuilderActivity.setPreviewColor(patternBuilderActivity.color);
                    PatternBuilderActivity.checkMatchingColor(patternBuilderActivity, patternBuilderActivity.color, seekBar.getProgress());
                }
                // As in onProgressChanged, the avatar brightness is applied after the lock rules
                // in every non-background range.
                patternBuilderActivity.binding.avatarImage.setBrightness(seekBar.getProgress());
                PatternColorsAdapter patternColorsAdapter = patternBuilderActivity.patternAdapter;
                if (patternColorsAdapter != null) {
                    // This passes the bar's progress where onProgressChanged passes value; both
                    // are the same bar's progress.
                    patternColorsAdapter.updateCheckedItems(patternBuilderActivity.color, seekBar.getProgress(), -1);
                    return;
                }
                return;
            default:
                // The same label update as during the drag, so the footer matches the final speed.
                patternBuilderActivity.binding.footerText.setText(patternBuilderActivity.getString(R.string.Speed) + ":" + patternBuilderActivity.binding.speedSeek.getProgress() + "%");
                return;
        }
    }
}
