/*
 * Named, checkable entry holding a list of item strings that starts empty.
 */
package quavatra.qh.com.quavatra.bean;

import java.util.ArrayList;

/**
 * 相应的数据
 */
public class ModHcBean{
    public ArrayList<String> items;
    public String name;
    public boolean isCheckd;
    public ModHcBean () {
        items = new ArrayList<>();
    }
}
