/*
 * Gson type token capturing List<Integer> for generic deserialization.
 */
package quavatra.com.quavatra.ui.fragment.smble;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ModSMbleFragment$10 extends TypeToken<List<Integer>> {
    public ModSMbleFragment$10() {
    }
}
