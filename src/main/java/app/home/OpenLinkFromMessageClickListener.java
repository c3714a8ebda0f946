/*
 * Click listener for the message box's link icon, which showMessageDialog attaches only when the
 * link is not blank. A tap opens url through AppUtils.openUrl and then dismisses the dialog.
 */
package app.home;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import detector.BaseActivity;

public final class OpenLinkFromMessageClickListener implements View.OnClickListener {
    public final BaseActivity activity;
    public final String url;
    public final AlertDialog dialog;

    public OpenLinkFromMessageClickListener(BaseActivity baseActivity, String str, AlertDialog alertDialog) {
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
