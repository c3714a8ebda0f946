package app.home;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

import detector.BaseActivity;

import galrevio.futureapps.com.galrevio.HomeScreen;

/**
 * On success, opens the review flow and saves the last scan once that flow's task completes. On
 * failure, saves at once.
 */
public final class PlayCoreConfirmListener implements OnCompleteListener<ReviewInfo> {

    @Override
    public final void onComplete(Task<ReviewInfo> task) {

        ReviewManager manager = this.resultSource;
        HomeScreen screen = this.screen;

        // The success path uses screen without a null check, so screen must be non-null here.
        if (task.isSuccessful()) {
            ReviewInfo reviewInfo = task.getResult();
            Task<Void> actualTask = manager.launchReviewFlow(screen, reviewInfo);

            ScreenRefreshListener refreshListener = new ScreenRefreshListener(screen);
            actualTask.addOnCompleteListener(refreshListener);
        }
        else {
            // The failure path tolerates a null screen.
            HomeScreen it = this.screen;
            if (it != null) {
                ((BaseActivity)it).saveLastScan();
            }
        }
    }

    public PlayCoreConfirmListener(ReviewManager resultSource, HomeScreen screen) {
        this.resultSource = resultSource;
        this.screen = screen;
    }

    public final ReviewManager resultSource;
    public final HomeScreen screen;
}
