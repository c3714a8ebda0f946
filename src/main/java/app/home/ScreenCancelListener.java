/*
 * Dismisses a cancelled dialog and then calls saveLastScan on the home screen when one was given,
 * so cancelling still runs that step.
 */
package app.home;

import android.content.DialogInterface;

import galrevio.futureapps.com.galrevio.HomeScreen;

public final class ScreenCancelListener implements DialogInterface.OnCancelListener {

    @Override
    public final void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        if (screen != null)
            screen.saveLastScan();
    }

    public ScreenCancelListener(HomeScreen screen) {
        this.screen = screen;
    }

    public final HomeScreen screen;
}
