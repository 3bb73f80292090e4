/*
 * Runs a bound Android service that keeps one BLE scan going through BleManager and forwards each
 * device found to whichever of two listeners is registered. onCreate sets a scan rule with
 * auto-connect off and a timeout of -1, then starts scanning. Registering either listener restarts
 * the scan only if it is not already running. Clients reach the instance through MyBinder, and
 * onDestroy cancels the scan and drops both listeners.
 */
package quavatra.qh.com.quavatra.ble;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.List;

public class BluetoothScanService extends Service {

    /**
     * Fed from the library's onScanning events; while it is null, those results are dropped.
     */
    private IBleScanCallback mBleScanCallback;

    /**
     * Fed from onLeScan instead, so one scan can serve two listeners at once.
     */
    private IBleScanCallback1 mBleScanCallback1;

    private MyBinder binder = new MyBinder();

    @Override
    public void onCreate() {
        super.onCreate();
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setAutoConnect(false)
                .setScanTimeOut(-1L)
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);
        scan();
    }

    /**
     * Swaps the listener and starts a scan only when none is running, so calling it repeatedly
     * does not restart an active scan.
     */
    public void setBleScanCallback(IBleScanCallback mBleScanCallback) {
        if (this.mBleScanCallback != null) {
            this.mBleScanCallback = null;
        }
        this.mBleScanCallback = mBleScanCallback;
        if (BleManager.getInstance().getScanSate() != BleScanState.STATE_SCANNING) {
            scan();
        }
    }

    public void setBleScanCallback1(IBleScanCallback1 mBleScanCallback) {
        this.mBleScanCallback1 = mBleScanCallback;
        if (BleManager.getInstance().getScanSate() != BleScanState.STATE_SCANNING) {
            scan();
        }
    }

    /**
     * Cancelling first keeps a single scan callback active; exceptions thrown by the library in
     * either step are swallowed.
     */
    private void scan() {

        try {
            BleManager.getInstance().cancelScan();
        } catch (Exception e) {

        }

        try {
            BleManager.getInstance()
                    .scan(new BleScanCallback() {

                        @Override
                        public void onScanFinished(List<BleDevice> scanResultList) {
                        }

                        @Override
                        public void onScanStarted(boolean success) {
                        }

                        @Override
                        public void onScanning(BleDevice result) {
                            // The field is read on each event, so a listener set after the scan
                            // started still gets results.
                            if (mBleScanCallback != null) {
                                mBleScanCallback.Scanning(result);
                            }
                        }

                        @Override
                        public void onLeScan(BleDevice device) {
                            super.onLeScan(device);

                            if (mBleScanCallback1 != null) {
                                mBleScanCallback1.Scanning(device);
                            }
                        }

                    });
        } catch (Exception e) {

        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Returned from onBind so that a bound client can call the listener setters directly.
     */
    public class MyBinder extends Binder {

        public BluetoothScanService getService() {
            return BluetoothScanService.this;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            BleManager.getInstance().cancelScan();
        } catch (Exception e) {

        }

        // Dropping both listeners means the service no longer holds client objects after it is
        // destroyed.
        this.mBleScanCallback = null;
        this.mBleScanCallback1 = null;
    }

    public interface IBleScanCallback {
        void Scanning(BleDevice device);
    }

    public interface IBleScanCallback1 {
        void Scanning(BleDevice device);
    }

}
