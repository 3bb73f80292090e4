/*
 * Scan entry with an int type, default 0, and a non-null name.
 */
package quavatra.qh.com.quavatra.bean;

public class ScanBean {
    public int type;
    public String name="";
}
