/*
 * Appends Bluetooth discoveries to a list supplied by the caller. FoundReceiver handles classic
 * ACTION_FOUND broadcasts and scanCallback handles BLE scan results, and each tags its item with
 * source "Bluetooth". Neither path checks for an existing entry, so a device reported more than
 * once, or by both paths, appears more than once. The class only builds the receiver and callback;
 * registering them and starting discovery is up to the caller.
 */
package detector;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

// Bluetooth device discovery logic to enumerate all Bluetooth devices.
public class DeviceScanner {

	public BluetoothManager bluetoothManager;

	/**
	 * The same list object the caller passed in, so additions here are visible wherever that list
	 * is shown.
	 */
	public List<ScanResultItem> devices;

	public ScanCallback scanCallback;

	public class FoundReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (BluetoothDevice.ACTION_FOUND.equals(action)) {
				// getName can return null for unnamed devices; DeviceListAdapter then shows its
				// placeholder.
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				ScanResultItem scanResultItem = new ScanResultItem();
				scanResultItem.name = device.getName();
				scanResultItem.address = device.getAddress();
				scanResultItem.source = "Bluetooth";
				devices.add(scanResultItem);
			}
		}
	}
	
	public DeviceScanner(BluetoothManager bluetoothManager, List<ScanResultItem> devices, Context context) {
		this.bluetoothManager = bluetoothManager;
		this.devices = devices;

		scanCallback = new ScanCallback() {
			@Override
			public void onBatchScanResults(List<ScanResult> results) {
				// Batch results only reach super here, so nothing from a batch delivery is added
				// to devices.
				super.onBatchScanResults(results);
			}

			@Override
			public void onScanFailed(int errorCode) {
				// A failed scan is passed to super only; devices keeps whatever was already
				// collected.
				super.onScanFailed(errorCode);
			}

			@Override
			public void onScanResult(int callbackType, ScanResult result) {
				super.onScanResult(callbackType, result);
				ScanResultItem scanResultItem = new ScanResultItem();
				scanResultItem.name = result.getDevice().getName();
				scanResultItem.address = result.getDevice().getAddress();
				scanResultItem.source = "Bluetooth";
				devices.add(scanResultItem);
			}
		};
	}
	
}
