/*
 * Firmware info: a numeric version plus mode and type strings.
 */
package quavatra.qh.com.quavatra.bean;

public class FirmwareBean {

    public int version;
    public String mode;
    public String type;
}
