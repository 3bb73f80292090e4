/*
 * Captures the generic type List<Integer> for Gson; loadColorList reads saved colors with it.
 */
package quavatra.qh.com.quavatra.ui.fragment.adjust;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class IntegerListToken3 extends TypeToken<List<Integer>> {
    public IntegerListToken3() {
    }
}
