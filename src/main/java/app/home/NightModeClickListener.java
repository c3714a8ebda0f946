package app.home;

import android.content.DialogInterface;

import galrevio.futureapps.com.galrevio.HomeScreen;

/**
 * Saves the night mode picked from a four-item list dialog, then recreates the home screen so the
 * new mode takes effect.
 */
public final class NightModeClickListener implements DialogInterface.OnClickListener {
    public final HomeScreen screen;

    public NightModeClickListener(HomeScreen activity) {
        this.screen = activity;
    }

    // Maps the chosen list item to a night mode value, saves it and restarts the screen.
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Items 0, 1, 2 and 3 map to modes 2, 1, -1 and 0. Item 3 and any other index both store
        // 0.
        switch (which) {
            case 0:
                PreferenceHelper.setSavedNightMode(this.screen, 2);
                break;
            case 1:
                PreferenceHelper.setSavedNightMode(this.screen, 1);
                break;
            case 2:
                PreferenceHelper.setSavedNightMode(this.screen, -1);
                break;
            case 3:
                PreferenceHelper.setSavedNightMode(this.screen, 0);
                break;
            default:
                PreferenceHelper.setSavedNightMode(this.screen, 0);
                break;
        }
        // Runs after the value is saved, so the recreated screen reads the new mode.
        this.screen.recreate();
    }
}
