/*
 * Empty marker interface; DialogSelectAdapter types its click listener with it and casts that
 * listener to ChooseModHost on use.
 */
package quavatra.ui.adapter;

public interface DialogMarker {
}
