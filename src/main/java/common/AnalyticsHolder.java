package common;

import android.app.Activity;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Holds the analytics instance of the activity it was built from.
 */
public class AnalyticsHolder {
    public final FirebaseAnalytics instance;

    public AnalyticsHolder(Activity activity) {
        this.instance = FirebaseAnalytics.getInstance(activity);
    }
}
