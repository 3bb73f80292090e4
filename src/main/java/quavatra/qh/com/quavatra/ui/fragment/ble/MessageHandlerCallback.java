/*
 * Routes Handler messages for several fragments. The mode chooses the cast of the stored
 * BaseFragment: 0 AdjustBleFragment, 1 AdjustSmHcBleFragment, 2 MicBleFragment, 3
 * TimingBleFragment, any other TimingSmHcBleFragment. If the mode and the fragment do not match,
 * the first message throws ClassCastException. Every branch returns false, so the Handler's own
 * handleMessage still runs after this callback.
 */
package quavatra.qh.com.quavatra.ui.fragment.ble;

import android.os.BaseBundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import quavatra.qh.com.quavatra.base.BaseFragment;

public final class MessageHandlerCallback implements Handler.Callback {public final int mode; public final BaseFragment fragment;
    public MessageHandlerCallback(BaseFragment f, int mode) { this.fragment = f; this.mode = mode;}
    /**
     * In mode 0 only what 3 and what 4 do anything, and both require deviceType below 2.
     */
    @Override public final boolean handleMessage(Message msg) { switch (mode){ case 0: {if (msg.what == 3) { AdjustBleFragment f = (AdjustBleFragment) fragment;
                // only requires the view model to be present
                if(f.activity.deviceType < 2) {BaseBundle bundle = msg.getData();if (bundle != null) {if(!TextUtils.isEmpty(bundle.getString("mac", ""))){ f.activity.viewModel.getClass(); }} } return false; }
            // Icon flags are cleared only while deviceType is below 2.
            if (msg.what == 4) {AdjustBleFragment f = (AdjustBleFragment) fragment; if(f.activity.deviceType < 2) { for (int i = 0; i < f.selectedFlags.length; i++) {
                    f.selectedFlags[i] = false;}} return false; }return false;}
            case 1: {AdjustSmHcBleFragment f = (AdjustSmHcBleFragment) fragment;
                switch(msg.what){case 3: if(f.activity.modeType < 2) {BaseBundle bundle = msg.getData();
                    // only requires the view model to be present
                    if (bundle != null) {if(!TextUtils.isEmpty(bundle.getString("mac", ""))){ f.activity.viewModel.getClass(); }} } break;
                    // What 4 resets every isSelectChange entry when modeType is below 2.
                    case 4: if(f.activity.modeType < 2) { for (int i = 0; i < f.isSelectChange.length; i++) { f.isSelectChange[i] = false;}} break;
                    // This ignores modeType.
                    case 5: f.ringColorPicker.setChecked(true); break;}
            return false; }
            // Mode 2 ignores msg.what and rebuilds the mic controls from the connection state.
            // When connected, micType becomes 1 and the recording and brightness panels follow
            // their support flags. When disconnected, micType becomes 0 and the radio group goes
            // INVISIBLE, which keeps its space. A null activity or view model does nothing.
            case 2: {MicBleFragment f = (MicBleFragment) fragment; if(f.activity!=null){if(f.activity.viewModel!=null){if(f.activity.viewModel.isConnected()){f.micType = 1;f.binding.radioGroup.setVisibility(View.VISIBLE);
                            if(f.activity.viewModel.isRecordingSupported()){f.binding.relativeLayout1.setVisibility(View.VISIBLE);}else{f.binding.relativeLayout1.setVisibility(View.GONE);}if(f.activity.viewModel.isBrightnessSupported()){ f.binding.relativeLayout.setVisibility(View.VISIBLE);}else{f.binding.relativeLayout.setVisibility(View.GONE);}
                        f.updateCheckedRadio(false);}else{ f.micType = 0; f.binding.radioGroup.setVisibility(View.INVISIBLE);
                        f.updateCheckedRadio(false);}}}return false; }
            // Only what 0 triggers the device refresh, and any other message is passed on.
            case 3: if (msg.what == 0) { TimingBleFragment f = (TimingBleFragment) fragment; f.refreshDevices();}return false;
            default: if (msg.what == 0) { TimingSmHcBleFragment f = (TimingSmHcBleFragment) fragment; f.loadDevices();}return false;}}}
