package app.widget;

/**
 * Listener of the letter bar (DLSideBar). The bar casts it to DispatchListener to reach
 * AreaSelectActivity, so it declares nothing.
 */
public interface OnTouchingLetterChangedListener {
}
