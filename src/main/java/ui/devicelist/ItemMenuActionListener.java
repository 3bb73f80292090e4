package ui.devicelist;

/**
 * Marker of the pattern list's mode-check listener (PatternAdapter.modeCheckListener), which is a
 * PatternMenuListener.
 */
public interface ItemMenuActionListener {
}
