package app.home;

import detector.BaseActivity;

import galrevio.futureapps.com.galrevio.HomeScreen;

import tasks.CompletionListener;
import tasks.PendingTask;

public final class ScreenRefreshListener implements CompletionListener {

    @Override
    public final void onComplete(PendingTask task) {
        // Saves the last scan whether or not the task succeeded, and does nothing without a
        // screen.
        HomeScreen it = this.screen;
        if (it != null) {
            ((BaseActivity)it).saveLastScan();
        }
    }

    public ScreenRefreshListener(HomeScreen screen) {
        this.screen = screen;
    }

    public final HomeScreen screen;
}
