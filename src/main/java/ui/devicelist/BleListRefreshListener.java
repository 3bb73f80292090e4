package ui.devicelist;

/**
 * Listener of the scanned-device rows (DeviceListAdapter.deviceClickListener). ActionClickListener
 * casts it to BleListCallback, so it declares nothing.
 */
public interface BleListRefreshListener {
}
