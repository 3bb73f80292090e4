package ui.devicelist;

/**
 * Marker of the pattern list's menu listener (PatternMenuListener); its methods come from the
 * swipe-menu interfaces it also implements.
 */
public interface PatternItemClickListener {
}
