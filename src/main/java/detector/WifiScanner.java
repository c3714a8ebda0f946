package detector;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.util.Strings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/* Receivers for the wifi scan results and the discovery of wifi-direct devices
*/
public class WifiScanner {

	// Recive the wifi scan results, loop over them and extract the data about network
	public class WifiScanReceiver extends BroadcastReceiver {
		public WifiManager wifiManager;
		public List<ScanResultItem> results = new ArrayList<ScanResultItem>();
		
		public WifiScanReceiver(WifiManager wifiManager, List<ScanResultItem> results) {
			this.wifiManager = wifiManager;
			this.results = results;
		}
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// action is dereferenced directly, so every intent delivered here must carry an
			// action.
			if(action.equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
				List<ScanResult> scanResults = wifiManager.getScanResults();
				// Cleared in place and refilled from the latest scan, so holders of the same list
				// see only the current networks.
				results.clear();
				for (ScanResult scanResult : scanResults) {
					ScanResultItem scanResultItem = new ScanResultItem();
					// Both fields start as the SSID. On API 23 and later the name may be replaced
					// below, but the address stays the SSID.
					scanResultItem.address = scanResultItem.name = scanResult.SSID;
					// set the operator friendly name extracted from the scan result
					if(Build.VERSION.SDK_INT >= 23) {
						String venueName = scanResult.operatorFriendlyName.toString();
						// When the friendly name is blank, the SSID is used. With a blank
						// friendly name, venue "Hall" and SSID "Lobby" give "Lobby( Hall )".
						venueName = Strings.isEmptyOrWhitespace(venueName) ? scanResult.SSID : venueName;
						if(!Strings.isEmptyOrWhitespace(scanResult.venueName.toString())) {
							// venue name details -- if available append it to the operator name
							venueName += "( " + scanResult.venueName.toString() + " )";
						}
						scanResultItem.name = venueName;
					}
					scanResultItem.source = "Wifi";
					results.add(scanResultItem);
				}
			}
		}
		
	}
	
	// receive the list of wifi-direct devices, loop over the list and collect their name and address
	public class WifiDirectReceiver extends BroadcastReceiver {
		
		public WifiP2pManager wifiP2pManager;
		public WifiP2pManager.Channel channel;
		public List<ScanResultItem> peers;
		
		public WifiDirectReceiver(WifiP2pManager wifiP2pManager, WifiP2pManager.Channel channel, 
				List<ScanResultItem> peers) {
			this.wifiP2pManager = wifiP2pManager;
			this.channel = channel;
			this.peers = peers;
		}
		
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION.equals(action)) {
				// The -1 default never equals the enabled state, so discovery starts only on an
				// explicit enable.
				int state = intent.getIntExtra(WifiP2pManager.EXTRA_WIFI_STATE, -1);
				if (state == WifiP2pManager.WIFI_P2P_STATE_ENABLED) {
					// Peer discovery is skipped unless ContextCompat reports fine location as granted.
					if (ContextCompat.checkSelfPermission(context, 
							android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
						return; 
					}
			        wifiP2pManager.discoverPeers(channel, new WifiP2pManager.ActionListener() {
			        	@Override
			        	public void onSuccess() {
			        	}
			        	
			            @Override
			            public void onFailure(int reasonCode) {
			            }
			        });
				}
			} else if(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION.equals(action)) {
				if(wifiP2pManager != null) {
					// The peer list arrives asynchronously in peerListListener.
					wifiP2pManager.requestPeers(channel, peerListListener);
				}
			} else if(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION.equals(action)) {
				
			}
		}
		
		/**
		 * Replaces the contents of the shared peers list in place with every device in the latest
		 * report. An empty report leaves the list empty.
		 */
		public WifiP2pManager.PeerListListener peerListListener = new WifiP2pManager.PeerListListener() {
			
			@Override
			public void onPeersAvailable(WifiP2pDeviceList peers) {
				Collection<WifiP2pDevice> deviceList = peers.getDeviceList();
				WifiDirectReceiver.this.peers.clear();
				for (WifiP2pDevice device : deviceList) {
					ScanResultItem scanResultItem = new ScanResultItem();
					scanResultItem.name = device.deviceName;
					scanResultItem.address = device.deviceAddress;
					scanResultItem.source = "Wifi-Direct";
					WifiDirectReceiver.this.peers.add(scanResultItem);
				}
			}
		};
		
	}
}
