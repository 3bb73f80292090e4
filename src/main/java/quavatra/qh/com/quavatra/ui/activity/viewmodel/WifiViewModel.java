package quavatra.qh.com.quavatra.ui.activity.viewmodel;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import app.net.RequestManager;

import quavatra.qh.com.quavatra.base.BaseViewModel;

/**
 * View model of the Wi-Fi setup screens (SetAPWIFIActivity, SetAPWIFI1Activity): the location
 * permissions they request (code 100) and whether all of them are granted.
 */
public class WifiViewModel extends BaseViewModel<RequestManager> {
    public String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    public WifiViewModel(Application application) {
        super(application);
    }

    public boolean hasPermissions() {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getApplication(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
