/*
 * Click handler that shows (mode 0) or hides (any other mode) the device picker of a
 * TimingSMFragment, changing its container and list together. ItemClickListener also hides both
 * after a device is picked.
 */
package quavatra.com.quavatra.ui.fragment.sm;

import android.view.View;

public final class VisibilityClickListener implements View.OnClickListener {
    public final int mode;
    public final TimingSMFragment fragment;
    public VisibilityClickListener(TimingSMFragment fragment,int type) {
        this.mode = type;
        this.fragment=fragment;
    }
    @Override
    public void onClick(View v) {
        switch (mode){
            case 0:
                this.fragment.binding.deviceLayout.setVisibility(View.VISIBLE);
                this.fragment.binding.listDevice.setVisibility(View.VISIBLE);
                break;
            default:
                this.fragment.binding.deviceLayout.setVisibility(View.GONE);
                this.fragment.binding.listDevice.setVisibility(View.GONE);
                break;
        }
    }
}
