/*
 * Serializable device row inside a group: mac and name, wifi and Bluetooth connection flags, on,
 * selection and auto/manual flags, and a password used when creating a device.
 */
package quavatra.qh.com.quavatra.bean;

import java.io.Serializable;

public class MyChild implements Serializable {

    public int groupId;
    public String mac="";
    public String name="";
    public boolean isWifiCon = false;
    public boolean isBleCon = false;

    /**
     * Defaults differ: lightOpen, ischeckd and isauto start true, and the other flags start false.
     */
    public boolean isComing = false;
    public boolean isOpen = false;
    public boolean lightOpen = true;
    public boolean ischeckd = true;
    public boolean isauto=true;
    public  boolean isManual=false;

    public int way;// 1:代表是wifi  0：代表是蓝牙 -1：代表是耳机 0xfff0
    public boolean isShowPwd = false;
    public String pwd = "";//用于新建设备 修改密码
    public boolean isUpData = false;

    /**
     * The string leaves out isUpData.
     */
    @Override
    public String toString() {
        return "MyChild{" +
                "groupId=" + groupId +
                ", mac='" + mac + '\'' +
                ", name='" + name + '\'' +
                ", isWifiCon=" + isWifiCon +
                ", isBleCon=" + isBleCon +
                ", isComing=" + isComing +
                ", isOpen=" + isOpen +
                ", lightOpen=" + lightOpen +
                ", ischeckd=" + ischeckd +
                ", isauto=" + isauto +
                ", isManual=" + isManual +
                ", way=" + way +
                ", isShowPwd=" + isShowPwd +
                ", pwd='" + pwd + '\'' +
                '}';
    }
}
