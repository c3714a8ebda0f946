/*
 * Turns a list of ScanResultItem into rows, each showing an icon for its source, its name (or a
 * placeholder) with its address, and a green or red status bubble. The colour depends on whether
 * the lowercased name contains any of the item's suspicious keywords. The list is held by
 * reference, so each call reads whatever the shared list holds at that moment.
 */
package detector;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.common.util.Strings;

import galrevio.futureapps.com.galrevio.R;

import java.util.ArrayList;
import java.util.List;

public class DeviceListAdapter extends BaseAdapter {

	public Context context;
	/**
	 * The constructor replaces this empty list with the caller's list.
	 */
	public List<ScanResultItem> items = new ArrayList<ScanResultItem>();

	public DeviceListAdapter(Context context, List<ScanResultItem> devices) {
		this.context = context;
		this.items = devices;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		// Every row reports id 0, so ids cannot tell items apart.
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {

		// A recycled row is reused as is; only a missing view is inflated.
		if (view == null) {
			LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			view = layoutInflater.inflate(R.layout.wireless_devices_list, viewGroup, false);
		}
		
		ImageView iconView = view.findViewById(R.id.icon);
		try {
			// A null source makes the string switch throw; the catch leaves the icon as the
			// recycled row had it.
			switch (items.get(position).source) {
				case "Bluetooth":
					iconView.setImageResource(R.drawable.round_bluetooth_searching_black_48dp);
					break;
				case "Wifi":
				case "Wifi-Direct":
					iconView.setImageResource(R.drawable.round_wifi_black_48dp);
					break;
				default:
					// Resource id 0 clears the icon for unknown sources.
					iconView.setImageResource(0);
					break;
			}
		}catch (Exception ex) {}

		// Get references to viewElements
		TextView deviceName = (TextView) view.findViewById(R.id.deviceName);
		TextView suspiciousStatus = (TextView) view.findViewById(R.id.message);
		// details of a wifi or bluetooth devices
		ScanResultItem scanResultItem = items.get(position);
		String displayName = scanResultItem.name;
		if(Strings.isEmptyOrWhitespace(scanResultItem.name))
			displayName = "Device name not found..";
		String lastLine = "\nat " + scanResultItem.address;
		deviceName.setText(displayName + lastLine);

		// to display the specified area in the given background or color
		GradientDrawable gradientDrawable = new GradientDrawable();
		// radius value for background
		gradientDrawable.setCornerRadius(
				context.getResources().getDimension(R.dimen.wireless_suspicious_msg_corner));
		boolean suspicious = false;
		ScanResultItem item = items.get(position);
		for (String keyword : item.suspiciousKeywords) {
			String itemName = item.name;
			// A blank name is tested as the placeholder, which contains none of the current
			// keywords, so nameless devices show as not suspicious.
			if(Strings.isEmptyOrWhitespace(item.name)) {
				itemName = "Device name not found..";
			}
			// Keywords match as plain substrings: "AirPods" lowercases to "airpods", contains
			// "ir", and is flagged red.
			if(itemName.toLowerCase().contains(keyword)) {
				suspicious = true;
				break;
			}
		}
		
		if (!suspicious) {
			gradientDrawable.setColor(context.getResources().getColor(R.color.greenBackground));
			suspiciousStatus.setText(context.getResources().getString(R.string.wireless_non_suspicious_device_msg));
		} else {
			gradientDrawable.setColor(context.getResources().getColor(R.color.redBackground));
			suspiciousStatus.setText(context.getResources().getString(R.string.wireless_suspicious_device_msg));
		}
		// A new drawable is built for every row, so recycled rows never keep a previous colour.
		suspiciousStatus.setBackground(gradientDrawable);

		return view;
	}
}
