/*
 * Serializable group: id -1 and an empty name until set, with the light on by default.
 */
package quavatra.qh.com.quavatra.bean;

import java.io.Serializable;

public class MyGroup implements Serializable {
    public int groupid = -1;
    public String gruopname = "";
    public boolean isLightOpen =true;

}
