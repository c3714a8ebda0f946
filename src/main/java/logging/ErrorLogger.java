package logging;

import android.content.Context;
import android.util.Log;

/**
 * Writes the failures of a screen to the error log, under the app's package name.
 */
public class ErrorLogger {
    public final Context context;

    public ErrorLogger(Context context) {
        this.context = context;
    }

    // The message may be null, as Exception.getMessage() gives.
    public void log(String tag, String message) {
        Log.e(context.getPackageName(), tag + ": " + message);
    }
}
