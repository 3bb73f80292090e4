package quavatra.qh.com.quavatra.bean;

/**
 * Plain device holder; unlike BindDevData it is not a LitePal model.
 */
public class DevBean {

    public String mac;
    public int way;// 1:代表是wifi  0：代表是蓝牙 -1：代表 耳机 0xfff0 int类型
    public int devtype;
    public String devname;//mac 或者 名字 设备名称
    public boolean isShowPwd = false;
}
