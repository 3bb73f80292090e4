/*
 * Replacement for FastBle (com.clj.fastble, not served by any registry): the failure handed to the
 * failure callbacks. The app only calls toString().
 */
package com.clj.fastble.exception;

public class BleException {
    private final String description;

    public BleException(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return "BleException { description='" + description + "' }";
    }
}
