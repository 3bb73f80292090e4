/*
 * Replacement for FastBle (com.clj.fastble, not served by any registry): the scan state that
 * BleManager.getScanSate() reports. Written from the app's calls; the app compares with
 * STATE_SCANNING only.
 */
package com.clj.fastble.data;

public enum BleScanState {
    STATE_IDLE,
    STATE_SCANNING
}
