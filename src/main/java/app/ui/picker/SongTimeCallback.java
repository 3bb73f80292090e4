package app.ui.picker;

/**
 * Listener type taken by MySeekBar.setSongTimeCallBack.
 */
public interface SongTimeCallback {
}
