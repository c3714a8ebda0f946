/*
 * Updates a label while the rating bar moves, making the label visible and naming the action that
 * submitting will take.
 */
package app.home;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

public class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final TextView label;

    public RatingChangeListener(TextView label) {
        this.label = label;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        label.setVisibility(View.VISIBLE);
        // This uses the same 4.0 cut-off as RatingSubmitClickListener, so 3.5 reads Report issue
        // and 4.0 reads Rate.
        if (rating < 4.0f) {
            label.setText("Report issue");
        } else {
            label.setText("Rate");
        }
    }
}
