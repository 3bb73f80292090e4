/*
 * Supplies a rounded-rectangle outline covering the whole button. The corner radius is either
 * scaled from the button's shorter side or fixed.
 */
package ui.shape;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.constraintlayout.utils.widget.MotionButton;

public final class MotionButtonOutlineProvider extends ViewOutlineProvider {
    public final int shape;
    public final MotionButton button;

    public MotionButtonOutlineProvider(MotionButton button, int shape) {
        this.shape = shape;
        this.button = button;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        switch (shape) {
            case 0: {
                final MotionButton button = this.button;
                final int width = button.getWidth();
                final int height = button.getHeight();
                // Radius is the field e times half the shorter side; a 200 by 80 button with e of
                // 0.5 gets a radius of 20.
                outline.setRoundRect(0, 0, width, height, 1.0f * button.e * Math.min(width, height) / 2F);
                break;
            }
            default: {
                final MotionButton button = this.button;
                // Any shape code other than 0 uses the field f directly as the radius.
                outline.setRoundRect(0, 0, button.getWidth(), button.getHeight(), button.f);
                break;
            }
        }
    }
}
