/*
 * Holds the row widgets that DeviceListAdapter.getView looks up once per inflated row and reuses
 * on later binds through the view tag.
 */
package ui.devicelist;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class DeviceViewHolder {
    public ImageView rssiImage;
    public ImageView connectImage;
    public TextView nameView;
    public LinearLayout connectedLayout;
    public Button disconnectButton;
    public Button detailButton;
    public CheckBox checkBox;
}
