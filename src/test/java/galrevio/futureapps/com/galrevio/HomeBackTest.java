/*
 * Robolectric tests of back on the home screen, driven by the stored app-open count. At count 10
 * back takes the review path and, with no review available under test, saves the scan and leaves.
 * At counts 4 and 7 a star rating dialog sends low ratings to a feedback email and high ones to
 * the store page. Cancelling the dialog, a stored rating or another count such as 5 leaves at
 * once.
 */
package galrevio.futureapps.com.galrevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Back on the home screen: the Play in-app review, the rating dialog, or leaving. */
@RunWith(RobolectricTestRunner.class)
public class HomeBackTest {
    final SharedPreferences prefs =
            RuntimeEnvironment.getApplication().getSharedPreferences("futureapps", Context.MODE_PRIVATE);

    /** Starts the home screen with consent given, at the app-open count that this start makes. */
    HomeScreen startAtCount(long count) {
        // Consent is stored first so no consent dialog gets in the way; the count is stored one
        // lower because this start adds one.
        prefs.edit().putBoolean("HomeScreen", true).putLong("App_Open_Count", count - 1).commit();
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /**
     * Back opens the rating dialog at the counts that show it, and setting the bar relabels the
     * submit button.
     */
    Dialog rate(HomeScreen home, float stars) {
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(stars);
        return dialog;
    }

    @Test
    public void reviewCountWithoutPlayStoreSavesTheScanAndLeaves() {
        // Count 10 takes the review path, which here falls through to saving the scan and
        // finishing.
        HomeScreen home = startAtCount(10);
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
        assertTrue(prefs.getLong("LastScan_0", 0) > 0);
    }

    @Test
    public void lowRatingReportsAnIssueByEmail() {
        HomeScreen home = startAtCount(4);
        Dialog dialog = rate(home, 2);
        TextView submit = dialog.findViewById(R.id.love);
        // Two stars give the report label and five give the rate label, so the button text follows
        // the rating.
        assertEquals("Report issue", submit.getText().toString());
        submit.performClick();
        Intent mail = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:support@appmaker.example", mail.getDataString());
        // Reporting stores RATING as true, and a stored RATING keeps the dialog from showing
        // again.
        assertTrue(prefs.getBoolean("RATING", false));
    }

    @Test
    public void highRatingOpensTheStorePage() {
        HomeScreen home = startAtCount(4);
        TextView submit = rate(home, 5).findViewById(R.id.love);
        assertEquals("Rate", submit.getText().toString());
        submit.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=" + home.getPackageName(),
                shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void cancellingTheRatingLeaves() {
        HomeScreen home = startAtCount(7);
        rate(home, 0).cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void otherCountsOrARatedAppLeaveAtOnce() {
        HomeScreen home = startAtCount(5);
        home.onBackPressed();
        assertTrue(home.isFinishing());

        // With RATING set, count 7, which would otherwise show the dialog, leaves at once.
        prefs.edit().putBoolean("RATING", true).commit();
        home = startAtCount(7);
        home.onBackPressed();
        assertTrue(home.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }
}
