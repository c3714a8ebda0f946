/*
 * Robolectric tests of the wireless detector screen. Once permissions are granted it asks for the
 * radios to be enabled, then merges Wi-Fi scan results and Bluetooth finds into one list and marks
 * some device names as suspicious. It shows a placeholder when nothing is found and explains a
 * denied location permission. On pause it stops both the low-energy scan and the Wi-Fi receiver,
 * and back closes it with a toast.
 */
package galrevio.futureapps.com.galrevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import detector.ScanResultItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DetectWirelessCameraScreenTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * The broadcast that announces ready Wi-Fi results; reused to check that the receiver is gone
     * after pause.
     */
    final Intent scanned = new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);

    ActivityController<DetectWirelessCameraScreen> startGranted() {
        // All three permissions are granted before setup so the screen starts scanning at once.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION);
        return Robolectric.buildActivity(DetectWirelessCameraScreen.class).setup();
    }

    static ScanResult network(String ssid) {
        // Empty capabilities, a level of -50 dBm and 2412 MHz give a plain network on the first
        // 2.4 GHz channel; only the SSID matters in these checks.
        ScanResult result = ShadowScanResult.newInstance(ssid, "00:00:00:00:00:01", "", -50, 2412);
        result.operatorFriendlyName = "";
        result.venueName = "";
        return result;
    }

    static BluetoothDevice device(String address, String name) {
        // A shadow device has no name unless one is set, so passing null exercises the screen's
        // fallback label.
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
        shadowOf(device).setName(name);
        return device;
    }

    void found(BluetoothDevice device) {
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
    }

    /**
     * Inflates row pos fresh through the adapter, as the list would, and reads one of its text
     * views.
     */
    static String row(ListView list, int pos, int id) {
        return ((TextView) list.getAdapter().getView(pos, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void scansAreMergedIntoTheListAndMarkedByName() {
        DetectWirelessCameraScreen screen = startGranted().get();
        assertEquals(app.getString(R.string.enable_wireless_component_title),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(Arrays.asList(network("HomeNet")));
        app.sendBroadcast(scanned);
        found(device("00:11:22:33:44:55", "HD Cam 1080"));
        found(device("00:11:22:33:44:66", null));
        // Lets posted and delayed main-thread work run, including the update that fills the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        ListView list = screen.findViewById(R.id.wirelessDevicesList);
        // One Wi-Fi row and two Bluetooth rows, with the Wi-Fi row first and the devices in the
        // order they were found.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(View.GONE, screen.findViewById(R.id.noDevice).getVisibility());
        // A Wi-Fi row shows its SSID on both lines, while a Bluetooth row shows the name and then
        // the address, with fallback text when there is no name.
        assertEquals("HomeNet\nat HomeNet", row(list, 0, R.id.deviceName));
        assertEquals(app.getString(R.string.wireless_non_suspicious_device_msg), row(list, 0, R.id.message));
        assertEquals("HD Cam 1080\nat 00:11:22:33:44:55", row(list, 1, R.id.deviceName));
        assertEquals(app.getString(R.string.wireless_suspicious_device_msg), row(list, 1, R.id.message));
        assertEquals("Device name not found..\nat 00:11:22:33:44:66", row(list, 2, R.id.deviceName));
        // Entries in allDevices compare equal to a plain address string, and only to their own
        // device's address.
        assertTrue(screen.allDevices.get(1).equals("00:11:22:33:44:55"));
        assertFalse(screen.allDevices.get(1).equals("00:11:22:33:44:66"));
    }

    @Test
    public void emptyScanShowsThePlaceholder() {
        DetectWirelessCameraScreen screen = startGranted().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.noDevice).getVisibility());
    }

    @Test
    public void deniedLocationShowsWhy() {
        DetectWirelessCameraScreen screen = Robolectric.buildActivity(DetectWirelessCameraScreen.class).setup().get();
        // The results line up with screen.permissions; denying only the third, with the other two
        // granted, is enough to bring up the location dialog.
        screen.onRequestPermissionsResult(17, screen.permissions, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.location_permission_denied_title),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void pauseStopsScanningAndBackLeaves() {
        ActivityController<DetectWirelessCameraScreen> controller = startGranted();
        DetectWirelessCameraScreen screen = controller.get();
        BluetoothLeScanner scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        assertFalse(shadowOf(scanner).getScanCallbacks().isEmpty());
        controller.pause();
        // Pause has to unregister both the low-energy scan callback and the Wi-Fi receiver.
        assertTrue(shadowOf(scanner).getScanCallbacks().isEmpty());
        assertFalse(shadowOf(app).hasReceiverForIntent(scanned));
        // An item added after pause still has not reached allDevices two seconds later, so pause
        // also halts the list update.
        screen.wifiScanResults.add(new ScanResultItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(screen.allDevices.isEmpty());

        screen.onBackPressed();
        // Leaving by back shows a toast reminding the user to switch the radios off.
        assertEquals(app.getString(R.string.turn_off_wireless_component), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
