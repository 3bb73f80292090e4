/*
 * Holds the UUID strings for the service and characteristic that receive notifications from the
 * device, and for the separate service and characteristic used to write data to it.
 */
package quavatra.qh.com.quavatra.ble;

public class DeviceUUID {
    /*
     * 服务：notification
     * */
    public static final String CONSMART_BLE_NOTIFICATION_SERVICE_DATA_UUID =
            "0000ffd0-0000-1000-8000-00805f9b34fb";

    /*
     * 特征：notification
     * */

    public static final String CONSMART_BLE_NOTIFICATION_CHARACTERISTICS_DATA_UUID =
            "0000ffd4-0000-1000-8000-00805f9b34fb";

    /*
     * 服务：写入
     * */
    public static final String CONSMART_BLE_WRITE_SERVICE_DATA_UUID =
            "0000ffd5-0000-1000-8000-00805f9b34fb";


    /*
     * 特征：通过该特征向MCU发送数据
     * */

    public static final String CONSMART_BLE_WRITE_CHARACTERISTICS_DATA_UUID =
            "0000ffd9-0000-1000-8000-00805f9b34fb";


}
