/*
 * Dispatches clicks on the scan screen by mode: a help page, a state-driven prompt, two connection
 * paths and a confirm dialog. Mode 2 handles saved Wi-Fi and the default mode handles the BLE
 * list. Each path first requests the permissions its API level needs, then makes sure Bluetooth is
 * on, and only then opens the next activity and finishes this one. Permission and Bluetooth
 * requests use codes 1011 and 300, and their results return to ScanDevActivity.
 */
package app.callbacks;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.view.View;

import androidx.appcompat.widget.PermissionChecks;

import navigation.ActivityNavigator;
import util.PrefsUtil;
import quavatra.qh.com.quavatra.base.BaseActivity;
import quavatra.qh.com.quavatra.ui.activity.AddAPWIFIActivity;
import quavatra.qh.com.quavatra.ui.activity.BleListActivity;
import quavatra.qh.com.quavatra.ui.activity.HelpAllActivity;
import quavatra.qh.com.quavatra.ui.activity.ScanDevActivity;
import quavatra.qh.com.quavatra.ui.view.dialog.ConfirmDialog;
import quavatra.qh.com.techlifepro.R;

public final class ScanDevClickListener implements View.OnClickListener {
	public final int mode;
	public final ScanDevActivity activity;

	public ScanDevClickListener(ScanDevActivity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		switch (mode) {
			case 0: {
				Context context = this.activity;
				context.startActivity(new Intent(context, HelpAllActivity.class));
				return;
			}
			case 1: {
				ScanDevActivity scanDevActivity = this.activity;
				// currentWifiState picks the prompt: 1 shows the Bluetooth-off dialog, 2 the
				// Wi-Fi-off dialog, 3 location settings, 4 app settings, and 5 a confirm dialog
				// whose cancel path runs ScanDevCallbacks mode 1. Any other value does nothing.
				int scanState = scanDevActivity.currentWifiState;
				if (scanState != 1) {
					if (scanState != 2) {
						if (scanState != 3) {
							if (scanState != 4) {
								if (scanState == 5) {
									scanDevActivity.showConfirmDialog("", scanDevActivity.getString(R.string.scanning_tips2), scanDevActivity.getString(R.string.cancel), scanDevActivity.getString(R.string.goto_open), new ScanDevCallbacks(scanDevActivity, 1));
									return;
								}
								return;
							}
							scanDevActivity.openAppSettings();
							return;
						}
						scanDevActivity.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
						return;
					}
					scanDevActivity.showWifiDisabledDialog();
					return;
				}
				scanDevActivity.showBleDisabledDialog();
				return;
			}
			case 2: {
				ScanDevActivity scanDevActivity = this.activity;
				// On API 31 and above, a missing BLUETOOTH_SCAN or BLUETOOTH_CONNECT grant
				// requests both permissions together and ends this click.
				if (Build.VERSION.SDK_INT >= 31) {
					String[] strArr = new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};
					if (PermissionHelper.checkBluetoothScan(scanDevActivity) != 0) {
						PermissionHelper.requestScanPermissions(scanDevActivity, strArr);
						return;
					} else if (PermissionHelper.checkBluetoothConnect(scanDevActivity) != 0) {
						PermissionHelper.requestScanPermissions(scanDevActivity, strArr);
						return;
					}
				}
				BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
				// A device with no Bluetooth adapter is treated like one with Bluetooth on and
				// proceeds to the saved-Wi-Fi check. Only a present but disabled adapter triggers
				// the enable request.
				if (defaultAdapter == null || defaultAdapter.isEnabled()) {
					if (PrefsUtil.hasSavedWifi(scanDevActivity.globalApp)) {
						// The conmod preference is written before AddAPWIFIActivity opens, and
						// finishing this activity keeps it off the back stack.
						PrefsUtil.putInt(2, "conmod");
						ActivityNavigator.open(scanDevActivity, AddAPWIFIActivity.class).launch();
						scanDevActivity.finish();
						return;
					}
					// Without saved Wi-Fi, a confirm dialog appears instead, and DispatchListener
					// code 24 handles its buttons.
					scanDevActivity.showConfirmDialog("", scanDevActivity.getString(R.string.wifi_error), scanDevActivity.getString(R.string.cancel), scanDevActivity.getString(R.string.ok), new DispatchListener(24, this));
					return;
				}
				scanDevActivity.startActivityForResult(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"), 300);
				return;
			}
			case 3: {
				BaseActivity baseActivity = this.activity;
				// These strings are read through the application object rather than the activity;
				// DispatchListener code 26 handles the dialog.
				String message = baseActivity.globalApp.getString(R.string.single_mod);
				String cancelText = baseActivity.globalApp.getString(R.string.cancel);
				String confirmText = baseActivity.globalApp.getString(R.string.go1);
				DispatchListener listener = new DispatchListener(26, this);
				new ConfirmDialog(baseActivity, "", message, cancelText, confirmText, listener).show();
				return;
			}
			default: {
				ScanDevActivity scanDevActivity = this.activity;
				// Below API 31, the GPS provider must be enabled before location permissions are
				// checked. A missing LocationManager counts as disabled and shows the dialog
				// handled by code 27.
				if (Build.VERSION.SDK_INT < 31) {
					LocationManager locationManager = (LocationManager) scanDevActivity.getSystemService("location");
					if (locationManager == null || !locationManager.isProviderEnabled("gps")) {
						String message = scanDevActivity.getString(R.string.yins_msg);
						String cancelText = scanDevActivity.getString(R.string.cancel);
						String confirmText = scanDevActivity.getString(R.string.ok);
						DispatchListener listener = new DispatchListener(27, this);
						new ConfirmDialog(scanDevActivity, "", message, cancelText, confirmText, listener).show();
						return;
					}
					if (Build.VERSION.SDK_INT >= 23) {
						// Either nonzero result passes locationPermissions to PermissionChecks.o and ends the
						// click.
						if (PermissionChecks.e(scanDevActivity) != 0) {
							PermissionChecks.o(scanDevActivity, scanDevActivity.locationPermissions);
							return;
						}
						if (PermissionChecks.u(scanDevActivity) != 0) {
							PermissionChecks.o(scanDevActivity, scanDevActivity.locationPermissions);
							return;
						}
					}
				} else {
					String[] strArr = new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};
					if (PermissionHelper.checkBluetoothScan(scanDevActivity) != 0) {
						PermissionHelper.requestScanPermissions(scanDevActivity, strArr);
						return;
					} else if (PermissionHelper.checkBluetoothConnect(scanDevActivity) != 0) {
						PermissionHelper.requestScanPermissions(scanDevActivity, strArr);
						return;
					}
				}
				BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
				// This test mirrors mode 2's: the BLE list opens unless an adapter exists and is
				// off, so a device without Bluetooth still reaches BleListActivity.
				if (defaultAdapter != null && !defaultAdapter.isEnabled()) {
					scanDevActivity.startActivityForResult(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"), 300);
				} else {
					Intent intent = new Intent(scanDevActivity, BleListActivity.class);
					// The "tag" extra of 1 goes to BleListActivity, and this activity finishes
					// after starting it.
					intent.putExtra("tag", 1);
					scanDevActivity.startActivity(intent);
					scanDevActivity.finish();
				}
				return;
			}
		}
	}
}
