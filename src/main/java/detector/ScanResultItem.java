package detector;

// A network or device (bluetooth, wifi) found by a scan, with the list of keywords
// that mark a device name as suspicious
public class ScanResultItem {
	public String name;
	public String source;
	public String address;
	/**
	 * Matched as substrings of the lowercased name, so every entry must be lowercase. Short
	 * entries such as "ir" also match inside words such as "third".
	 */
	public String[] suspiciousKeywords = new String[] {
			"cam", "ip", "hd", "1080", "720", "ir", "infrared",
			"snake", "360", "footage", "record", "video", "audio",
			"4k", "2k", "8k", "web", "x-", "lollipop"
	};
		
	@Override
	public boolean equals(Object object) {
		// Checks if the object is a null
		if(object == null) {
			return true;
		}
		// Checks if the object is a string equal to the address
		if((object instanceof String) && object.equals(address)) {
			return true;
		} else {
			return (object instanceof ScanResultItem) && this.address.equals(((ScanResultItem)object).address); 
		}
	}
}
