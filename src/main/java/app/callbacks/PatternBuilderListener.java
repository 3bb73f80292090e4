/*
 * Carries colour choices from the pattern builder's lists and picker into the activity's current
 * colour and its views. onSelect with kind 0 copies a colour from adapter2, sets its white channel
 * and applies it. Any other kind applies the chosen adapter3 colour as it is. applyColor pushes a
 * picked colour and brightness into the preview. It also updates the background when the bottom
 * panel is showing, and the check marks of adapter3 and the pattern adapter.
 */
package app.callbacks;

import android.view.View;

import quavatra.qh.com.quavatra.bean.ColorBean;
import quavatra.qh.com.quavatra.ui.activity.PatternBuilderActivity;
import quavatra.ui.adapter.ColorsAdapter;
import quavatra.ui.adapter.PatternColorsAdapter;
import quavatra.ui.adapter.ColorSelectListener;
import app.ui.picker.ColorChangedListener;
import quavatra.ui.adapter.ItemCallback;
import quavatra.ui.adapter.PatternColorsListener;

public final class PatternBuilderListener implements ColorSelectListener, ColorChangedListener, ItemCallback, PatternColorsListener {
    public final PatternBuilderActivity activity;
    public final int kind;

    public @Override
    void onSelect(int position) {
        PatternBuilderActivity patternBuilderActivity = this.activity;
        switch (this.kind) {
            case 0:
                // Checks in adapter3 are cleared first, so only the adapter2 pick appears
                // selected.
                patternBuilderActivity.adapter3.clearChecks();
                ColorsAdapter sourceAdapter = patternBuilderActivity.adapter2;
                // A field-by-field copy is applied, so the W changes below do not alter the bean
                // held by adapter2.
                ColorBean clone = new ColorBean();
                clone.color = sourceAdapter.colors.get(position).color;
                clone.islock = sourceAdapter.colors.get(position).islock;
                clone.brightness = sourceAdapter.colors.get(position).brightness;
                clone.isCheck = sourceAdapter.colors.get(position).isCheck;
                clone.isFave = sourceAdapter.colors.get(position).isFave;
                clone.W = sourceAdapter.colors.get(position).W;
                clone.tag = sourceAdapter.colors.get(position).tag;
                if(patternBuilderActivity.way == 14){
                   ColorsAdapter mainColorsAdapter = patternBuilderActivity.adapter2;
                    // in mode 14 the white channel is only on for the seventh slot
                    int selection = 0;
                    for(int i=0;i<mainColorsAdapter.colors.size();i++){
                        if(mainColorsAdapter.colors.get(i).isCheck){
                            selection = i;
                            break;
                        }
                    }
                    if(selection==6){
                        patternBuilderActivity.currentColor.W=255;
                        clone.W = 255;
                    }else{
                        patternBuilderActivity.currentColor.W=0;
                        clone.W=0;

                    }
                }else{
                    // Outside way 14 the white channel is always cleared, on both the current
                    // colour and the copy.
                    patternBuilderActivity.currentColor.W=0;
                    clone.W=0;
                }
                PatternBuilderActivity.applyColorBean(patternBuilderActivity, clone);
                return;
            default:
                ColorBean selectedColor = patternBuilderActivity.adapter3.colors.get(position);
                // This bean is the adapter's own object, not a copy.
                PatternBuilderActivity.applyColorBean(patternBuilderActivity, selectedColor);
                return;
        }
    }

    public PatternBuilderListener(PatternBuilderActivity patternBuilderActivity, int i) {
        this.kind = i;
        this.activity = patternBuilderActivity;
    }

    public void applyColor(int index, int brightness) {
        PatternBuilderActivity patternBuilderActivity = this.activity;
        // A pick also becomes the background colour and brightness only while the bottom panel is
        // showing.
        if (patternBuilderActivity.isBottomShow) {
            patternBuilderActivity.backcolor = index;
            patternBuilderActivity.backbright = brightness;
            patternBuilderActivity.binding.backgroundImage.setColorFilter(index);
            patternBuilderActivity.binding.backgroundImage.setBrightness(brightness);
        }
        // index is used as the colour value itself. The lock box is reset to unchecked and shown,
        // the colour image hidden and the brightness bar enabled.
        patternBuilderActivity.color = index;
        patternBuilderActivity.binding.avatarImage.setColorFilter(index);
        patternBuilderActivity.binding.brightnessSeek.setProgress(brightness);
        patternBuilderActivity.binding.lockCheckBox.setChecked(false);
        patternBuilderActivity.binding.lockCheckBox.setVisibility(View.VISIBLE);
        patternBuilderActivity.binding.colorImage.setVisibility(View.GONE);
        patternBuilderActivity.binding.brightnessSeek.setEnabled(true);
        ColorsAdapter colorsAdapter = patternBuilderActivity.adapter3;
        // Each adapter is updated only when it is not null. adapter3 is cleared first, then the
        // entry matching index and brightness is checked.
        if (colorsAdapter != null) {
            colorsAdapter.clearChecks();
            PatternBuilderActivity.checkMatchingColor(patternBuilderActivity, index, brightness);
        }
        PatternColorsAdapter patternColorsAdapter = patternBuilderActivity.patternAdapter;
        if (patternColorsAdapter != null) {
            patternColorsAdapter.updateCheckedItems(index, brightness, 0);
        }
    }
}
