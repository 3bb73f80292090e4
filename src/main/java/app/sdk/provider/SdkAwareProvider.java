/*
 * Chooses the shape provider by SDK level. Below 34 it returns a LegacyProvider. At 34 or above it
 * returns a ModernProvider, and it does the same when sdkInt is null. For example, 33 gives legacy
 * and 34 gives modern.
 */
package app.sdk.provider;

import app.provider.base.BaseProvider;
import app.provider.modern.ModernProvider;
import app.ui.shape.LegacyProvider;
import app.ui.shape.Provider;

public class SdkAwareProvider extends BaseProvider {
    @Override
    public final Provider createProvider() {
        Integer v = SdkVersion.sdkInt;
        if (v != null && v.intValue() < 34) {
            return new LegacyProvider();
        }
        return new ModernProvider();
    }
}
