/*
 * Plain mutable holder pairing one BindDevData with its MAC and name TextViews.
 */
package app.callbacks;

import android.widget.TextView;

import quavatra.qh.com.quavatra.bean.BindDevData;

public final class DeviceViewHolder {
    public BindDevData deviceData;
    public TextView macText;
    public TextView nameText;
}
