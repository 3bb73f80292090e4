/*
 * Handles clicks for both device lists through one listener type, with actionType choosing the
 * action. On a device row it either connects the MyBleDevice through BleManager, or writes a
 * password frame built from the activity's defaultPin when the device is already connected and the
 * activity's scanning flag is set. A second action disconnects a connected device. On a group row
 * of the manage list it flips the group's open flag and arrow icon, stores that flag in the
 * adapter's expandedState table, and asks the adapter's handler to refresh.
 */
package ui.devicelist;

import android.view.View;
import android.widget.BaseAdapter;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;

import app.callbacks.BleConnectCallback;
import app.callbacks.BleListCallback;
import ble.command.BleCommands;

import quavatra.qh.com.quavatra.bean.ItemInfo;
import quavatra.qh.com.quavatra.bean.MyBleDevice;
import quavatra.qh.com.quavatra.ui.activity.BleListActivity;
import quavatra.qh.com.techlifepro.R;

// actionType:
//      0: 连接设备（已连接时发送密码帧）
//      1: 断开连接
//      其他: 展开/收起组
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Actions 0 and 1 need a DeviceListAdapter and a MyBleDevice target. Any other value needs a
     * ManageListAdapter and an ItemInfo target, because onClick casts to those types.
     */
    public final int actionType;

    /**
     * Not final because the manage-list constructor leaves it unset. ManageListAdapter assigns the
     * ItemInfo right after creating the listener, and onClick casts it according to the action.
     */
    public Object target;
    public final BaseAdapter adapter;

    public ActionClickListener(DeviceListAdapter adapter, MyBleDevice device, int actionType) {
        this.actionType = actionType;
        this.adapter = adapter;
        this.target = device;
    }

    /**
     * Fixes the action at 2, which goes to the default branch. The target stays null until
     * assigned, and the default branch returns early on a null target.
     */
    public ActionClickListener(ManageListAdapter adapter) {
        this.actionType = 2;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        switch (actionType) {
            case 0: {
                // Nothing happens until a listener is registered through setOnDeviceClickListener.
                // The cast below expects that listener to be a BleListCallback.
                Object cb = (((DeviceListAdapter)this.adapter).deviceClickListener);
                if (cb != null) {

                    BleListCallback callback = (BleListCallback) cb;


                    BleListActivity outerInstance = callback.activity;
                    // Calling getClass() here has no effect beyond throwing NullPointerException
                    // when the callback's activity is null.
                    outerInstance.getClass();


                    BleManager bleManager = BleManager.getInstance();
                    MyBleDevice device = (MyBleDevice) target;
                    // The password frame is sent only when both conditions hold. A connected
                    // device while scanning is false goes to the connect call instead.
                    if (bleManager.isConnected(device) && outerInstance.scanning) {
                        byte[] frame = BleCommands.getInstance().buildPasswordFrame(0, outerInstance.defaultPin);
                        BleListActivity.writeBytes(device, frame);
                    } else {
                        BleGattCallback connectCallback = new BleConnectCallback(outerInstance, 0, device);
                        BleManager.getInstance().connect(device, connectCallback);
                    }
                }
                return;
            }

            case 1: {
                Object cb = (((DeviceListAdapter)this.adapter).deviceClickListener);
                if (cb != null) {
                    BleListCallback callback = (BleListCallback) cb;
                    BleManager bleManager = BleManager.getInstance();
                    MyBleDevice device = (MyBleDevice) target;
                    
                    // 判断：if (BleManager.getInstance().isConnected(device)) { ... }
                    if (bleManager.isConnected(device)) {
                        BleManager.getInstance().disconnect(device);
                    }
                }
                return;
            }

            default: {
                ItemInfo item = (ItemInfo) target;
                // These guards make clicks on non-group rows, and on layouts without an arrow
                // image, do nothing.
                if (item == null ||
                        item.mMyListData == null ||
                        !item.mMyListData.isGroup ||
                        item.arrow_img == null) {
                    return;
                }

                // 箭头控制 UI 切换
                boolean value = item.isshowopen;
                item.isshowopen = !value;
                // value holds the old state, so a group that was closed now shows the down arrow
                // and one that was open shows the right arrow.
                if (!value) {
                    item.arrow_img.setImageResource(R.mipmap.down_arrow_icn);
                } else {
                    item.arrow_img.setImageResource(R.mipmap.right_arrow_icn);
                }

                // Hashtable 记录显示状态
                ItemInfo var = (ItemInfo) target;
                int value3 = var.mMyListData.groupId;
                boolean value4 = var.isshowopen;
                ManageListAdapter adapter = (ManageListAdapter) this.adapter;

                // ManageListAdapter.getView reads this entry when it rebuilds the group row, so
                // the open state survives the row view being recreated.
                adapter.expandedState.put(value3, value4);

                // 通知 Handler 刷新列表
                if (adapter.handler != null) {
                    // Message 0 is sent only when a handler was assigned; without one, this click
                    // does not trigger a list refresh.
                    adapter.handler.sendEmptyMessage(0);
                }
                return;
            }
        }
    }

}
