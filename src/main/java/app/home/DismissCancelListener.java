/*
 * A shared listener that holds no state and dismisses whichever dialog is being cancelled, so
 * INSTANCE can serve any dialog.
 */
package app.home;

import android.content.DialogInterface;

public final class DismissCancelListener implements DialogInterface.OnCancelListener {
    public static final DismissCancelListener INSTANCE = new DismissCancelListener();

    @Override
    public final void onCancel(DialogInterface it) {
        it.dismiss();
    }
}
