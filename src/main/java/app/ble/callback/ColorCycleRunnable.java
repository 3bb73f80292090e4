/*
 * Runnable with two jobs chosen by mode. Mode 0 passes the application's item list to
 * updateBoundDevices and reposts itself every 11 seconds on looperHandler. Any other mode sends
 * one random opaque colour through setMicColor with 100.
 */
package app.ble.callback;

import android.graphics.Color;

import java.util.ArrayList;

import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSMViewModel;

public final class ColorCycleRunnable implements Runnable {
    public final int mode;
    public final ControlSMViewModel viewModel;

    public ColorCycleRunnable(ControlSMViewModel controlSMViewModel, int i) {
        this.mode = i;
        this.viewModel = controlSMViewModel;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                ControlSMViewModel controlSMViewModel = this.viewModel;
                ArrayList arrayList = controlSMViewModel.app.items;
                if (arrayList != null && arrayList.size() > 0) {
                    controlSMViewModel.updateBoundDevices(controlSMViewModel.app.items);
                }
                // Rescheduled even when the list is null or empty, so the loop keeps running until
                // it is removed from the handler.
                controlSMViewModel.looperHandler.postDelayed(this, 11000L);
                return;
            default:
                // Each channel is the truncated product of random and 255, giving 0 to 254; alpha
                // is fixed at 255.
                int argb = Color.argb(255, (int) (Math.random() * 255.0d), (int) (Math.random() * 255.0d), (int) (Math.random() * 255.0d));
                viewModel.setMicColor(argb, 100);
                return;
        }
    }
}
