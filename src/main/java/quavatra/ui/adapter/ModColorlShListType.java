/*
 * Used by ModColorlShAdapter.setColor to parse the saved integer list.
 */
package quavatra.ui.adapter;

import com.google.gson.reflect.TypeToken;

import java.util.List;

// "modcolorsh" 颜色列表的 Gson 类型
class ModColorlShListType extends TypeToken<List<Integer>> {
    public ModColorlShListType() {}
}
