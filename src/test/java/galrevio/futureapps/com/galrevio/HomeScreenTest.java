/*
 * Robolectric tests of the home screen. The first start shows a consent dialog that cannot be
 * cancelled, and every start raises a stored app-open count. An eight-option grid opens detector
 * screens, links or dialogs, with a magnetic sensor check on the wired option and a rewarded ad
 * gating the wireless one. A news ticker changes every five seconds and opens a video, and a more
 * menu holds feedback, links and premium. The static helpers start the screen, tap options and
 * menu items, and return the intent or dialog each one produces.
 */
package galrevio.futureapps.com.galrevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextSwitcher;
import android.widget.TextView;


import app.home.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    final Context app = RuntimeEnvironment.getApplication();
    final SharedPreferences prefs = app.getSharedPreferences("futureapps", Context.MODE_PRIVATE);

    /**
     * Runs 100 ms of main-looper time after setup so start-up work posted to the main thread, such
     * as the consent dialog, has taken place.
     */
    static HomeScreen start() {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return home;
    }

    /**
     * Storing HomeScreen as true before setup skips the consent dialog.
     */
    static HomeScreen startAgreed() {
        RuntimeEnvironment.getApplication().getSharedPreferences("futureapps", Context.MODE_PRIVATE).edit().putBoolean("HomeScreen", true).commit();
        return start();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Taps option pos of the home grid and returns the intent of the screen it started. */
    static Intent tapOption(HomeScreen home, int pos) {
        GridView grid = home.findViewById(R.id.gridView);
        // The cell is built fresh from the adapter and clicked, so its listener runs without the
        // grid being laid out.
        grid.getAdapter().getView(pos, null, grid).findViewById(R.id.btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Null when the option shows a dialog instead of starting a screen; getNextStartedActivity
        // also removes the intent, so each call sees only new starts.
        return shadowOf(home).getNextStartedActivity();
    }

    /** Opens the more menu from its icon and picks the item with the given id. */
    static void pickMoreMenuItem(HomeScreen home, int itemId) {
        long now = android.os.SystemClock.uptimeMillis();
        // The icon reacts to an ACTION_UP touch, so a bare up event at 0,0 is dispatched instead
        // of a click.
        home.findViewById(R.id.more_menu).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
        String[] windows = WindowManagerGlobal.getInstance().getViewRootNames();
        // The popup menu is its own window, the last one added, so its root view is taken from the
        // end of the window list.
        View popup = WindowManagerGlobal.getInstance().getRootView(windows[windows.length - 1]);
        ListView list = findListView(popup);
        ListAdapter items = list.getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (((MenuItem) items.getItem(i)).getItemId() == itemId) {
                // Clicking by position runs the menu's item listener as a real tap would, for each
                // item with the given id.
                list.performItemClick(null, i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches the view tree depth first and returns the first ListView, or null if there is none.
     */
    static ListView findListView(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findListView(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void firstStartAsksConsentOnceAndCountsEveryStart() {
        HomeScreen home = start();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        // The dialog cannot be dismissed by back or by a touch outside, so only agree or the back
        // icon closes it.
        assertFalse(shadowOf(consent).isCancelable());
        assertEquals(home.getString(R.string.user_consent_title), text(consent, R.id.title));
        assertEquals(home.getString(R.string.user_consent_message), text(consent, R.id.message));
        consent.findViewById(R.id.agree).performClick();
        assertFalse(consent.isShowing());
        assertTrue(prefs.getBoolean("HomeScreen", false));
        // Agreeing stores consent, and the first start counts as 1.
        assertEquals(1L, prefs.getLong("App_Open_Count", 0));

        start();
        // A second start shows no new dialog because consent is stored, but it still raises the
        // count to 2.
        assertEquals(consent, ShadowDialog.getLatestDialog());
        assertEquals(2L, prefs.getLong("App_Open_Count", 0));
    }

    @Test
    public void consentBackLeaves() {
        HomeScreen home = start();
        ShadowDialog.getLatestDialog().findViewById(R.id.back).performClick();
        assertTrue(home.isFinishing());
        // Leaving by the back icon stores no consent, so the dialog comes back on the next start.
        assertFalse(prefs.getBoolean("HomeScreen", false));
    }

    @Test
    public void gridShowsTheEightOptionsThatOpenTheirScreens() {
        HomeScreen home = startAgreed();
        GridView grid = home.findViewById(R.id.gridView);
        int[] labels = {R.string.detectWiredCamera, R.string.detectInfraredCamera, R.string.detectwirelessCamera,
                R.string.lenseDetector, R.string.tipsTricks, R.string.hidden_cam_in_news, R.string.tellStory, R.string.help};
        assertEquals(8, grid.getAdapter().getCount());
        for (int i = 0; i < 8; i++) {
            TextView button = grid.getAdapter().getView(i, null, grid).findViewById(R.id.btn);
            assertEquals(home.getString(labels[i]), button.getText().toString());
        }
        // Positions 1 and 6 start screens, while 4, 5 and 7 open web links.
        assertEquals(DetectInfraredCameraScreen.class.getName(), tapOption(home, 1).getComponent().getClassName());
        assertEquals(TellYourStoryScreen.class.getName(), tapOption(home, 6).getComponent().getClassName());
        assertEquals(home.getString(R.string.tips_tricks_link), tapOption(home, 4).getDataString());
        assertEquals(home.getString(R.string.news_link), tapOption(home, 5).getDataString());
        assertEquals(home.getString(R.string.help_link), tapOption(home, 7).getDataString());

        // The lens option starts nothing and shows its pro-feature dialog instead.
        assertNull(tapOption(home, 3));
        assertEquals(home.getString(R.string.lens_detector_pro_feature_title), text(ShadowDialog.getLatestDialog(), R.id.title));
    }

    @Test
    public void wiredOptionNeedsAMagneticSensor() {
        HomeScreen home = startAgreed();
        // With no magnetometer the option opens a dialog whose message has the device name in
        // place of the [XXXX] marker.
        assertNull(tapOption(home, 0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.no_magnetic_sensor_title), text(dialog, R.id.title));
        String message = text(dialog, R.id.message);
        assertFalse(message.contains("[XXXX]"));
        assertTrue(message.contains(AppUtils.getDeviceName(home)));
        // The check result is stored in MAGNETIC_SENSOR as 2; after the second tap, one analytics
        // log entry in total is expected.
        assertEquals(2, prefs.getInt("MAGNETIC_SENSOR", 0));
        tapOption(home, 0);
        assertEquals(1, ShadowLog.getLogsForTag("FirebaseAnalytics").size());

        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        // Adding a sensor is enough for the same option to start the wired screen, despite the
        // stored value.
        assertEquals(DetectWiredCameraScreen.class.getName(), tapOption(home, 0).getComponent().getClassName());
    }

    /** The texts of the switcher's two views: the one that shows and the one that showed last. */
    static String texts(TextSwitcher news) {
        // Child 0 holds the first line before any switch; after a switch the text can sit in
        // either child, so the checks below use contains.
        return ((TextView) news.getChildAt(0)).getText() + "|" + ((TextView) news.getChildAt(1)).getText();
    }

    @Test
    public void newsTickerRotatesAndOpensTheVideo() {
        HomeScreen home = startAgreed();
        TextSwitcher news = home.findViewById(R.id.news);
        assertEquals(home.getString(R.string.news_1) + "|", texts(news));
        // Each five seconds of looper time runs the ticker once more and moves it to the next news
        // line.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(texts(news).contains(home.getString(R.string.news_2)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(texts(news).contains(home.getString(R.string.news_3)));
        news.performClick();
        assertEquals("https://youtu.be/iv2z6JxFXIQ", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void moreMenuSendsFeedbackAndOpensLinksAndPremium() {
        HomeScreen home = startAgreed();
        pickMoreMenuItem(home, R.id.email);
        // The feedback item starts an activity whose EXTRA_INTENT is a SENDTO mail intent.
        Intent mail = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@appmaker.example", mail.getDataString());

        pickMoreMenuItem(home, R.id.website);
        assertEquals(home.getString(R.string.website_link), shadowOf(home).getNextStartedActivity().getDataString());
        pickMoreMenuItem(home, R.id.privacy);
        assertEquals(home.getString(R.string.privacy_policy_link), shadowOf(home).getNextStartedActivity().getDataString());
        pickMoreMenuItem(home, R.id.premium);
        assertEquals(home.getString(R.string.get_premium_title), text(ShadowDialog.getLatestDialog(), R.id.title));
    }

    @Test
    public void wirelessOptionIsUnlockedByTheRewardedAd() {
        HomeScreen home = startAgreed();
        assertNull(tapOption(home, 2));
        Dialog unlock = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.wireless_detector_unlock_title), text(unlock, R.id.title));
        unlock.findViewById(R.id.back).performClick();
        assertFalse(unlock.isShowing());
        // Dismissing the unlock dialog with its back icon starts nothing.
        assertNull(shadowOf(home).getNextStartedActivity());

        tapOption(home, 2);
        // Agreeing while rewardedAd is set starts the wireless screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.agree).performClick();
        assertEquals(DetectWirelessCameraScreen.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // With rewardedAd cleared, agree starts nothing and shows a not-loaded toast.
        home.rewardedAd = null;
        tapOption(home, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.agree).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("The rewarded ad isn't loaded yet"));
    }
}
