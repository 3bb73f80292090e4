/*
 * Holds the icon, name, MAC and signal text views of one device row for reuse.
 */
package ui.devicelist;

import android.widget.ImageView;
import android.widget.TextView;

public final class ItemViewHolder {
    public ImageView iconView;        // 设备图标
    public TextView nameView;         // 设备名称
    public TextView macView;          // MAC地址
    public TextView rssiView;         // 信号强度
}
