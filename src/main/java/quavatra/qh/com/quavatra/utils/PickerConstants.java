/*
 * Holds a single shared int constant whose value is zero.
 */
package quavatra.qh.com.quavatra.utils;

public class PickerConstants {

    public static final int DEFAULT_VALUE = 0;
}
