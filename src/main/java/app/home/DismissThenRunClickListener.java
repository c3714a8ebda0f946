/*
 * Click listener that dismisses its dialog and then always calls saveLastScan() on the given
 * activity, so that activity must not be null.
 */
package app.home;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import detector.BaseActivity;

public final class DismissThenRunClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final BaseActivity activity;

    public DismissThenRunClickListener(AlertDialog alertDialog, BaseActivity baseActivity) {
        this.dialog = alertDialog;
        this.activity = baseActivity;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
        this.activity.saveLastScan();
    }
}
