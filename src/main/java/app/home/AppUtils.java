/*
 * Static helpers for the home screens: capitalising words, reading the system language and device
 * name, opening links or a feedback email through intents, and applying a language to a Context.
 * Most helpers catch failures and fall back to a default value, a toast or the unchanged input
 * instead of throwing.
 */
package app.home;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import galrevio.futureapps.com.galrevio.R;

import java.util.Locale;

public class AppUtils {

    public static String capitalizeWords(String str) {
        // Null or empty input is returned as is.
        if (TextUtils.isEmpty(str)) return str;
        char[] arr = str.toCharArray();
        boolean capitalizeNext = true;

        StringBuilder result = new StringBuilder();

        for (char ch : arr) {
            // Only the first letter after the start or after whitespace is uppercased, and other
            // letters keep their case. A non-letter keeps the flag set, so "hello 2nd world"
            // becomes "Hello 2Nd World".
            if (capitalizeNext && Character.isLetter(ch)) {
                result.append(Character.toUpperCase(ch));
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(ch)) {
                capitalizeNext = true;
            }

            result.append(ch);
        }

        return result.toString();
    }

    public static String getSystemLanguage() {
        try {
            // From Android N on, this reads the first entry of the locale list. Older versions
            // read the single deprecated locale field. Any failure yields "en".
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? Resources.getSystem().getConfiguration().getLocales().get(0).getLanguage()
                    : Resources.getSystem().getConfiguration().locale.getLanguage();
        } catch (Exception e ) {
            return "en";
        }
    }

    public static String getDeviceName(AppCompatActivity activity) {
        try {
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            // startsWith is case-sensitive. With manufacturer "maker" and model "maker X1", only
            // the model is used, giving "Maker X1". With model "X1", the result is "Maker X1" from
            // the manufacturer plus the raw model.
            if (model.startsWith(manufacturer)) {
                return AppUtils.capitalizeWords(model);
            } else {
                return AppUtils.capitalizeWords(manufacturer) + " " + model;
            }
        } catch (Exception e) {
            // Any failure, such as a null build field, falls back to a string resource.
            return activity.getResources().getString(R.string.no_model);
        }
    }

    public static void openUrl(AppCompatActivity activity, String url) {
        try {
            // startActivity throws when no app can handle the URI. The catch below turns that into
            // a toast.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(activity, "Unable to open URL", Toast.LENGTH_SHORT).show();
        }
    }

    public static void sendFeedbackEmail(AppCompatActivity activity) {
        sendFeedbackEmail(activity, "");
    }

    public static void sendFeedbackEmail(AppCompatActivity activity, String message) {
        String email = "support@appmaker.example";
        String subject = "";

        // SENDTO with a mailto URI asks for apps that handle that scheme. The recipient is also
        // repeated in EXTRA_EMAIL.
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
        try {
            sendIntent.setData(Uri.parse("mailto:" + email));
        }catch (Exception e){}

        sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        sendIntent.putExtra(Intent.EXTRA_TEXT, message);

        try {
            activity.startActivity(Intent.createChooser(sendIntent, "Choose Gmail"));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(activity, "There are no email clients installed.",
                    Toast.LENGTH_SHORT).show();
        } catch (Exception ex) {
            Toast.makeText(activity, "Error! Please send email to support@appmaker.example",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressWarnings("deprecation")
    public static Context withLocale(String language, Context context) {
        try {
            // Setting the default changes the locale for the whole process, not only for the
            // returned context.
            Locale locale = new Locale(language);
            Locale.setDefault(locale);

            Resources resources = context.getResources();
            Configuration config = new Configuration(resources.getConfiguration());
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();

            int sdk = Build.VERSION.SDK_INT;
            config.setLocale(locale);
            // The check is strictly above N, so N itself takes the older path. Above N, a new
            // context is built from the copied configuration. Otherwise the existing resources are
            // updated in place and the same context is returned. Any failure also returns the
            // context unchanged.
            if (sdk > Build.VERSION_CODES.N) {
                return context.createConfigurationContext(config);
            }
            resources.updateConfiguration(config, displayMetrics);
        } catch(Exception e) {

        }

        return context;
    }
}
