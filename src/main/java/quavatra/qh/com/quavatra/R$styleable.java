/*
 * Constant tables that map custom view attributes to resource ids, for reading styled attributes.
 * Each int[] lists attribute resource ids in ascending order. Each matching `Name_attr` int is an
 * index into that array. Code reading a view's attributes passes the array to
 * obtainStyledAttributes and reads the returned TypedArray at those indices. For example,
 * CircleProgressbar_tringColor = 1 reads the second id in CircleProgressbar. Reordering an array
 * without renumbering its index constants would make every read return a different attribute.
 */
package quavatra.qh.com.quavatra;

public final class R$styleable {
    /**
     * The private constructor blocks instantiation, so the class only serves as a holder for
     * static constants.
     */
    private R$styleable() {
    }

    /**
     * Four ids, read through indices 0 to 3 below.
     */
    public static final int[] CircleProgressbar = {2130969635, 2130969644, 2130969645, 2130969647};
    public static final int CircleProgressbar_tradius = 0;
    public static final int CircleProgressbar_tringColor = 1;
    public static final int CircleProgressbar_tstrokeWidth = 2;
    public static final int CircleProgressbar_ttextColor = 3;
    /**
     * Ten ids. The ten index constants below run from 0 to 9 in the same order as this array.
     */
    public static final int[] DLSideBar = {2130968900, 2130968901, 2130968902, 2130968903, 2130968904, 2130969402, 2130969403, 2130969404, 2130969405, 2130969406};
    public static final int DLSideBar_dialogTextBackground = 0;
    public static final int DLSideBar_dialogTextBackgroundHeight = 1;
    public static final int DLSideBar_dialogTextBackgroundWidth = 2;
    public static final int DLSideBar_dialogTextColor = 3;
    public static final int DLSideBar_dialogTextSize = 4;
    public static final int DLSideBar_sideBackground = 5;
    public static final int DLSideBar_sideTextArray = 6;
    public static final int DLSideBar_sideTextColor = 7;
    public static final int DLSideBar_sideTextSelectColor = 8;
    public static final int DLSideBar_sideTextSize = 9;
    /**
     * Three ids, indices 0 to 2.
     */
    public static final int[] MdStyleProgress = {2130969325, 2130969326, 2130969335};
    public static final int MdStyleProgress_progress_color = 0;
    public static final int MdStyleProgress_progress_width = 1;
    public static final int MdStyleProgress_radius = 2;
    /**
     * Four ids, indices 0 to 3.
     */
    public static final int[] MyView = {2130969270, 2130969271, 2130969272, 2130969273};
    public static final int MyView_myheight = 0;
    public static final int MyView_myoffsetcenter = 1;
    public static final int MyView_myprogress = 2;
    public static final int MyView_mywidth = 3;
    /**
     * Ten ids, indices 0 to 9. An index of 10 or more would fall outside the TypedArray built from
     * this array.
     */
    public static final int[] RadarScanView = {2130968781, 2130968783, 2130968830, 2130969073, 2130969074, 2130969290, 2130969291, 2130969333, 2130969351, 2130969548};
    public static final int RadarScanView_circleColor = 0;
    public static final int RadarScanView_circleWidth = 1;
    public static final int RadarScanView_commonSpeed = 2;
    public static final int RadarScanView_innerRingAlpha = 3;
    public static final int RadarScanView_innerRingWidth = 4;
    public static final int RadarScanView_outerRingAlpha = 5;
    public static final int RadarScanView_outerRingWidth = 6;
    public static final int RadarScanView_radarColor = 7;
    public static final int RadarScanView_ringSpeed = 8;
    public static final int RadarScanView_tailColor = 9;
    /**
     * Fourteen ids, indices 0 to 13. RingColorPicker_tint = 13 is the last slot.
     */
    public static final int[] RingColorPicker = {2130968623, 2130968745, 2130968753, 2130968820, 2130968875, 2130969079, 2130969080, 2130969208, 2130969209, 2130969210, 2130969352, 2130969420, 2130969426, 2130969610};
    public static final int RingColorPicker_angle = 0;
    public static final int RingColorPicker_centerImageAlpha = 1;
    public static final int RingColorPicker_checked = 2;
    public static final int RingColorPicker_colorPickerStyle = 3;
    public static final int RingColorPicker_currentColor = 4;
    public static final int RingColorPicker_isMarkAutoColor = 5;
    public static final int RingColorPicker_isMarkStroke = 6;
    public static final int RingColorPicker_markBackground = 7;
    public static final int RingColorPicker_markStrokeColor = 8;
    public static final int RingColorPicker_markStrokeWidth = 9;
    public static final int RingColorPicker_ringWidth = 10;
    public static final int RingColorPicker_spreadAlpha = 11;
    public static final int RingColorPicker_srcCompat = 12;
    public static final int RingColorPicker_tint = 13;
    /**
     * A single id, so Roundimage_isBorder is the only valid index, 0.
     */
    public static final int[] Roundimage = {2130969077};
    public static final int Roundimage_isBorder = 0;
    /**
     * Sixteen ids, indices 0 to 15. The last one, scroll_visible_item_count, reads the sixteenth
     * entry.
     */
    public static final int[] WheelPicker = {2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380};
    public static final int WheelPicker_scroll_atmospheric = 0;
    public static final int WheelPicker_scroll_background_color = 1;
    public static final int WheelPicker_scroll_data = 2;
    public static final int WheelPicker_scroll_indicator = 3;
    public static final int WheelPicker_scroll_indicator_color = 4;
    public static final int WheelPicker_scroll_indicator_size = 5;
    public static final int WheelPicker_scroll_item_align = 6;
    public static final int WheelPicker_scroll_item_space = 7;
    public static final int WheelPicker_scroll_item_text_color = 8;
    public static final int WheelPicker_scroll_item_text_size = 9;
    public static final int WheelPicker_scroll_maximum_width_text = 10;
    public static final int WheelPicker_scroll_maximum_width_text_position = 11;
    public static final int WheelPicker_scroll_selected_item_background = 12;
    public static final int WheelPicker_scroll_selected_item_position = 13;
    public static final int WheelPicker_scroll_selected_item_text_color = 14;
    public static final int WheelPicker_scroll_visible_item_count = 15;
    /**
     * Ten ids, indices 0 to 9.
     */
    public static final int[] WheelView = {2130969011, 2130969665, 2130969666, 2130969667, 2130969668, 2130969669, 2130969670, 2130969671, 2130969672, 2130969673};
    public static final int WheelView_gravityCoefficient = 0;
    public static final int WheelView_wheelDividerColor = 1;
    public static final int WheelView_wheelDividerSize = 2;
    public static final int WheelView_wheelGravity = 3;
    public static final int WheelView_wheelItemCount = 4;
    public static final int WheelView_wheelItemSize = 5;
    public static final int WheelView_wheelOrientation = 6;
    public static final int WheelView_wheelTextColor = 7;
    public static final int WheelView_wheelTextColorCenter = 8;
    public static final int WheelView_wheelTextSize = 9;
    /**
     * Eleven ids, indices 0 to 10.
     */
    public static final int[] XCRoundProgressBar = {2130969075, 2130969231, 2130969322, 2130969356, 2130969358, 2130969359, 2130969510, 2130969581, 2130969587, 2130969594, 2130969603};
    public static final int XCRoundProgressBar_innerRoundColor = 0;
    public static final int XCRoundProgressBar_max = 1;
    public static final int XCRoundProgressBar_progress = 2;
    public static final int XCRoundProgressBar_roundColor = 3;
    public static final int XCRoundProgressBar_roundProgressColor = 4;
    public static final int XCRoundProgressBar_roundWidth = 5;
    public static final int XCRoundProgressBar_style = 6;
    public static final int XCRoundProgressBar_textColor = 7;
    public static final int XCRoundProgressBar_textIsDisplayable = 8;
    public static final int XCRoundProgressBar_textSize = 9;
    public static final int XCRoundProgressBar_thumb = 10;
    /**
     * Three ids, indices 0 to 2. This table uses a lowercase name, unlike the others.
     */
    public static final int[] color_picker = {2130968746, 2130968747, 2130968784};
    public static final int color_picker_center_color = 0;
    public static final int color_picker_center_radius = 1;
    public static final int color_picker_circle_radius = 2;
}
