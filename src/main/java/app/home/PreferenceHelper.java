package app.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import host.HostActivity;
import host.NightModeHolder;
import host.StringUtils;

/**
 * Static helpers for values kept in the "futureapps" preferences file.
 */
public class PreferenceHelper {

    public static Long getAppOpenCount(HostActivity activity) {
        // Returns 0 when no count has been stored yet.
        return activity.getSharedPreferences("futureapps", Context.MODE_PRIVATE).getLong("App_Open_Count", 0);
    }

    public static void setSavedNightMode(Context context, int nightMode) {
        // Only -1, 0, 1 and 2 update NightModeHolder. Other values are only logged.
        switch (nightMode) {
            case -1:
            case 0:
            case 1:
            case 2:
                NightModeHolder.mode = nightMode;
                break;
            default:
                Log.d("AppCompatDelegate", "setDefaultNightMode() called with an unknown mode");
                break;
        }
        SharedPreferences sr = context.getSharedPreferences("futureapps", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sr.edit();
        // Stored even when the mode is unknown, so "theme" can hold a value NightModeHolder
        // rejected.
        editor.putInt("theme", nightMode);
        editor.commit();
    }

    // Returns whether the info should be shown for this screen, and marks it as shown.
    public static Boolean consumeShowInfoOnStart(HostActivity activity) {
        SharedPreferences sr = activity.getSharedPreferences("futureapps", Context.MODE_PRIVATE);
        // The key is per activity class. Its default of true makes the first call return true.
        Boolean showInfo = sr.getBoolean(StringUtils.newStringBuilder("ShowInfoOnStart_").append(activity.getLocalClassName()).toString(), true);

        SharedPreferences.Editor editor = sr.edit();
        // Set to false right after reading, so every later call for this activity returns false.
        editor.putBoolean(StringUtils.newStringBuilder("ShowInfoOnStart_").append(activity.getLocalClassName()).toString(), false);
        editor.commit();
        return showInfo;
    }

}
