package detector;

import android.app.Activity;
import android.content.Intent;

import r1.l_2;

import z2.cf0;

public final class StartActivityAction implements l_2 {
    public final BaseActivity activity;
    public final Class targetClass;

    /**
     * Ignores the result. Starting through the activity needs no new-task flag, even though the
     * Intent is built on the application context.
     */
    @Override
    public final void b(cf0 result) {
        Activity activity = this.activity;
        Class targetClass = this.targetClass;
        activity.startActivity(new Intent(activity.getApplicationContext(), targetClass));
    }

    public StartActivityAction(BaseActivity activity, Class targetClass) {
        super();
        this.activity = activity;
        this.targetClass = targetClass;
    }
}
