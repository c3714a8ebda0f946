/*
 * Wraps one private SharedPreferences file that holds settings and one-off flags: theme, per-page
 * last-scan time, per-activity consent and start-up info flags, locale, app-open count, rating
 * flag and magnetic sensor status. Every write uses commit, so it is persisted synchronously
 * before the method returns. Keys that depend on the activity use getLocalClassName, which gives
 * each activity its own entry.
 */
package galrevio.futureapps.com.galrevio.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import java.util.Date;

public class UserPreferences {

    private static String PREF_NAME = "futureapps";
    private static String LOCALE = "LOCALE";
    private static String RATING = "RATING";
    private static String APP_OPEN_COUNT = "App_Open_Count";
    private static String MAGNETIC_SENSOR = "MAGNETIC_SENSOR";


    /**
     * Falls back to time-based automatic night mode when no theme was stored.
     */
    public static int getThemePref(Context context){
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .getInt("theme", AppCompatDelegate.MODE_NIGHT_AUTO_TIME);
    }

    /**
     * The mode is applied app-wide first and then persisted for the next launch.
     */
    public static void setThemePref(Context context,int theme){
        AppCompatDelegate.setDefaultNightMode(theme);
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt("theme", theme);
        editor.commit();
    }

    /**
     * The key includes the page number, so each page keeps its own epoch-millisecond timestamp. A
     * null page is written as "LastScan_null".
     */
    public static void setLastScan(Context context, Integer page){
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putLong("LastScan_"+page , new Date().getTime());
        editor.commit();
    }

    /**
     * Zero is the default and means the page was never scanned. Otherwise the age is whole 24-hour
     * periods, truncated: 23 hours ago gives "today" and 30 hours ago gives "1 days ago".
     */
    public static String getLastScan(Context context, Integer page) {
        Long lastscan = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getLong("LastScan_" + page, 0);
        if(lastscan == 0){
            return "Last Scan: Not Scanned";
        }
        Integer diff = (int)((new Date().getTime() - lastscan ) / (1000L * 60 * 60 * 24));
        if(diff == 0){
            return "Last Scan: today";
        }
        return "Last Scan: " + diff+" days ago";
    }

    /**
     * Defaults to false, so an activity that has never agreed shows the consent dialog.
     */
    public static Boolean getConsent(AppCompatActivity context){
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .getBoolean(context.getLocalClassName(), false);
    }

    public static void setConsent(AppCompatActivity context, Boolean consent){
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(context.getLocalClassName(), consent);
        editor.commit();
    }

    public static String getLocale(Context context){
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .getString(LOCALE, CommonUtils.getDefaultLocale());
    }

    public static void setLocale(AppCompatActivity context, String locale){
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(LOCALE, locale);
        editor.commit();
    }

    public static Long getAppOpenCount(AppCompatActivity context){

        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .getLong(APP_OPEN_COUNT, 0);
    }

    /**
     * Reads the current count, adds one and writes it back. The first call stores 1 because an
     * unset count reads as 0.
     */
    public static void updateAppOpenAcount(AppCompatActivity context){
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putLong(APP_OPEN_COUNT, getAppOpenCount(context) + 1);
        editor.commit();
    }

    public static Boolean isRatingDone(AppCompatActivity context){
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .getBoolean(RATING, false);
    }

    public static void setRatingDone(AppCompatActivity context,Boolean isRatingDone){
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(RATING, isRatingDone);
        editor.commit();
    }

    /**
     * The stored int means 0 for unknown, 1 for available and 2 for absent. Only the first call
     * writes the status and sends the analytics event; later calls do nothing.
     */
    public static void hasMagneticSensor(AppCompatActivity context, Analytics fAnalytics, Boolean isAvailable){
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        Integer value = pref.getInt(MAGNETIC_SENSOR, 0);
        if(value == 0){
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt(MAGNETIC_SENSOR, isAvailable?1: 2);
            editor.commit();
            fAnalytics.magneticSensor(isAvailable?"Yes":"No");
        }
    }

    /**
     * Returns true on the first call for an activity and immediately stores false, so every later
     * call for that activity returns false.
     */
    public static Boolean showInfoOnStartUp(AppCompatActivity context){
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        Boolean showInfo = pref.getBoolean("ShowInfoOnStart_"+context.getLocalClassName(), true);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("ShowInfoOnStart_"+context.getLocalClassName(), false);
        editor.commit();
        return showInfo;
    }
}
