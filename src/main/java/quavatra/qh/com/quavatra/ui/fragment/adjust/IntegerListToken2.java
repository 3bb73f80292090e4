/*
 * Captures the generic type List<Integer> so Gson can read JSON integer arrays.
 */
package quavatra.qh.com.quavatra.ui.fragment.adjust;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class IntegerListToken2 extends TypeToken<List<Integer>> {
    public IntegerListToken2() {
    }
}
