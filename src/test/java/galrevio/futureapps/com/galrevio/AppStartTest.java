/*
 * Robolectric tests of start-up: the application applies a stored theme preference and the
 * launcher points at the home screen, and the how-to-use screen loads its help page into a web
 * view.
 */
package galrevio.futureapps.com.galrevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void applicationAppliesTheSavedThemeAndLaunchesHome() {
        // commit() writes synchronously, so the value is stored before onCreate reads it; the test
        // expects a stored theme of 1 to give MODE_NIGHT_NO.
        app.getSharedPreferences("futureapps", Context.MODE_PRIVATE).edit().putInt("theme", 1).commit();
        app.onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(HomeScreen.class.getName(), launch.getComponent().getClassName());
    }

    @Test
    public void howToUseShowsItsHelpPage() {
        HowToUSeActivity screen = Robolectric.buildActivity(HowToUSeActivity.class).setup().get();
        WebView page = screen.findViewById(R.id.howtouse);
        // getLastLoadData holds only what the screen passed to loadData, so the help text must be
        // loaded as data rather than by address.
        assertTrue(shadowOf(page).getLastLoadData().data.contains("How to use this app"));
    }
}
