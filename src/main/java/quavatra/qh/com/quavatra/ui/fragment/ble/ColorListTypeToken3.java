/*
 * Captures List<Integer> as a Gson type; loadColors uses it to parse stored colours.
 */
package quavatra.qh.com.quavatra.ui.fragment.ble;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ColorListTypeToken3 extends TypeToken<List<Integer>> {
    public ColorListTypeToken3() {}
}
