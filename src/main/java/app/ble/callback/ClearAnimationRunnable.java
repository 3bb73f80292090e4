/*
 * Runnable that clears any running animation on one ImageView. Every mode value, including
 * unlisted ones, does the same thing.
 */
package app.ble.callback;

import android.widget.ImageView;

public final class ClearAnimationRunnable implements Runnable {
    public final int mode;
    public final ImageView view;

    public ClearAnimationRunnable(ImageView imageView, int i) {
        this.mode = i;
        this.view = imageView;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
            case 1:
            default:
                this.view.clearAnimation();
                return;
        }
    }
}
