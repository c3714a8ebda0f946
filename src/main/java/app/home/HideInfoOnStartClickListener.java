/*
 * Click listener that records a true flag for the current screen and then closes the dialog. The
 * flag's key is the activity's local class name, with no prefix.
 */
package app.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import detector.BaseActivity;

public class HideInfoOnStartClickListener implements View.OnClickListener {
    public final BaseActivity activity;
    public final AlertDialog dialog;

    public HideInfoOnStartClickListener(BaseActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        SharedPreferences sr = activity.getSharedPreferences("futureapps", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sr.edit();
        editor.putBoolean(activity.getLocalClassName(), true);
        // commit() writes synchronously, so the flag is stored before the dialog is dismissed.
        editor.commit();
        dialog.dismiss();
    }
}
