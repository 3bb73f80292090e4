/*
 * Registers the r_2 callback on an OnBackInvokedDispatcher with priority argument 1000000.
 */
package androidx.activity;

import android.window.OnBackInvokedDispatcher;

public abstract class m_2 {
    public static void h(OnBackInvokedDispatcher onBackInvokedDispatcher, r_2 callback) {
        onBackInvokedDispatcher.registerOnBackInvokedCallback(1000000, callback);
    }
}
