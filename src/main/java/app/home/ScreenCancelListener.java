package app.home;

import android.content.DialogInterface;

import detector.BaseActivity;

import galrevio.futureapps.com.galrevio.HomeScreen;

public final class ScreenCancelListener implements DialogInterface.OnCancelListener {

    @Override
    public final void onCancel(DialogInterface dialog) {
        // Dismisses first, then saves the last scan. Without a screen it only dismisses.
        HomeScreen it = this.screen;
        dialog.dismiss();
        if (it != null)
            ((BaseActivity)it).saveLastScan();
    }

    public ScreenCancelListener(HomeScreen screen) {
        this.screen = screen;
    }

    public final HomeScreen screen;
}
