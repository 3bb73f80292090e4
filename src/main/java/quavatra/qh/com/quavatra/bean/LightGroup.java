/*
 * Light group; id -1 and an empty name until assigned.
 */
package quavatra.qh.com.quavatra.bean;

public class LightGroup {

    public String gruopname = "";
    public int    groupid = -1;


}
