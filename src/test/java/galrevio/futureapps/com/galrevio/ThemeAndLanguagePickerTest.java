/*
 * Drives the more menu's theme and language list dialogs by item label, then checks the value each
 * pick stores in the futureapps preferences and, for language, the locale of the next home screen
 * started. pickFromMoreMenuList opens the dialog, clicks the row and drains the looper, so each
 * assertion sees the finished pick.
 */
package galrevio.futureapps.com.galrevio;

import static galrevio.futureapps.com.galrevio.HomeScreenTest.pickMoreMenuItem;
import static galrevio.futureapps.com.galrevio.HomeScreenTest.startAgreed;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import app.home.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The theme and language pickers of the home screen's more menu. A night mode change recreates
 * every screen still open in this process, so these run in a process of their own (pom.xml).
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeAndLanguagePickerTest {
    /**
     * Preferences file that the tests read the theme and LOCALE keys from, fresh after each pick.
     */
    final SharedPreferences prefs =
            RuntimeEnvironment.getApplication().getSharedPreferences("futureapps", Context.MODE_PRIVATE);

    /** Picks item which of the list dialog that the more menu item opens. */
    static void pickFromMoreMenuList(HomeScreen home, int itemId, String item) {
        pickMoreMenuItem(home, itemId);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        // Each row whose text equals item is clicked, so a label not in the list clicks nothing
        // and the test fails later at an assertion.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
            }
        }
        // Runs what the click posted to the main thread before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void themePickerStoresAndAppliesTheNightMode() {
        HomeScreen home = startAgreed();
        pickFromMoreMenuList(home, R.id.theme, "Dark Theme");
        // -5 is a default that no pick stores, so a missing key fails rather than matching.
        assertEquals(2, prefs.getInt("theme", -5));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        pickFromMoreMenuList(startAgreed(), R.id.theme, "Auto Mode");
        assertEquals(0, prefs.getInt("theme", -5));
    }

    @Test
    public void languagePickerStoresTheLocaleThatLaterScreensUse() {
        pickFromMoreMenuList(startAgreed(), R.id.language, "French");
        assertEquals("fr", prefs.getString("LOCALE", null));
        HomeScreen next = startAgreed();
        assertEquals("fr", next.getResources().getConfiguration().getLocales().get(0).getLanguage());

        pickFromMoreMenuList(next, R.id.language, "Default");
        String system = AppUtils.getSystemLanguage();
        // Default stores the system language itself rather than removing the key, so the
        // preference and the next screen both match AppUtils.getSystemLanguage().
        assertEquals(system, prefs.getString("LOCALE", null));
        assertEquals(system, startAgreed().getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
