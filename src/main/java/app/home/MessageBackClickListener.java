/*
 * Click listener for the message box's back icon. A tap only dismisses the dialog and has no other
 * effect.
 */
package app.home;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class MessageBackClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public MessageBackClickListener(AlertDialog alertDialog) {
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
