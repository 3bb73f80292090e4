/*
 * Serves the scan screen as dialog listener, BLE scan listener and scan callback. onCancel starts
 * a settings screen or Bluetooth enable request chosen by mode, while onConfirm and the private
 * helpers have empty bodies. onDeviceFound filters scanned devices and appends accepted ones to
 * the adapter's list, using mScanDevsByAddress to remember MACs already added.
 */
package app.callbacks;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.clj.fastble.data.BleDevice;

import ble.command.BleScanListener;
import quavatra.qh.com.quavatra.bean.ScanBean;
import quavatra.qh.com.quavatra.ui.activity.ScanDevActivity;
import quavatra.ui.adapter.ScanCallback;
import quavatra.qh.com.quavatra.ui.view.dialog.ConfirmCancelListener;
import quavatra.qh.com.quavatra.utils.ScanRecordParser;

public final class ScanDevCallbacks implements ConfirmCancelListener, BleScanListener, ScanCallback {
	public final int mode;
	public final ScanDevActivity activity;

	public ScanDevCallbacks(ScanDevActivity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}

	private final void onPermissionGranted() {
	}

	private final void onScanCancelled() {
	}

	private final void onScanRetry() {
	}

	private final void onBluetoothEnabled() {
	}

	private final void onLocationEnabled() {
	}

	private final void onScanStopped() {
	}

	@Override
	public void onCancel() {
		ScanDevActivity activity;
		switch (mode) {
			case 0:
				// From API 29 the Wi-Fi settings panel opens; older versions open the full Wi-Fi
				// settings screen.
				if (Build.VERSION.SDK_INT >= 29) {
					activity = this.activity;
					activity.startActivity(new Intent("android.settings.panel.action.WIFI"));
					break;
				} else {
					activity = this.activity;
					activity.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
					break;
				}
			case 1:
				activity = this.activity;
				// Mode 1 requests Bluetooth enabling with request code 300 and then also opens
				// Wi-Fi settings, so two screens are started back to back.
				activity.startActivityForResult(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"), 300);
				if (Build.VERSION.SDK_INT >= 29) {
					activity.startActivity(new Intent("android.settings.panel.action.WIFI"));
					break;
				} else {
					activity.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
					break;
				}
			case 2:
				activity = this.activity;
				activity.openAppSettings();
				// Modes 2 and 3 behave identically: after opening app settings, the denied flag is
				// cleared.
				activity.isPermissionDenied = false;
				break;
			case 3:
				activity = this.activity;
				activity.openAppSettings();
				activity.isPermissionDenied = false;
				break;
			case 5:
				activity = this.activity;
				activity.getClass();
				activity.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
				break;
			// Mode 4 and any mode above 5 land here; a failure to start the enable request is
			// caught and ignored.
			default:
				try {
					this.activity.startActivityForResult(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"), 300);
				} catch (Exception e) {
				}
				break;
		}
	}

	@Override
	public void onConfirm() {
	}

	@Override
	public void onDeviceFound(BleDevice bleDevice) {
		ScanDevActivity activity = this.activity;
		activity.getClass();
		if (bleDevice != null) {
			if (!TextUtils.isEmpty(bleDevice.getName())) {
				try {
					// Only devices with a non-empty name containing "TL-" pass; any exception
					// below is caught and discarded, ending this call.
					if (bleDevice.getName().contains("TL-")) {
						try {
							// The MAC map acts as a seen-set, so a device that the scan reports
							// again adds no second row.
							if (!activity.mScanDevsByAddress.containsKey(bleDevice.getMac())) {
								byte[] bytes = ScanRecordParser.parse(bleDevice.getScanRecord()).bytes;
								// A record of length 0 or 1, or one whose second byte is not 0,
								// rejects the device before its MAC is stored, so a later report
								// of the same device is parsed again.
								if (bytes.length > 1) {
									byte b = bytes[1];
									if (b != 0) {
										return;
									}
								} else {
									return;
								}
								activity.mScanDevsByAddress.put(bleDevice.getMac(), bleDevice.getMac());
								ScanBean scanBean = new ScanBean();
								scanBean.name = bleDevice.getName();
								scanBean.type = 0;
								activity.mScanedDevs.add(scanBean);
								if (activity.mScanedDevs.size() > 0) {
									// Once a device is added, the empty-state text is hidden.
									activity.binding.contentText.setVisibility(View.GONE);
								}
								// The adapter is pointed at the activity's own list and then
								// redrawn, so it shows every accepted device so far.
								activity.scanAllAdapter.items = activity.mScanedDevs;
								activity.scanAllAdapter.notifyDataSetChanged();
							}
						} catch (Exception e) {
						}
					}
				} catch (Exception e2) {
				}
			}
		}
	}
}
