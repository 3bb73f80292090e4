/*
 * Replacement for FastBle (com.clj.fastble, not served by any registry): the scan rule. The app
 * sets autoConnect false and a scan timeout of -1 (scan until cancelScan).
 */
package com.clj.fastble.scan;

public class BleScanRuleConfig {
    private long scanTimeOut = 10000;

    public long getScanTimeOut() {
        return scanTimeOut;
    }

    public static class Builder {
        private long timeOut = 10000;

        /**
         * Without a radio there is no connection to restore; the flag has no effect.
         */
        public Builder setAutoConnect(boolean autoConnect) {
            return this;
        }

        /**
         * Milliseconds; zero or less scans until cancelScan.
         */
        public Builder setScanTimeOut(long timeOut) {
            this.timeOut = timeOut;
            return this;
        }

        public BleScanRuleConfig build() {
            BleScanRuleConfig config = new BleScanRuleConfig();
            config.scanTimeOut = timeOut;
            return config;
        }
    }
}
