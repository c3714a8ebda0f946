/*
 * Builds and shows the app's bottom-anchored dialogs: an info sheet whose pictures, title, message
 * and link depend on a numeric type, a general message box, and two list pickers for theme and
 * language. Each method inflates or fills a view, attaches click listeners that hold the created
 * AlertDialog so they can dismiss it, then shows the dialog. The info sheet also starts a
 * handler-driven slideshow over its image list. The pickers pass the chosen index to listeners
 * that save the choice and recreate the HomeScreen.
 */
package app.home;

import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.common.util.Strings;

import detector.BaseActivity;
import galrevio.futureapps.com.galrevio.HomeScreen;
import galrevio.futureapps.com.galrevio.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DialogFactory {
    public static Long[] steps = {4L, 7L, 10L, 12L, 15L, 17L, 20L, 30L, 50L, 80L, 100L, 150L, 200L, 250L, 300L};

    /**
     * Types 1, 2 and 4 fill the image list, while 3 and 5 hide the image view instead. Any other
     * type leaves title, message and link empty and the list empty.
     */
    public static void showInfoDialog(BaseActivity activity, int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("");
        View dialogView = activity.getLayoutInflater().inflate(R.layout.info, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        ImageView imageV = (ImageView) dialogView.findViewById(R.id.info);
        TextView txtV = (TextView) dialogView.findViewById(R.id.message);
        TextView txtVTitle = (TextView) dialogView.findViewById(R.id.title);
        ImageView imageVBack = (ImageView) dialogView.findViewById(R.id.back);
        ImageView imageVlink = (ImageView) dialogView.findViewById(R.id.link);
        imageVBack.setOnClickListener(new InfoBackClickListener(dialog));
        String title = "";
        String message = "";
        String link = "";
        List<Integer> imageList = new ArrayList<>();
        if (type == 1) {
            imageList.add(R.drawable.m_1);
            imageList.add(R.drawable.m_2);
            imageList.add(R.drawable.m_3);
            title = activity.getResources().getString(R.string.detectWiredCamera);
            message = activity.getResources().getString(R.string.magnetometer_info_message);
            link = activity.getResources().getString(R.string.magnetometer_info_link);
        } else if (type == 2) {
            imageList.add(R.drawable.i_1);
            imageList.add(R.drawable.i_2);
            imageList.add(R.drawable.i_3);
            // After i_1, both i_2 and i_3 are added three times each, so this list has seven
            // entries.
            imageList.add(R.drawable.i_2);
            imageList.add(R.drawable.i_3);
            imageList.add(R.drawable.i_2);
            imageList.add(R.drawable.i_3);
            title = activity.getResources().getString(R.string.detectInfraredCamera);
            message = activity.getResources().getString(R.string.infrared_info_message);
            link = activity.getResources().getString(R.string.infrared_info_link);
        } else if (type == 3) {
            title = activity.getResources().getString(R.string.lenseDetector);
            message = activity.getResources().getString(R.string.lensDetector_info_message);
            link = activity.getResources().getString(R.string.lensDetector_info_link);
            // Nothing is added to imageList for this type, so the view is hidden rather than left
            // blank.
            imageV.setVisibility(View.GONE);
        } else if (type == 5) {
            title = activity.getResources().getString(R.string.detectwirelessCamera);
            message = activity.getResources().getString(R.string.wireless_info_message);
            link = activity.getResources().getString(R.string.wireless_info_link);
            imageV.setVisibility(View.GONE);
        } else if (type == 4) {
            imageList.add(R.drawable.all_off);
            imageList.add(R.drawable.wifi_on);
            imageList.add(R.drawable.gps_on);
            imageList.add(R.drawable.all_on);
            title = activity.getResources().getString(R.string.enable_wireless_component_title);
            message = activity.getResources().getString(R.string.enable_wireless_component_msg);
            // Type 4 has no link, so the icon is GONE and the listener attached below with an
            // empty link never receives a tap.
            imageVlink.setVisibility(View.GONE);
            // Clearing the tint lets these four drawables show their own colours.
            imageV.setImageTintList(null);
        }

        // This listener is set for every type, and a tap opens link and then dismisses the dialog.
        imageVlink.setOnClickListener(new OpenLinkClickListener(activity, link, dialog));
        final SlideshowState state = new SlideshowState();
        // Handler() binds to the calling thread's Looper, so this method must run on a thread that
        // has one, such as the UI thread.
        state.handler = new Handler();
        state.task = new SlideshowRunnable(state, imageList, imageV, 500L);
        // A zero delay still only queues the task, so its first run comes after show() below has
        // returned.
        state.handler.postDelayed(state.task, 0);
        txtVTitle.setText(title);
        txtV.setText(message);
        // Bottom gravity, the MessageAnimation style and no title match showMessageDialog, so both
        // dialogs present the same way.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.MessageAnimation);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
    }

    /**
     * Builds the same kind of sheet as showInfoDialog, but with caller-supplied text and no
     * images. The link icon only works when link is not blank.
     */
    public static void showMessageDialog(BaseActivity activity, String title, String message, String link) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("");
        View dialogView = activity.getLayoutInflater().inflate(R.layout.messagebox, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        TextView txtV = (TextView) dialogView.findViewById(R.id.message);
        TextView txtVTitle = (TextView) dialogView.findViewById(R.id.title);
        ImageView imageVBack = (ImageView) dialogView.findViewById(R.id.back);
        ImageView imageVlink = (ImageView) dialogView.findViewById(R.id.link);
        // Cancelling by back press or an outside touch goes to the shared
        // DismissCancelListener.INSTANCE, not to a listener made for this dialog.
        dialog.setOnCancelListener(DismissCancelListener.INSTANCE);
        imageVBack.setOnClickListener(new MessageBackClickListener(dialog));
        if (Strings.isEmptyOrWhitespace(link)) {
            // INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift when
            // there is no link.
            imageVlink.setVisibility(View.INVISIBLE);
        } else {
            imageVlink.setOnClickListener(new OpenLinkFromMessageClickListener(activity, link, dialog));
        }
        txtVTitle.setText(title);
        txtV.setText(message);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.MessageAnimation);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
    }

    /**
     * Choosing an item also closes this list dialog, because AlertDialog dismisses a setItems list
     * on a click.
     */
    public static void showThemeDialog(final HomeScreen context) {

        final String[] list= new String[]{"Dark Theme","Light Theme","Follow System Preference", "Auto Mode"};
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Pick Your Theme");
        // which is the index into list, so reordering list means changing NightModeClickListener's
        // cases: 0 dark, 1 light, 2 follow system, 3 auto time.
        builder.setItems(list, new NightModeClickListener(context));
        builder.create().show();
    }

    public static void showLanguageDialog(final HomeScreen context) {

        // TreeMap sorts the display names, so the list reads Arabic, Chinese, Default, English and
        // so on, and Default is index 2, not 0. Each value is the code that gets stored.
        Map<String, String> languageMaps = new TreeMap<String, String>();
        languageMaps.put("Default","Default");
        languageMaps.put("English","en");
        languageMaps.put("Arabic","ar");
        languageMaps.put("Chinese","zh");
        languageMaps.put("French","fr");
        languageMaps.put("German","de");
        languageMaps.put("Indonesian","in");
        languageMaps.put("Italian","it");
        languageMaps.put("Japanese","ja");
        languageMaps.put("Korean","ko");
        languageMaps.put("Marathi","mr");
        languageMaps.put("Portuguese","pt");
        languageMaps.put("Russian","ru");
        languageMaps.put("Spanish","es");
        languageMaps.put("Tamil","ta");
        languageMaps.put("Telugu","te");
        languageMaps.put("Thai","th");
        languageMaps.put("Turkish","tr");
        languageMaps.put("Vietnamese","vi");

        // The keys come from the same map the listener reads, so which maps to a name and then to
        // its code. For example, which 3 gives English and then en.
        final String[] languageList = languageMaps.keySet().toArray(new String[languageMaps.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Select App Language");
        builder.setItems(languageList, new LocaleSelectionListener(languageList, context, languageMaps));
        builder.create().show();
    }
}
