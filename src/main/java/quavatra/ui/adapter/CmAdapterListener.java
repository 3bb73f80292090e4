/*
 * Marker type held by CmAdapter; CmClickListener casts it to DispatchListener.
 */
package quavatra.ui.adapter;

public interface CmAdapterListener {}
