/*
 * Outlines the stored view rather than the view passed in. Shape codes 0 and 1 treat it as an
 * ImageFilterButton with a scaled or a fixed corner radius; any other code treats it as a Chip.
 * The cast throws if the stored view is not of the matching type.
 */
package ui.shape;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.constraintlayout.utils.widget.ImageFilterButton;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;

public final class ShapeOutlineProvider extends ViewOutlineProvider {
    public final int shape;
    public final View view;

    public ShapeOutlineProvider(int shape, View view) {
        this.shape = shape;
        this.view = view;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        switch (shape) {
            case 0: {
                final ImageFilterButton button = (ImageFilterButton) this.view;
                final int width = button.getWidth();
                final int height = button.getHeight();
                // Same scaling as the motion button outline, using g: g times half the shorter
                // side.
                outline.setRoundRect(0, 0, width, height, 1.0f * button.g * Math.min(width, height) / 2F);
                break;
            }
            case 1: {
                final ImageFilterButton button = (ImageFilterButton) this.view;
                outline.setRoundRect(0, 0, button.getWidth(), button.getHeight(), button.h);
                break;
            }
            default: {
                final Chip chip = (Chip) this.view;
                final ChipDrawable ch = chip.f;
                if (ch != null) ch.getOutline(outline);
                else outline.setAlpha(0f);
                break;
            }
        }
    }
}
