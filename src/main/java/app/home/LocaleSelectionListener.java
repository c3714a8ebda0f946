/*
 * Handles a pick in the language list: it finds the code for the chosen name, saves it under
 * LOCALE, applies it through AppUtils.withLocale and recreates the screen. localeNames must be the
 * array the list was built from, so that which indexes the same name.
 */
package app.home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import galrevio.futureapps.com.galrevio.HomeScreen;

import java.util.Map;

public class LocaleSelectionListener implements DialogInterface.OnClickListener {
    public final String[] localeNames;
    public final HomeScreen screen;
    public final Map localeMap;

    public LocaleSelectionListener(String[] localeNames, HomeScreen screen, Map localeMap) {
        this.localeNames = localeNames;
        this.screen = screen;
        this.localeMap = localeMap;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Default, matched ignoring case, stores the language AppUtils.getSystemLanguage() reports
        // right now, so a concrete code is saved rather than the word Default.
        if ("Default".equalsIgnoreCase(localeNames[which])) {
            String locale = AppUtils.getSystemLanguage();
            SharedPreferences.Editor editor = screen.getSharedPreferences("futureapps", Context.MODE_PRIVATE).edit();
            editor.putString("LOCALE", locale);
            editor.commit();
        } else {
            String locale = (String) localeMap.get(localeNames[which]);
            SharedPreferences.Editor editor = screen.getSharedPreferences("futureapps", Context.MODE_PRIVATE).edit();
            editor.putString("LOCALE", locale);
            editor.commit();
        }
        // This reads back the value just committed, so the system-language fallback only applies
        // if nothing was stored.
        AppUtils.withLocale(screen.getSharedPreferences("futureapps", Context.MODE_PRIVATE).getString("LOCALE", AppUtils.getSystemLanguage()), screen);
        screen.recreate();
    }
}
