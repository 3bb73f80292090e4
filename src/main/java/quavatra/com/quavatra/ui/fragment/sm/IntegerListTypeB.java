/*
 * A second Gson type token for List<Integer>, identical in shape to IntegerListTypeA.
 */
package quavatra.com.quavatra.ui.fragment.sm;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class IntegerListTypeB extends TypeToken<List<Integer>> {
}
