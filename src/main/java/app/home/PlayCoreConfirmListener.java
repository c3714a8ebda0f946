package app.home;

import android.content.Intent;
import android.os.Handler;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

import common.ResultHolder;
import common.ReviewFlowHelper;

import detector.BaseActivity;

import galrevio.futureapps.com.galrevio.HomeScreen;

import java.util.Objects;
import java.util.concurrent.Executor;

import review.ReviewResultReceiver;
import review.ReviewToken;

import tasks.CallbackExecutors;
import tasks.CompletionListener;
import tasks.CompletionListenerEntry;
import tasks.PendingTask;

/**
 * On success, opens the review flow and saves the last scan once that flow's task completes. On
 * failure, saves at once.
 */
public final class PlayCoreConfirmListener implements CompletionListener {

    @Override
    public final void onComplete(PendingTask task) {

        ReviewFlowHelper source = this.resultSource;
        HomeScreen screen = this.screen;

        // The success path uses screen without a null check, so screen must be non-null here.
        if (task.isSuccessful()) {
            ReviewToken reviewInfo = (ReviewToken) task.getResult();
            Intent intent = new Intent(screen, PlayCoreDialogWrapperActivity.class);
            intent.putExtra("confirmation_intent", reviewInfo.getConfirmationIntent());
            ResultHolder holder = new ResultHolder(12);
            intent.putExtra("result_receiver", new ReviewResultReceiver((Handler)source.handler, holder));
            screen.startActivity(intent);
            // requireNonNull below throws if holder.value is still null after startActivity.
            PendingTask actualTask = ((PendingTask) holder.value);

            ScreenRefreshListener refreshListener = new ScreenRefreshListener(screen);
            Objects.requireNonNull(actualTask);
            Executor executor = CallbackExecutors.mainThread;
            // The listener is queued with the main-thread executor and then flushed.
            actualTask.listenerQueue.add(new CompletionListenerEntry<>(executor, refreshListener));
            actualTask.flushListeners();
        }
        else {
            // The failure path tolerates a null screen.
            HomeScreen it = this.screen;
            if (it != null) {
                ((BaseActivity)it).saveLastScan();
            }
        }
    }

    public PlayCoreConfirmListener(ReviewFlowHelper resultSource, HomeScreen screen) {
        this.resultSource = resultSource;
        this.screen = screen;
    }

    public final ReviewFlowHelper resultSource;
    public final HomeScreen screen;
}
