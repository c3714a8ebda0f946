/*
 * Calls saveLastScan on the given home screen once a task completes, whether it succeeded or
 * failed. A null screen makes it do nothing.
 */
package app.home;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import galrevio.futureapps.com.galrevio.HomeScreen;

public final class ScreenRefreshListener implements OnCompleteListener<Void> {

    @Override
    public final void onComplete(Task<Void> task) {
        if (screen != null) {
            screen.saveLastScan();
        }
    }

    public ScreenRefreshListener(HomeScreen screen) {
        this.screen = screen;
    }

    public final HomeScreen screen;
}
