/*
 * Handles a pick in the theme list. PreferenceHelper.setSavedNightMode makes the matching
 * AppCompatDelegate mode the default and stores it under theme, and then the screen is recreated.
 */
package app.home;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatDelegate;

import galrevio.futureapps.com.galrevio.HomeScreen;

public final class NightModeClickListener implements DialogInterface.OnClickListener {
    public final HomeScreen screen;

    public NightModeClickListener(HomeScreen activity) {
        this.screen = activity;
    }

    // Maps the chosen list item to a night mode value, saves it and restarts the screen.
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Item 3 and any other index both store auto time.
        switch (which) {
            case 0:
                PreferenceHelper.setSavedNightMode(this.screen, AppCompatDelegate.MODE_NIGHT_YES);
                break;
            case 1:
                PreferenceHelper.setSavedNightMode(this.screen, AppCompatDelegate.MODE_NIGHT_NO);
                break;
            case 2:
                PreferenceHelper.setSavedNightMode(this.screen, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                break;
            case 3:
                PreferenceHelper.setSavedNightMode(this.screen, AppCompatDelegate.MODE_NIGHT_AUTO_TIME);
                break;
            default:
                PreferenceHelper.setSavedNightMode(this.screen, AppCompatDelegate.MODE_NIGHT_AUTO_TIME);
                break;
        }
        // Recreating rebuilds the HomeScreen so the newly set default night mode shows at once
        // instead of on the next launch.
        this.screen.recreate();
    }
}
