package app.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

/**
 * Static helpers for values kept in the "futureapps" preferences file.
 */
public class PreferenceHelper {

    public static Long getAppOpenCount(AppCompatActivity activity) {
        // Returns 0 when no count has been stored yet.
        return activity.getSharedPreferences("futureapps", Context.MODE_PRIVATE).getLong("App_Open_Count", 0);
    }

    public static void setSavedNightMode(Context context, int nightMode) {
        // Only these four modes set the default night mode. Other values are only logged.
        switch (nightMode) {
            case AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM:
            case AppCompatDelegate.MODE_NIGHT_AUTO_TIME:
            case AppCompatDelegate.MODE_NIGHT_NO:
            case AppCompatDelegate.MODE_NIGHT_YES:
                AppCompatDelegate.setDefaultNightMode(nightMode);
                break;
            default:
                Log.d("AppCompatDelegate", "setDefaultNightMode() called with an unknown mode");
                break;
        }
        SharedPreferences sr = context.getSharedPreferences("futureapps", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sr.edit();
        // Stored even when the mode is unknown, so "theme" can hold a value that was not
        // applied.
        editor.putInt("theme", nightMode);
        editor.commit();
    }

    // Returns whether the info should be shown for this screen, and marks it as shown.
    public static Boolean consumeShowInfoOnStart(AppCompatActivity activity) {
        SharedPreferences sr = activity.getSharedPreferences("futureapps", Context.MODE_PRIVATE);
        // The key is per activity class. Its default of true makes the first call return true.
        Boolean showInfo = sr.getBoolean("ShowInfoOnStart_" + activity.getLocalClassName(), true);

        SharedPreferences.Editor editor = sr.edit();
        // Set to false right after reading, so every later call for this activity returns false.
        editor.putBoolean("ShowInfoOnStart_" + activity.getLocalClassName(), false);
        editor.commit();
        return showInfo;
    }

}
