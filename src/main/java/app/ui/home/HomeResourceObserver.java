/*
 * Observes Resource values and forwards each one to a DeviceListCallback whose mode is the inverse
 * of this observer's.
 */
package app.ui.home;

import androidx.lifecycle.Observer;

import quavatra.qh.com.quavatra.bean.basebean.Resource;
import quavatra.qh.com.quavatra.ui.fragment.HomeFragment;

public final class HomeResourceObserver implements Observer {
    public final HomeFragment fragment;
    public final int mode;

    public HomeResourceObserver(HomeFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(@SuppressWarnings("rawtypes") Object o) {
        Resource resource = (Resource) o;
        // Observer mode 0 builds a callback in mode 1, which stores groups, and any other mode
        // builds mode 0, which handles bound devices.
        switch (mode) {
            case 0:
                resource.handler(new DeviceListCallback(fragment, 1));
                break;
            default:
                resource.handler(new DeviceListCallback(fragment, 0));
                break;
        }
    }
}
