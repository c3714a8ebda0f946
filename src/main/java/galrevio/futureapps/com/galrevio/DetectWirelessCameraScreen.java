/*
 * Collects nearby devices from three sources: Bluetooth classic discovery and BLE scanning through
 * DeviceScanner, Wi-Fi scan results, and Wi-Fi Direct peers. Each source has its own list, handed
 * to the scanner or receiver that serves it. A self-reposting task merges these lists once a
 * second into allDevices, the list behind the ListView adapter. onResume creates and registers the
 * managers, scanners and receivers and starts the scans and the refresh loop. onPause unregisters
 * and stops them and switches Wi-Fi and Bluetooth off, with each step in its own try block.
 * Permissions are requested with code 17, and info dialog 4 appears only once they are all held.
 */
package galrevio.futureapps.com.galrevio;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import detector.BaseActivity;
import detector.DeviceListAdapter;
import detector.DeviceScanner;
import detector.ScanResultItem;
import detector.WifiScanner;

import app.home.DialogFactory;

import java.util.ArrayList;
import java.util.List;

public class DetectWirelessCameraScreen extends BaseActivity
{
    public DeviceScanner.FoundReceiver bluetoothReceiver;
    public WifiP2pManager.Channel p2pChannel;
    public WifiP2pManager wifiP2pManager;
    public WifiManager wifiManager;
    public WifiScanner.WifiDirectReceiver p2pStateReceiver;
    public WifiScanner.WifiScanReceiver wifiScanReceiver;
    public WifiScanner wifiScanner;
    public BluetoothManager bluetoothManager;
    public DeviceScanner bluetoothScanner;
    public ListView devicesList;
    public ImageView noDeviceView;

    public final static int defaultState = 0;



    /**
     * The three source lists are given to DeviceScanner and the Wi-Fi receivers in onResume and
     * read by updateDeviceList. Clearing them on refresh empties the next merge until new results
     * arrive.
     */
    public List<ScanResultItem> bluetoothDevices = new ArrayList<>();
    public List<ScanResultItem> wifiScanResults = new ArrayList<>();
    public List<ScanResultItem> p2pPeers = new ArrayList<>();
    /**
     * This exact list object is given to the adapter in onCreate, and updateDeviceList clears and
     * refills it in place before notifyDataSetChanged.
     */
    public List<ScanResultItem> allDevices = new ArrayList<>();
    /**
     * BLUETOOTH_SCAN and BLUETOOTH_CONNECT are runtime permissions from Android 12 (S) on.
     * onRequestPermissionsResult checks them only on S and later, while fine location is checked
     * on every version.
     */
    public final String[] permissions = new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION};
    public Runnable refreshTask;

    public DeviceListAdapter deviceAdapter;

    /**
     * The handler is built with the looper of the thread that creates the activity, so refreshTask
     * runs on the main thread, where the list views may be updated.
     */
    public Handler handler = new Handler();


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detect_wireless_camera_screen);
        devicesList = findViewById(R.id.wirelessDevicesList);
        noDeviceView = findViewById(R.id.noDevice);

        deviceAdapter = new DeviceListAdapter(DetectWirelessCameraScreen.this, allDevices);
        devicesList.setAdapter(deviceAdapter);

        final SwipeRefreshLayout swipeRefreshLayout = findViewById(R.id.pullToRefresh);
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Wi-Fi is switched off and back on, then the Bluetooth, Wi-Fi and peer
                        // scans are restarted. The source lists are cleared only afterwards, so
                        // results delivered later through the receivers refill them.
                        wifiManager.setWifiEnabled(false);
                        wifiManager.setWifiEnabled(true);
                        restartBluetoothScan();
                        wifiManager.startScan();
                        // A null listener means the success or failure of peer discovery is not
                        // reported here.
                        wifiP2pManager.discoverPeers(p2pChannel, null);
                        wifiScanResults.clear();
                        bluetoothDevices.clear();
                        p2pPeers.clear();
                        // The spinner is hidden at once and does not wait for any scan to finish.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
        );

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back image finishes directly, while the system back action shows a toast and
                // goes through exitWithAd.
                finish();
            }
        });


        ImageView info = findViewById(R.id.info);
        info.setOnClickListener(v -> {
          DialogFactory.showInfoDialog(DetectWirelessCameraScreen.this, 5);
        });


        Boolean allPermissionsGranted = true;
        // If any of the three permissions is missing, the whole array is requested with code 17.
        // Otherwise info dialog 4 is shown at once.
        for(String p : permissions) if(ContextCompat.checkSelfPermission(this, p) != PERMISSION_GRANTED) allPermissionsGranted = false;
        if(!allPermissionsGranted)
        {
            ActivityCompat.requestPermissions(this, permissions, 17);
        }
        else
        {
            DialogFactory.showInfoDialog(DetectWirelessCameraScreen.this, 4);
        }
    }

   /**
    * Rebuilds allDevices from Wi-Fi results, then peers, then each Bluetooth item not already
    * present according to ScanResultItem equality. Wi-Fi and peer items are added without that
    * check. For example, Wi-Fi [A], peers [B] and Bluetooth [A, C] give [A, B, C] when the two A
    * items compare equal.
    */
   public static void updateDeviceList(DetectWirelessCameraScreen thisActivity)
   {
       thisActivity.allDevices.clear();
       thisActivity.allDevices.addAll(thisActivity.wifiScanResults);
       thisActivity.allDevices.addAll(thisActivity.p2pPeers);
       for (ScanResultItem sr : thisActivity.bluetoothDevices)
       {
           if(!thisActivity.allDevices.contains(sr)) thisActivity.allDevices.add(sr);
       }

       thisActivity.deviceAdapter.notifyDataSetChanged();
       // With no devices, the placeholder image is shown at half opacity; otherwise it is taken
       // out of the layout with GONE.
       if(thisActivity.allDevices.size() == 0) {
           thisActivity.noDeviceView.setVisibility(View.VISIBLE);
           thisActivity.noDeviceView.setAlpha(0.5f);
       }
       else
           thisActivity.noDeviceView.setVisibility(View.GONE);
       thisActivity.noDeviceView.invalidate();
   }

    @Override
    public void onResume()
    {
        super.onResume();
        // Managers, scanners and receivers are recreated on every resume. onPause unregisters the
        // receivers and stops the refresh loop and the BLE scan.
        bluetoothManager = (BluetoothManager) getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE);
        // When Bluetooth is off, it is switched on only if that is allowed. A null adapter leaves
        // canScanBluetooth true, so DeviceScanner is still created.
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        // Bluetooth scanning is skipped when the adapter cannot be enabled for lack of permission
        boolean canScanBluetooth = true;
        if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled())
        {
            // Before S, enabling the adapter needs no runtime permission; from S on, it needs
            // BLUETOOTH_CONNECT.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.S || ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) == PERMISSION_GRANTED)
                bluetoothAdapter.enable();
            else
                canScanBluetooth = false;
        }
        if (canScanBluetooth) {
            bluetoothScanner = new DeviceScanner(bluetoothManager, bluetoothDevices, this);
            // FoundReceiver is an inner class, so each receiver is bound to the DeviceScanner
            // created just above.
            bluetoothReceiver = bluetoothScanner.new FoundReceiver();

            registerReceiver(bluetoothReceiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
            // The receiver is registered before discovery restarts, so ACTION_FOUND broadcasts
            // from the new discovery are not missed.
            restartBluetoothScan();

        }

            wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // Wi-Fi is switched on at every resume because onPause switches it off.
            wifiManager.setWifiEnabled(true);
            wifiP2pManager = (WifiP2pManager) getSystemService(Context.WIFI_P2P_SERVICE);
            // The Wi-Fi Direct channel is tied to the main looper and has no disconnect listener.
            p2pChannel = wifiP2pManager.initialize(this, getMainLooper(), null);
            wifiScanner = new WifiScanner();
            // Both receivers are inner classes of wifiScanner and write into p2pPeers and
            // wifiScanResults.
            p2pStateReceiver = wifiScanner.new WifiDirectReceiver(wifiP2pManager, p2pChannel, p2pPeers);
            wifiScanReceiver = wifiScanner.new WifiScanReceiver(wifiManager, wifiScanResults);

            // The Wi-Fi Direct receiver gets state, peer and connection changes, while scan
            // results go to a separate receiver and filter.
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION);
            intentFilter.addAction(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION);
            intentFilter.addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION);

            registerReceiver(p2pStateReceiver, intentFilter);
            IntentFilter scanIntent = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
            registerReceiver(wifiScanReceiver, scanIntent);
            if (wifiManager != null) {
                wifiManager.startScan();
            }
            // The task reposts itself every 1000 ms for as long as the activity stays resumed.
            // onPause removes it, and each resume creates a new one.
            refreshTask = new Runnable() {
                @Override
                public void run() {
                    updateDeviceList(DetectWirelessCameraScreen.this);
                    handler.postDelayed(refreshTask, 1000);
                }
            };
            handler.postDelayed(refreshTask, 1000);

    }

    @Override
    public void onBackPressed()
    {
        // The toast shows before exitWithAd, whatever happens next.
        Toast.makeText(this, getResources().getText(R.string.turn_off_wireless_component), Toast.LENGTH_SHORT).show();
        exitWithAd();
    }
    @Override
    public void onPause()
    {
        super.onPause();
        // Each teardown step has its own try block, so a failure does not skip the steps after it.
        // One such failure is unregistering a receiver that was never registered because Bluetooth
        // scanning was skipped.
        try {
            unregisterReceiver(p2pStateReceiver);
        }
        catch(Exception e) {}
        try {
            unregisterReceiver(wifiScanReceiver);
        }
        catch(Exception e){}
        try {
            unregisterReceiver(bluetoothReceiver);
        }
        catch(Exception e){}
        try {
            handler.removeCallbacks(refreshTask);
        }
        catch(Exception e) {}
        try {
            // This undoes the setWifiEnabled(true) call from onResume.
            wifiManager.setWifiEnabled(false);
        }
        catch(Exception e){}
        try {
            // onResume starts the scan again through restartBluetoothScan.
            bluetoothScanner.bluetoothManager.getAdapter().getBluetoothLeScanner().stopScan(bluetoothScanner.scanCallback);
        }
        catch(Exception e){}
        try {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
                // Bluetooth is switched off only when it is on and, from S on, BLUETOOTH_CONNECT
                // is held, matching the rule used to enable it.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) == PERMISSION_GRANTED)
                bluetoothAdapter.disable();
            }
        }
        catch(Exception e){}

    }

    /**
     * Does nothing until onResume has created bluetoothScanner. It clears the scanner's device
     * list, stops and restarts the BLE scan with the same callback, then cancels and restarts
     * classic discovery. Any exception, such as a null LE scanner while Bluetooth is off, ends the
     * sequence silently, so later steps may not run.
     */
    public final void restartBluetoothScan()
    {
        if(bluetoothScanner != null)
        {
            bluetoothScanner.devices.clear();
            try {
                BluetoothLeScanner scan = bluetoothScanner.bluetoothManager.getAdapter().getBluetoothLeScanner();

                scan.stopScan(bluetoothScanner.scanCallback);
                scan.startScan(bluetoothScanner.scanCallback);
                bluetoothScanner.bluetoothManager.getAdapter().cancelDiscovery();
                bluetoothScanner.bluetoothManager.getAdapter().startDiscovery();
            }
            catch(Exception e){}
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if(requestCode == 17 && grantResults.length > 0)
        {
            for(int i = 0; i < grantResults.length; i++)
            {
                if(grantResults[i] != PERMISSION_GRANTED)
                {
                    // Only a denied fine location permission, or a denied BLUETOOTH_CONNECT on S
                    // and later, gets a dialog. A denied BLUETOOTH_SCAN shows nothing.
                    switch (permissions[i])
                    {
                        case Manifest.permission.ACCESS_FINE_LOCATION:
                            DialogFactory.showMessageDialog(this,
                                    getResources().getString(R.string.location_permission_denied_title),
                                    getResources().getString(R.string.location_permission_denied_message),
                                    getResources().getString(R.string.privacy_policy_link));
                            break;
                        case Manifest.permission.BLUETOOTH_CONNECT:
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                            DialogFactory.showMessageDialog(this,
                                    getResources().getString(R.string.bluetooth_permission_denied_title),
                                    getResources().getString(R.string.bluetooth_permission_denied_message),
                                    getResources().getString(R.string.privacy_policy_link));
                            break;                        }
                }
            }
        }
        // The final check reads the current permission state rather than grantResults, and it runs
        // for any request code. Before S only fine location decides, because the Bluetooth entries
        // are skipped.
        Boolean allPermissionsGranted = true;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            for(String p : permissions) if(ContextCompat.checkSelfPermission(this, p) != PERMISSION_GRANTED) allPermissionsGranted = false;

        if(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PERMISSION_GRANTED) allPermissionsGranted = false;
            if(allPermissionsGranted) DialogFactory.showInfoDialog(DetectWirelessCameraScreen.this, 4);
    }

}
