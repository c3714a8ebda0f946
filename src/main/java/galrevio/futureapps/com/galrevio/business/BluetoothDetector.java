/*
 * Gathers nearby Bluetooth devices into a list owned by the caller, through two routes that both
 * append WirelessDevice entries typed "Bluetooth". One is a BLE scan whose results arrive in the
 * ScanCallback built in the constructor. The other is classic discovery, whose finds arrive as
 * ACTION_FOUND broadcasts handled by the inner receiver. startScanningBluetoothLe empties the list
 * and restarts both searches, so entries build up from that call on. The receiver is an inner
 * class so that it writes into the same list as the callback.
 */
package galrevio.futureapps.com.galrevio.business;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public class BluetoothDetector {
    private BluetoothManager bluetoothManager;
    /**
     * Held by reference from the constructor, so the caller sees entries as they arrive; both scan
     * routes write into it.
     */
    private List<WirelessDevice> bluetoothLeList;
    private ScanCallback mLeScanCallback;
    private Context context;
    private Boolean scanStarted = false;

    public BluetoothDetector(BluetoothManager bluetoothManager, final List<WirelessDevice> bluetoothLeList, Context context) {
        this.bluetoothManager = bluetoothManager;
        this.bluetoothLeList = bluetoothLeList;
        this.context = context;
        mLeScanCallback = new ScanCallback() {
            @Override
            public void onScanResult(final int callbackType, final ScanResult result) {
                super.onScanResult(callbackType, result);
                WirelessDevice device = new WirelessDevice();
                // The name may be null for devices that advertise none.
                device.setDeviceName(result.getDevice().getName());
                device.setDeviceAddress(result.getDevice().getAddress());
                device.setDeviceType("Bluetooth");
                bluetoothLeList.add(device);
            }

            @Override
            public void onBatchScanResults(final List<ScanResult> results) {
                super.onBatchScanResults(results);
            }

            @Override
            public void onScanFailed(final int errorCode) {
                super.onScanFailed(errorCode);
            }
        };
    }

    /**
     * @return false when the scans could not start, such as with Bluetooth off or a missing scan
     * permission, so that the caller can tell this from an empty neighbourhood.
     */
    public boolean startScanningBluetoothLe() {
        //clear old/previous list
        bluetoothLeList.clear();
        try {
            // Stopping before starting lets a repeated call restart the BLE scan instead of
            // leaving an earlier scan running.
            final BluetoothLeScanner bluetoothLeScanner = this.bluetoothManager.getAdapter().getBluetoothLeScanner();
            bluetoothLeScanner.stopScan(mLeScanCallback);
            bluetoothLeScanner.startScan(mLeScanCallback);

            // Classic discovery is restarted the same way; its finds come back through
            // BluetoothBroadcastReceiver, not the scan callback.
            this.bluetoothManager.getAdapter().cancelDiscovery();
            this.bluetoothManager.getAdapter().startDiscovery();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Acts only on ACTION_FOUND; any other action it receives is ignored.
     */
    public class BluetoothBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // When discovery finds a device
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // Get the BluetoothDevice object from the Intent
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                WirelessDevice wlessDevice = new WirelessDevice();
                wlessDevice.setDeviceName(device.getName());
                wlessDevice.setDeviceAddress(device.getAddress());
                wlessDevice.setDeviceType("Bluetooth");
                bluetoothLeList.add(wlessDevice);
            }

        }
    }
}
