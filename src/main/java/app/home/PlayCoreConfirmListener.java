/*
 * Handles the result of requesting in-app review info. On success, it launches the review flow on
 * the screen and attaches a ScreenRefreshListener, which calls saveLastScan when that flow's task
 * completes. On failure, it calls saveLastScan directly when a screen was given.
 */
package app.home;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

import galrevio.futureapps.com.galrevio.HomeScreen;

public final class PlayCoreConfirmListener implements OnCompleteListener<ReviewInfo> {

    @Override
    public final void onComplete(Task<ReviewInfo> task) {

        if (task.isSuccessful()) {
            ReviewInfo reviewInfo = task.getResult();
            Task<Void> actualTask = reviewManager.launchReviewFlow(screen, reviewInfo);

            ScreenRefreshListener refreshListener = new ScreenRefreshListener(screen);
            actualTask.addOnCompleteListener(refreshListener);
        }
        else {
            if (screen != null) {
                screen.saveLastScan();
            }
        }
    }

    public PlayCoreConfirmListener(ReviewManager reviewManager, HomeScreen screen) {
        this.reviewManager = reviewManager;
        this.screen = screen;
    }

    public final ReviewManager reviewManager;
    public final HomeScreen screen;
}
