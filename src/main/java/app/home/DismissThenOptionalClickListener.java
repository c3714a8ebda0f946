/*
 * Click listener that dismisses its dialog and then calls saveLastScan() only when a HomeScreen
 * was given. With a null screen, a tap just closes the dialog.
 */
package app.home;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import galrevio.futureapps.com.galrevio.HomeScreen;

public final class DismissThenOptionalClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final HomeScreen screen;

    public DismissThenOptionalClickListener(AlertDialog alertDialog, HomeScreen homeScreen) {
        this.dialog = alertDialog;
        this.screen = homeScreen;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
        if (this.screen != null) {
            this.screen.saveLastScan();
        }
    }
}
