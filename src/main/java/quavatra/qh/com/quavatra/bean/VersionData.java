/*
 * Single-field holder for a version string, which starts empty rather than null.
 */
package quavatra.qh.com.quavatra.bean;

public class VersionData {
    public String version="";

}
