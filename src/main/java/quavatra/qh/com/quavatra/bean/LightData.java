/*
 * A user's light with its mac, family number, ip and bind state.
 */
package quavatra.qh.com.quavatra.bean;

public class LightData {

    public String userid = "";
    public String name = "";
    public String mac = "";
    public int family = 0;
    public boolean isResetName = false;
    public String ip ="";
    public boolean isbind = false;



    public LightData() {


    }

    public LightData(String userid, String name, String mac, int family) {
        this.userid = userid;
        this.mac = mac;
        this.name = name;
        this.family = family;
        // isResetName marks a custom name: name "Lamp" with mac "AA:BB" gives true, while a name
        // equal to the mac gives false. A null name throws here.
        if (name.equals(mac)) {
            isResetName = false;
        } else {
            isResetName = true;
        }
    }
}
