package app.circularreveal;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * A view that supports a circular reveal effect.
 */
public interface CircularRevealView {

    /**
     * Sets the overlay {@link android.graphics.drawable.Drawable} used for the circular reveal effect.
     *
     * @param drawable the overlay {@link android.graphics.drawable.Drawable}
     */
    void setCircularRevealOverlayDrawable(Drawable drawable);

    /**
     * Sets the color of the scrim used for the circular reveal effect.
     *
     * @param color the scrim color
     */
    void setCircularRevealScrimColor(int color);

    /**
     * @return the scrim color
     */
    int getCircularRevealScrimColor();

    /**
     * @return the current reveal info
     */
    RevealInfo getRevealInfo();

    /**
     * @param info the new reveal info
     */
    void setRevealInfo(RevealInfo info);

    /**
     * @return {@code true} if this View is considered opaque for the reveal
     */
    boolean isRevealOpaque();

    /**
     * Draws the circular reveal effect onto the given {@link android.graphics.Canvas}.
     */
    void drawCircularReveal(Canvas canvas);

    /**
     * Builds the cache used for the circular reveal effect.
     */
    void buildCircularRevealCache();

    /**
     * Destroys the cache used for the circular reveal effect.
     */
    void destroyCircularRevealCache();

}
