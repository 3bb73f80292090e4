/*
 * Click listener for TimingBleFragment's device overlay. Mode 0 makes deviceLayout and listDevice
 * visible, and any other mode sets both to GONE, so they also give up their layout space.
 */
package quavatra.qh.com.quavatra.ui.fragment.ble;

import android.view.View;


public final class TimingVisibilityClickListener implements View.OnClickListener {
public final int mode; public final TimingBleFragment fragment;
    public TimingVisibilityClickListener(TimingBleFragment f, int mode) { this.fragment = f; this.mode = mode; }
    @Override public final void onClick(View v) { switch (mode) {
        case 0: {TimingBleFragment fragment = this.fragment;fragment.binding.deviceLayout.setVisibility(View.VISIBLE);
            // Hiện overlay
            fragment.binding.listDevice.setVisibility(View.VISIBLE);break;}
        default:{TimingBleFragment fragment = this.fragment;fragment.binding.deviceLayout.setVisibility(View.GONE);// Ẩn overlay
            fragment.binding.listDevice.setVisibility(View.GONE);break;}}}}
