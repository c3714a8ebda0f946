/*
 * Click listener for the info sheet's link icon. It passes url and the activity to
 * AppUtils.openUrl and then dismisses the dialog, so the sheet closes after each tap.
 */
package app.home;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import detector.BaseActivity;

public final class OpenLinkClickListener implements View.OnClickListener {
    public final BaseActivity activity;
    public final String url;
    public final AlertDialog dialog;

    public OpenLinkClickListener(BaseActivity baseActivity, String str, AlertDialog alertDialog) {
        this.activity = baseActivity;
        this.url = str;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View v) {
        AppUtils.openUrl(this.activity, this.url);
        this.dialog.dismiss();
    }
}
