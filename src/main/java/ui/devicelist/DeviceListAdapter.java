/*
 * Shows scanned BLE devices in a list, binding each MyBleDevice to a row with its name, a signal
 * icon and a checkbox. A row's widgets are looked up once, when the row is inflated, and kept in a
 * DeviceViewHolder stored as the view tag. Every bind attaches new listeners. CheckChangeListener
 * writes the checkbox state into the device's ischeck flag. ActionClickListener connects or
 * disconnects the device through the listener given to setOnDeviceClickListener. getCheckedDevices
 * then gathers the ticked devices.
 */
package ui.devicelist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;

import java.util.ArrayList;

import quavatra.qh.com.quavatra.bean.MyBleDevice;
import quavatra.qh.com.quavatra.ui.activity.BleListActivity;
import quavatra.ui.adapter.NoOpClickListener;
import quavatra.qh.com.techlifepro.R;

public final class DeviceListAdapter extends BaseAdapter {

    public ArrayList<MyBleDevice> devices;
    public BleListActivity activity;
    /**
     * In getView, a value of zero or less hides the connect icon and shows the checkbox for
     * multi-select.
     */
    public int checkMode;
    /**
     * Read by ActionClickListener, which does nothing while this is null and otherwise casts it to
     * BleListCallback.
     */
    public BleListRefreshListener deviceClickListener;


    /**
     * Builds a new list in the adapter's order, which is empty when no device is checked.
     */
    public ArrayList<MyBleDevice> getCheckedDevices() {
        ArrayList<MyBleDevice> result = new ArrayList<>();
        for (int i = 0; i < devices.size(); i++) {
            if (devices.get(i).ischeck) {
                result.add(devices.get(i));
            }
        }
        return result;
    }

    /**
     * Devices are matched by getKey() rather than by identity, and the list is redrawn afterwards.
     */
    public void removeDevice(MyBleDevice myBleDevice) {
        for (int i = 0; i < devices.size(); i++) {
            BleDevice device1 = devices.get(i);
            if (myBleDevice.getKey().equals(device1.getKey())) {
                devices.remove(i);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        if (position > devices.size()) {
            return null;
        }
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids do not tell devices apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DeviceViewHolder holder;
        // A recycled view already carries its holder as its tag, so only a new view is inflated
        // and searched for its widgets.
        if (convertView != null) {
            holder = (DeviceViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(activity, R.layout.adapter_device, null);
            holder = new DeviceViewHolder();
            convertView.setTag(holder);
            holder.rssiImage = (ImageView) convertView.findViewById(R.id.img_rssi);
            holder.connectImage = (ImageView) convertView.findViewById(R.id.img_connect);
            ImageView signal = (ImageView) convertView.findViewById(R.id.img_blue);
            holder.nameView = (TextView) convertView.findViewById(R.id.txt_name);
            TextView txt_mac = (TextView) convertView.findViewById(R.id.txt_mac);
            TextView txt_rssi = (TextView) convertView.findViewById(R.id.txt_rssi);

            LinearLayout layout_idle = (LinearLayout) convertView.findViewById(R.id.layout_idle);
            holder.connectedLayout = (LinearLayout) convertView.findViewById(R.id.layout_connected);

            holder.disconnectButton = (Button) convertView.findViewById(R.id.btn_disconnect);
            Button btn_connect = (Button) convertView.findViewById(R.id.btn_connect);
            holder.detailButton = (Button) convertView.findViewById(R.id.btn_detail);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.ble_check);
        }

        MyBleDevice bleDevice = null;
        if (position <= devices.size())
            bleDevice = devices.get(position);
        if (bleDevice != null) {
            boolean isConnected = BleManager.getInstance().isConnected(bleDevice);

            String name = bleDevice.getName();
            String mac = bleDevice.getMac();
            int rssi = bleDevice.getRssi();

            holder.nameView.setText(name);
            // The signal icon is chosen from the absolute RSSI. For example, -65 gives 65, which
            // falls in 61 to 70 and shows signal_3. A value of 60 or less shows signal_4, and one
            // above 90 shows signal_0.
            int absRssi = Math.abs(rssi);

            if (absRssi <= 60) {
                holder.rssiImage.setImageResource(R.mipmap.signal_4);
            } else if (absRssi > 60 && absRssi <= 70) {
                holder.rssiImage.setImageResource(R.mipmap.signal_3);
            } else if (absRssi > 70 && absRssi <= 80) {
                holder.rssiImage.setImageResource(R.mipmap.signal_2);
            } else if (absRssi > 80 && absRssi <= 90) {
                holder.rssiImage.setImageResource(R.mipmap.signal_1);
            } else if (absRssi > 90) {
                holder.rssiImage.setImageResource(R.mipmap.signal_0);
            }
        }

        //多选
        if (checkMode <= 0) {
            holder.connectImage.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.VISIBLE);
        }
        // The checkbox is set from the device on every bind, because the row view may have been
        // recycled from another position.
        holder.checkBox.setChecked(bleDevice.ischeck);
        // A new listener on each bind ties the checkbox to the current position and holder.
        holder.checkBox.setOnClickListener(new CheckChangeListener(this, position, holder));

        holder.connectedLayout.setOnClickListener(new NoOpClickListener());

        // The connect icon uses action 0 and the disconnect button uses action 1, each bound to
        // this row's device.
        holder.connectImage.setOnClickListener(new ActionClickListener(DeviceListAdapter.this, bleDevice, 0));

        holder.disconnectButton.setOnClickListener(new ActionClickListener(DeviceListAdapter.this, bleDevice, 1));

        // The detail button gets an f_2 instance built from this adapter and the row's device.
        holder.detailButton.setOnClickListener(new androidx.appcompat.app.f_2(DeviceListAdapter.this, bleDevice));
        return convertView;
    }

    /**
     * Until this is called, connect and disconnect clicks have no effect.
     */
    public void setOnDeviceClickListener(BleListRefreshListener listener) {
        deviceClickListener = listener;
    }

}
