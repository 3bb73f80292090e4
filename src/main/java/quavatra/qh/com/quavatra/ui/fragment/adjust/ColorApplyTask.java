/*
 * Runnable that turns a stored color into a MyColor using the fragment's current brightness bar.
 * It then passes that color, the temperature bar's value and the persist flag to
 * AdjustFragment.sendColorToDevice.
 */
package quavatra.qh.com.quavatra.ui.fragment.adjust;

import quavatra.qh.com.quavatra.bean.MyColor;

/**
 * Sends the picked color with the current brightness and color temperature
 */
public final class ColorApplyTask implements Runnable {
    public final AdjustCallbacks owner;
    public final int colorValue;
    public final boolean persist;

    public ColorApplyTask(AdjustCallbacks callbacks, int color, boolean save) {
        this.owner = callbacks;
        this.colorValue = color;
        this.persist = save;
    }

    @Override
    public final void run() {
        int brightness = owner.fragment.proSeekBar.getProgress();
        // Brightness is floored at 1, so a bar resting at 0 still sends brightness 1.
        if (brightness <= 0) {
            brightness = 1;
        }
        // Both byte fields are fixed at 0, and the boolean passed next is always false.
        MyColor colorValues = new MyColor(colorValue, (byte)0, (byte)0, brightness);
        AdjustFragment.sendColorToDevice(owner.fragment, colorValues, false,
                owner.fragment.tempSeekBar.getProgress(), persist);
    }
}
