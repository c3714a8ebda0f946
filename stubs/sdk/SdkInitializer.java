package sdk;

import android.content.Context;

/** Stand-in for the ad SDKs' shared start-up (not rebuilt here): there is nothing to start. */
public class SdkInitializer {
    public static void init(Context context) {
    }
}
