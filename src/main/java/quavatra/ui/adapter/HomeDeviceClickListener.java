/*
 * Routes a tap on a home-screen device row by the clicked item's devtype. A negative type opens
 * the scan screen. On API levels below 31, types above 1 first need the GPS provider on and both
 * location permissions granted, and type 3 also needs Bluetooth on. Types 1 to 5 then map to their
 * control activities, with the type and way passed as extras. Each unmet requirement shows a
 * dialog, toast or system prompt and ends the tap without launching anything.
 * adapter.itemClickListener must be an AppSettingsOpener whose fragment holds items in row order.
 */
package quavatra.ui.adapter;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.view.View;

import app.callbacks.PermissionHelper;

import app.ui.home.AppSettingsOpener;

import quavatra.qh.com.quavatra.ui.activity.ControlActivity;
import quavatra.qh.com.quavatra.ui.activity.ControlSMActivity;
import quavatra.qh.com.quavatra.ui.activity.ControlSMbleActivity;
import quavatra.qh.com.quavatra.ui.activity.ControlSmHcActivity;
import quavatra.qh.com.quavatra.ui.activity.ControlSmHcBleActivity;
import quavatra.qh.com.quavatra.ui.activity.ScanDevActivity;
import quavatra.qh.com.quavatra.ui.fragment.HomeFragment;
import quavatra.qh.com.quavatra.ui.view.dialog.ConfirmDialog;
import quavatra.qh.com.quavatra.utils.ToastUtils;
import quavatra.qh.com.techlifepro.R;

public final class HomeDeviceClickListener implements View.OnClickListener {
    public final QuickAdapter adapter;
    public final QuickAdapter.VH holder;

    public HomeDeviceClickListener(QuickAdapter adapter, QuickAdapter.VH holder){
        this.adapter=adapter;
        this.holder=holder;
    }

    @Override
    public void onClick(View v) {
        LongClickCallback onClickCall = adapter.itemClickListener;
        if (onClickCall != null) {
            // Used as an index into the fragment's items, so that list must stay in the
            // adapter's row order.
            int position = holder.getLayoutPosition();
            AppSettingsOpener homeFragmentCallback = (AppSettingsOpener) onClickCall;
            HomeFragment homeFragment = homeFragmentCallback.fragment;
            // Negative types skip every check below and go straight to scanning.
            if (homeFragment.items.get(position).devtype < 0) {
                Context context = homeFragment.getActivity();
                Intent intent = new Intent(context, ScanDevActivity.class);
                context.startActivity(intent);
            } else {
                // Types 0 and 1 skip the location checks; for example, type 1 goes directly to
                // ControlActivity.
                if (homeFragment.items.get(position).devtype > 1) {
                    int Version = Build.VERSION.SDK_INT;
                    // On API 31 and above the whole location block is skipped.
                    if (Version < 31) {
                        LocationManager locationManager = (LocationManager) homeFragment.viewModel.application.getSystemService(Context.LOCATION_SERVICE);

                        // A missing LocationManager is treated the same as GPS being off.
                        if (locationManager == null || !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

                            ConfirmDialog confirmDialog = new ConfirmDialog(
                                    homeFragment.getActivity(),
                                    "",
                                    homeFragment.getString(R.string.yins_msg),
                                    homeFragment.getString(R.string.cancel),
                                    homeFragment.getString(R.string.ok),
                                    new androidx.appcompat.app.n_2(
                                            position, 5, homeFragmentCallback));
                            confirmDialog.show();
                            // Returning here leaves the next step to the dialog; nothing is
                            // launched on this tap.
                            return;
                        }

                        // Runtime permission checks apply from API 23; below that this block is
                        // skipped.
                        if (Version >= 23) {
                            String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
                            int pInt1 = PermissionHelper.checkFineLocation(homeFragment.getActivity());
                            int pInt2 = PermissionHelper.checkCoarseLocation(homeFragment
                                    .getActivity());

                            // Fine and coarse are checked separately, but either one missing
                            // requests both with code 1009, which reaches the fragment's
                            // permission result callback; for example, fine granted and coarse
                            // denied fails the second check.
                            if (pInt1 != PackageManager.PERMISSION_GRANTED) {
                                ToastUtils.show(homeFragment.getString(R.string.open_permission_title));
                                homeFragment.requestPermissions(permissions, 1009);
                                return;
                            }
                            if (pInt2 != PackageManager.PERMISSION_GRANTED) {
                                ToastUtils.show(homeFragment.getString(R.string.open_permission_title));
                                homeFragment.requestPermissions(permissions, 1009);
                                return;
                            }
                        }
                    }
                }
                // Created with no target; the branches below give it a class.
                Intent intent = new Intent();
                if (homeFragment.items.get(position).devtype == 3) {
                    try {
                        // A null adapter means no Bluetooth hardware; the enable check is then
                        // skipped and the launch below still happens.
                        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                        if (mBluetoothAdapter != null) {
                            if (!mBluetoothAdapter.isEnabled()) {
                                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                // Asks the system to turn Bluetooth on with request code 301 and
                                // ends this tap.
                                homeFragment.startActivityForResult(enableBtIntent, 301);
                                return;
                            }
                        }
                    } catch (Exception ignored) {
                    }


                    intent.setClass(homeFragment.globalApp, ControlSMbleActivity.class);
                }

                else if (homeFragment.items.get(position).devtype == 2) {
                    intent.setClass(homeFragment.globalApp, ControlSMActivity.class);
                } else if (homeFragment.items.get(position).devtype == 1) {
                    intent.setClass(homeFragment.globalApp, ControlActivity.class);
                } else if (homeFragment.items.get(position).devtype == 4) {
                    intent.setClass(homeFragment.globalApp, ControlSmHcActivity.class);
                } else if (homeFragment.items.get(position).devtype == 5) {
                    intent.setClass(homeFragment.globalApp, ControlSmHcBleActivity.class);
                }
                // tag carries the raw devtype value.
                intent.putExtra("tag", homeFragment.items.get(position).devtype);
                intent.putExtra("way", homeFragment.items.get(position).way);
                // No class is set for type 0 or types above 5, so those rows start nothing.
                if (intent.getComponent() != null) {
                    homeFragment.startActivity(intent);
                }
            }
        }
    }
}
