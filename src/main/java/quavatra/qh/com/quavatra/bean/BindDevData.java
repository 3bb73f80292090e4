/*
 * Device binding record stored by LitePal, holding how the device connects (way starts at -1 until
 * set), its ids and names, and its group.
 */
package quavatra.qh.com.quavatra.bean;

import org.litepal.crud.LitePalSupport;

public class BindDevData extends LitePalSupport {

    public int    way=-1;// 1:代表 wifi  0：代表  蓝牙
    public String clientId;
    public String devId;
    public String hardwareMacIp;
    public int    devtype;
    public String email;
    public String phoneNumber;
    public String topic;


    public int    type;//为了连接的时候区分 是要设备添加还是设备连接 type使用类  0：设备连接 1：组ID  2：组名
    public int    groupId;
    /**
     * These strings default to empty rather than null, so they can be displayed or compared
     * without null checks.
     */
    public String deviceName="";
    public String deviceType="";
    public String zone="";
    public String deviceReName="";//修改名字
    public String ip="";
    public String groupName="";
    public String userId;
    public String onlineStatus;
    public String ishost="";

}
