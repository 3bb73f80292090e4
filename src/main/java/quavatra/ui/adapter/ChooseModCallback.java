/*
 * Marker type held by ChooseModAdapter; clicks cast it to ChooseModHost.
 */
package quavatra.ui.adapter;

public interface ChooseModCallback {}
