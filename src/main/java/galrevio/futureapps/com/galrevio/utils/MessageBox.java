/*
 * Builds and shows bottom-anchored alert dialogs for four purposes: a rating prompt driven by the
 * app-open count, topic info sheets with animated images, a generic message with an optional link,
 * and a one-time consent sheet. The rating and consent dialogs read and write their flags through
 * UserPreferences. Every dialog follows the same sequence: inflate a layout, wire click and cancel
 * listeners, set the window gravity and animation, then show it. The rating path also owns closing
 * the HomeScreen, calling exitScreen on every branch except the rate button.
 */
package galrevio.futureapps.com.galrevio.utils;

import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.common.util.Strings;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import galrevio.futureapps.com.galrevio.HomeScreen;
import galrevio.futureapps.com.galrevio.R;
import galrevio.futureapps.com.galrevio.business.FutureappsActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MessageBox {

    /**
     * Open counts at which showRatingMessage may prompt. They are boxed Longs because
     * List.contains uses Long.equals against the Long from getAppOpenCount, so Integer entries
     * would never match.
     */
    private static Long[] possibleRating = {4L,7L,10L,12L,15L,17L,20L,30L,50L,80L,100L,150L,200L,250L,300L};

    /**
     * The stored open count picks the branch. At 10, 15, 30 or 50 the Play in-app review runs
     * whether or not a rating was already given. At any other listed count, such as 4 or 7, the
     * custom star dialog shows unless a rating is recorded. At an unlisted count, such as 5, the
     * screen exits at once.
     */
    public static void showRatingMessage(final HomeScreen context) {
        Long appOpenCount = UserPreferences.getAppOpenCount(context);
        Boolean ratingDone = UserPreferences.isRatingDone(context);

        if(Arrays.asList(possibleRating).contains(appOpenCount)){
            // The Long is unboxed for these int comparisons, so the check compares values and not
            // object identity.
            if((appOpenCount == 10 || appOpenCount == 15 || appOpenCount == 30 || appOpenCount == 50)){
                ReviewManager manager = ReviewManagerFactory.create(context.getApplicationContext());
                com.google.android.gms.tasks.Task<ReviewInfo> request = manager.requestReviewFlow();
                // The review request completes asynchronously. Both the success and failure
                // branches end in exitScreen, so the screen closes either way once the flow
                // finishes.
                request.addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        // We can get the ReviewInfo object
                        ReviewInfo reviewInfo = task.getResult();
                        Task<Void> flow = manager.launchReviewFlow(context, reviewInfo);
                        flow.addOnCompleteListener(task2 -> {
                            if (context != null){
                                context.exitScreen();
                            }
                        });
                    } else {
                        if (context != null){
                            context.exitScreen();
                        }
                    }
                });
            }else if(!ratingDone){
                // The custom dialog is only built while no rating has been recorded. Once the user
                // taps rate, the later counts that are not handled by the in-app review fall
                // through to the plain exit below.
                AlertDialog.Builder  dialogBuilder = new AlertDialog.Builder(context);
                dialogBuilder.setTitle("");
                View layout = context.getLayoutInflater().inflate(R.layout.messagebox_rating, null);
                dialogBuilder.setView(layout);
                final AlertDialog dialog = dialogBuilder.create();
                final TextView message = (TextView) layout.findViewById(R.id.message);
                final ImageView back = (ImageView) layout.findViewById(R.id.back);
                final TextView rate = (TextView) layout.findViewById(R.id.love);
                final RatingBar ratingBar = (RatingBar) layout.findViewById(R.id.ratingBar);
                back.setOnClickListener(view -> {
                    dialog.dismiss();
                    if (context != null){
                        context.exitScreen();
                    }
                });
                // Cancelling with the back key or an outside tap closes the screen just as the
                // back icon does.
                dialog.setOnCancelListener(dialogInterface -> {
                    dialogInterface.dismiss();
                    if (context != null){
                        context.exitScreen();
                    }
                });
                // The rate button stays hidden until the user picks stars, so its label always
                // reflects a chosen rating.
                rate.setVisibility(View.INVISIBLE);
                ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                        rate.setVisibility(View.VISIBLE);
                        // The threshold is 4 stars: 3.5 gives "Report issue" and 4.0 gives "Rate".
                        // The click handler repeats this same test.
                        if(rating < 4.0F){
                            rate.setText("Report issue");
                        }else{
                            rate.setText("Rate");
                        }
                    }
                });
                rate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // The bar is read again at click time, so the action matches the label
                        // shown. Either choice records the rating as done.
                        if(ratingBar.getRating() < 4.0F){
                            CommonUtils.sendEmail(context);
                        }else{
                            CommonUtils.openLink(context,"https://play.google.com/store/apps/details?id=" + context.getPackageName());
                        }
                        UserPreferences.setRatingDone(context,true);
                    }
                });
                message.setText(context.getResources().getString(R.string.ratingMessageText));
                // Failures while styling the window are swallowed so that the dialog is still
                // shown.
                try{
                    dialog.getWindow().setGravity(Gravity.BOTTOM);
                    dialog.getWindow().setWindowAnimations(R.style.MessageAnimation);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                }catch (Exception e){}
                dialog.show();
            }else{
                if (context != null){
                    context.exitScreen();
                }
            }
        }else{
            if (context != null){
                context.exitScreen();
            }
        }
    }

    /**
     * Topics that select the images, texts and link shown by showInfo.
     */
    public enum Info {

        MAGNETOMETER,
        INFRARED,
        LENSDETECTOR,
        ENABLEWIRELESSCOMPONENTS,
        WIRELESS

    }


    /**
     * The content is chosen per Info value. For example, INFRARED queues seven frames, i_1
     * followed by alternating i_2 and i_3, while LENSDETECTOR and WIRELESS add no frames and hide
     * the image view. Topics not matched leave the strings empty.
     */
    public static void showInfo(final FutureappsActivity context, final Info info) {

        AlertDialog.Builder  dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setTitle("");
        View layout = context.getLayoutInflater().inflate(R.layout.info, null);
        dialogBuilder.setView(layout);
        final AlertDialog dialog = dialogBuilder.create();
        final ImageView image = (ImageView) layout.findViewById(R.id.info);
        final TextView message = (TextView) layout.findViewById(R.id.message);
        final TextView title = (TextView) layout.findViewById(R.id.title);
        final ImageView back = (ImageView) layout.findViewById(R.id.back);
        final ImageView link = (ImageView) layout.findViewById(R.id.link);
        back.setOnClickListener(view -> dialog.dismiss());
        // This list stays empty for LENSDETECTOR and WIRELESS.
        List<Integer> images = new ArrayList();

        String message_string = "";
        String title_string = "";
        String link_string = "";

        if(info == Info.MAGNETOMETER){
            images.add(R.drawable.m_1); images.add(R.drawable.m_2);
            images.add(R.drawable.m_3);

            title_string = context.getResources().getString(R.string.detectWiredCamera);
            message_string = context.getResources().getString(R.string.magnetometer_info_message);
            link_string = context.getResources().getString(R.string.magnetometer_info_link);
        }else if(info == Info.INFRARED){
            images.add(R.drawable.i_1); images.add(R.drawable.i_2);
            images.add(R.drawable.i_3); images.add(R.drawable.i_2);
            images.add(R.drawable.i_3); images.add(R.drawable.i_2);
            images.add(R.drawable.i_3);

            title_string = context.getResources().getString(R.string.detectInfraredCamera);
            message_string = context.getResources().getString(R.string.infrared_info_message);
            link_string = context.getResources().getString(R.string.infrared_info_link);
        }else if(info == Info.LENSDETECTOR){
            title_string = context.getResources().getString(R.string.lenseDetector);
            message_string = context.getResources().getString(R.string.lensDetector_info_message);
            link_string = context.getResources().getString(R.string.lensDetector_info_link);
            image.setVisibility(View.GONE);
        }else if(info == Info.WIRELESS){
            title_string = context.getResources().getString(R.string.detectwirelessCamera);
            message_string = context.getResources().getString(R.string.wireless_info_message);
            link_string = context.getResources().getString(R.string.wireless_info_link);
            image.setVisibility(View.GONE);
        }else if(info == Info.ENABLEWIRELESSCOMPONENTS){
            // This topic has no link string, so the link icon is hidden. Clearing the tint lets
            // the frames show their own colours.
            images.add(R.drawable.all_off); images.add(R.drawable.wifi_on);
            images.add(R.drawable.gps_on); images.add(R.drawable.all_on);
            title_string = context.getResources().getString(R.string.enable_wireless_component_title);
            message_string = context.getResources().getString(R.string.enable_wireless_component_msg);
            link.setVisibility(View.GONE);
            image.setImageTintList(null);
        }

        // The copy is needed because link_string is reassigned above and so cannot be captured by
        // the lambda.
        String tempLink = link_string;
        link.setOnClickListener(view -> {
            CommonUtils.openLink(context,tempLink);
            dialog.dismiss();
        });

        // This runs for every topic, including those whose list stayed empty and whose image view
        // is gone.
        new AnimationUtils().animateTrailer(image, images, 500L);

        title.setText(title_string);
        message.setText(message_string);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.MessageAnimation);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
    }

    /**
     * The link icon is made INVISIBLE, keeping its layout space, when storage_link is null, empty
     * or whitespace. Otherwise tapping it opens the link and closes the dialog.
     */
    public static void showMessage(final FutureappsActivity context, String title_str, String message_str, String storage_link) {

        AlertDialog.Builder  dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setTitle("");
        View layout = context.getLayoutInflater().inflate(R.layout.messagebox, null);
        dialogBuilder.setView(layout);
        final AlertDialog dialog = dialogBuilder.create();
        final TextView message = (TextView) layout.findViewById(R.id.message);
        final TextView title = (TextView) layout.findViewById(R.id.title);
        final ImageView back = (ImageView) layout.findViewById(R.id.back);
        final ImageView link = (ImageView) layout.findViewById(R.id.link);
        dialog.setOnCancelListener(dialogInterface -> dialogInterface.dismiss());
        back.setOnClickListener(view -> dialog.dismiss());
        if(Strings.isEmptyOrWhitespace(storage_link)){
            link.setVisibility(View.INVISIBLE);
        }else{
            link.setOnClickListener(view -> {
                CommonUtils.openLink(context,storage_link);
                dialog.dismiss();
            });
        }
        title.setText(title_str);
        message.setText(message_str);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.MessageAnimation);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
    }

    /**
     * Consent is stored per activity class name, so each screen asks once. The dialog cannot be
     * cancelled, which means only back, which leaves the screen, or agree, which stores consent,
     * can close it.
     */
    public static void showConsent(final FutureappsActivity context, String title_str, String message_str) {
        Boolean consent = UserPreferences.getConsent(context);
        if(consent){
            return;
        }
        AlertDialog.Builder  dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setTitle("");
        View layout = context.getLayoutInflater().inflate(R.layout.messagebox_disclaimer, null);
        dialogBuilder.setView(layout);
        final AlertDialog dialog = dialogBuilder.create();
        final TextView message = (TextView) layout.findViewById(R.id.message);
        final TextView title = (TextView) layout.findViewById(R.id.title);
        final TextView back = (TextView) layout.findViewById(R.id.back);
        final TextView agree = (TextView) layout.findViewById(R.id.agree);
        back.setOnClickListener(view -> {
            dialog.dismiss();
            context.exitScreen();
        });

        dialog.setCancelable(false);
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserPreferences.setConsent(context,true);
                dialog.dismiss();
            }
        });
        title.setText(title_str);
        message.setText(message_str);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.MessageAnimation);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
    }

}
