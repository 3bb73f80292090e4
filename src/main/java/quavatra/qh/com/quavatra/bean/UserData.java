/*
 * User and hardware record that extends LitePalSupport, so instances can be saved and queried
 * through the LitePal library; every string field starts non-null.
 */
package quavatra.qh.com.quavatra.bean;

import org.litepal.crud.LitePalSupport;

public class UserData  extends LitePalSupport{
    public int id;
    /**
     * Starts as the literal "error" rather than an empty string.
     */
    public String clientId="error";
    public String devId="";
    public String email="";
    public String hardwareId="";
    public String hardwareMacIp="";
    public String onlineStatus="";
    public String phoneNumber="";
    public String topic="";
    public String userId="";

    @Override
    public String toString() {
        // id is left out of this text.
        return "UserData{" +
                "clientId='" + clientId + '\'' +
                ", devId='" + devId + '\'' +
                ", email='" + email + '\'' +
                ", hardwareId='" + hardwareId + '\'' +
                ", hardwareMacIp='" + hardwareMacIp + '\'' +
                ", onlineStatus='" + onlineStatus + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", topic='" + topic + '\'' +
                ", userId='" + userId + '\'' +
                '}';
    }
}
