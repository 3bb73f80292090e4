/*
 * Callback contract for reporting device connectivity, upgrade, reset and version-query results,
 * most of them keyed by a device mac string.
 */
package quavatra.qh.com.quavatra.connect.wifi.mqtt;

public interface OnlineState {
    public void disconnection();
    public void reOnline(boolean isOnline);
    public void online(String mac,boolean isOnline);
    public void upgrade(String mac, boolean isupgrade);
    public void resetDevice(String mac, boolean isReset);
    public void QueryVersion(String mac, int hard, int firmid, int kind);

}
