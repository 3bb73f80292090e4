/*
 * Integer codes from 0 to 12, one per constant, held as public static finals on a class with no
 * state or methods so callers can compare or switch on plain int values.
 */
package quavatra.qh.com.quavatra.ui.activity.viewmodel;

public class LightType {
    public static final int ZERO = 0;
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TOW = 2;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_FOUR = 4;
    public static final int TYPE_FIVE = 5;
    public static final int TYPE_SIX = 6;
    public static final int TYPE_SEVEN = 7;
    public static final int TYPE_EIGHT = 8;
    public static final int TYPE_NINE = 9;
    public static final int TYPE_TEN = 10;
    public static final int TYPE_ELEVEN = 11;
    public static final int TYPE_TWELVE = 12;
}
