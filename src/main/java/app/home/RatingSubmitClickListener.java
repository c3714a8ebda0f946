/*
 * Submit handler for the rating dialog. It dismisses the dialog, sends ratings below 4.0 to a
 * feedback email and ratings of 4.0 or more to the app's store page built from the package name,
 * then records RATING in the shared preferences file.
 */
package app.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;

import galrevio.futureapps.com.galrevio.HomeScreen;

public final class RatingSubmitClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final RatingBar ratingBar;
    public final HomeScreen screen;

    public RatingSubmitClickListener(AlertDialog alertDialog, RatingBar ratingBar, HomeScreen activity) {
        this.dialog = alertDialog;
        this.ratingBar = ratingBar;
        this.screen = activity;
    }

    @Override
    public final void onClick(View v) {
        HomeScreen activity = this.screen;
        this.dialog.dismiss();
        // For example, 3.5 goes to AppUtils.sendFeedbackEmail, while 4.0 opens the store page.
        if (ratingBar.getRating() < 4.0f) {
            AppUtils.sendFeedbackEmail(activity);
        } else {
            AppUtils.openUrl(activity, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        }
        // RATING is set to true on either branch, so a low rating also counts as rated.
        SharedPreferences.Editor editor = activity.getSharedPreferences("futureapps", Context.MODE_PRIVATE).edit();
        editor.putBoolean("RATING", true);
        editor.commit();
    }
}
