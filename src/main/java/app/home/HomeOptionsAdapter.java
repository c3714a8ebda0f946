/*
 * Supplies HomeOption entries to a list view. Each row is built from a layout holding an icon and
 * a button, and one click handler is shared by the row, the button and the icon. The handler
 * starts the entry's target activity. When the entry has no target, it runs the step picked by the
 * action code instead: a disclaimer dialog, a message dialog, or opening a link. Before
 * DetectWiredCameraScreen is started, the device is checked for a magnetic field sensor. Devices
 * without one get an explanation dialog and a one-time analytics event instead.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.firebase.analytics.FirebaseAnalytics;

import common.AnalyticsHolder;

import detector.BaseActivity;
import detector.DismissClickListener;
import detector.RewardClickListener;

import galrevio.futureapps.com.galrevio.DetectWiredCameraScreen;
import galrevio.futureapps.com.galrevio.DetectWirelessCameraScreen;
import galrevio.futureapps.com.galrevio.R;

import java.util.List;
import java.util.Objects;

public class HomeOptionsAdapter extends BaseAdapter {

    public Context context;
    public List<HomeOption> options;
    public BaseActivity host;
    public AnalyticsHolder analytics;

    public HomeOptionsAdapter(Context ctx, List<HomeOption> options, AnalyticsHolder analytics, BaseActivity host) {
        this.context = ctx;
        this.options = options;
        this.host = host;
        this.analytics = analytics;
    }

    @Override
    public int getCount() {
        // Rows map one-to-one to options, and a row's id is its position.
        return options.size();
    }

    @Override
    public Object getItem(int i) {
        return options.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int pos, View view, ViewGroup viewGroup) {
        View v = view;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A recycled row is reused and its contents are overwritten below. Only a missing row is
        // inflated.
        if (view == null) {
            v = inflater.inflate(R.layout.home_options, viewGroup, false);
        }

        ImageView icon = (ImageView) v.findViewById(R.id.icon);
        Button btn = (Button) v.findViewById(R.id.btn);

        // iconRes is unboxed here, so an entry without an icon throws NullPointerException.
        icon.setImageResource(options.get(pos).iconRes);
        btn.setText(options.get(pos).title);
        ConstraintLayout btnContainer = (ConstraintLayout) v.findViewById(R.id.card);
        // A new listener is built on every bind and captures pos, so a recycled row always acts
        // for the position it was last bound to.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (options.get(pos).targetActivity == null)  {
                    // action is an Integer that is unboxed for the switch, so a null action with a
                    // null target throws. Codes not listed, such as 1 or 6, do nothing.
                    switch (options.get(pos).action) {
                        case 2: {
                            // Builds a disclaimer dialog anchored to the bottom. Back dismisses
                            // it, and agree is wired to RewardClickListener with the host, the
                            // dialog and DetectWirelessCameraScreen.
                            BaseActivity activity = host;
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setTitle("");
                            View dialogView = activity.getLayoutInflater().inflate(R.layout.messagebox_disclaimer, null);
                            builder.setView(dialogView);
                            AlertDialog dialog = builder.create();
                            TextView dialogMessage = (TextView) dialogView.findViewById(R.id.message);
                            TextView dialogTitle = (TextView) dialogView.findViewById(R.id.title);
                            TextView dialogBack = (TextView) dialogView.findViewById(R.id.back);
                            TextView dialogAgree = (TextView) dialogView.findViewById(R.id.agree);
                            dialogBack.setOnClickListener(new DismissClickListener(dialog));
                            // A dialog that cannot be cancelled ignores the back key and taps
                            // outside it, so the two buttons are the way out.
                            dialog.setCancelable(false);
                            dialogAgree.setOnClickListener(new RewardClickListener(activity, dialog, activity, DetectWirelessCameraScreen.class));
                            dialogTitle.setText(activity.getResources().getString(R.string.wireless_detector_unlock_title));
                            dialogMessage.setText(activity.getResources().getString(R.string.wireless_detector_unlock_message));
                            dialogAgree.setText(activity.getResources().getString(R.string.wireless_detector_unlock_btn));
                            dialogBack.setText(activity.getResources().getString(R.string.wireless_detector_giveup_btn));
                            dialog.getWindow().setGravity(Gravity.BOTTOM);
                            dialog.getWindow().setWindowAnimations(R.style.MessageAnimation);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.show();
                            break;
                        }
                        case 3: {
                            // Shows the pro feature message together with a store link.
                            DialogFactory.showMessageDialog(
                                    host,
                                    host.getResources().getString(R.string.lens_detector_pro_feature_title),
                                    host.getResources().getString(R.string.lens_detector_pro_feature_message),
                                    "https://play.google.com/store/apps/details?id=com.example.hiddencamdetectoradsfree"
                            );
                            break;
                        }
                        case 4: {
                            // Cases 4, 5 and 7 open links taken from string resources. openUrl
                            // shows a toast if nothing can open them.
                            AppUtils.openUrl(host, host.getResources().getString(R.string.tips_tricks_link));
                            break;
                        }
                        case 5: {
                            AppUtils.openUrl(host, host.getResources().getString(R.string.news_link));
                            break;
                        }
                        case 7: {
                            AppUtils.openUrl(host, host.getResources().getString(R.string.help_link));
                            break;
                        }
                    }
                } else {
                    Class targetActivity = options.get(pos).targetActivity;

                    // Only the DetectWiredCameraScreen target is checked. A null default magnetic
                    // field sensor sends the tap to the explanation dialog instead of starting the
                    // screen.
                    if (targetActivity == DetectWiredCameraScreen.class &&
                            !(((SensorManager) host.getSystemService(Context.SENSOR_SERVICE))
                                    .getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null)) {

                        Activity activity = host;
                        AnalyticsHolder analytics = HomeOptionsAdapter.this.analytics;

                        SharedPreferences settings = activity.getSharedPreferences("futureapps", Context.MODE_PRIVATE);
                        // A stored 0, which is also the default, means the missing sensor has not
                        // been reported yet. The flag is written as 2 and committed synchronously
                        // before logging, so later taps skip the event even if logging fails.
                        Integer detected = settings.getInt("MAGNETIC_SENSOR", 0);

                        if (detected == 0) {
                            SharedPreferences.Editor editor = settings.edit();
                            editor.putInt("MAGNETIC_SENSOR", 2);
                            editor.commit();
                            // This check sits outside the try, so an adapter built without
                            // analytics throws on the first report only.
                            Objects.requireNonNull(analytics);
                            try {
                                Bundle params = new Bundle();
                                params.putString(FirebaseAnalytics.Param.ITEM_ID, "1");
                                params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Magnetic Sensor");
                                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "No");
                                // Logs a select-content event with item name "Magnetic Sensor" and
                                // content type "No". Any failure is ignored.
                                analytics.instance.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
                            } catch (Exception e) {
                            }
                        }

                            // The explanation dialog is shown on every tap, whatever the stored
                            // flag says.
                            String title = host.getResources().getString(R.string.no_magnetic_sensor_title);
                            String message = host.getResources().getString(R.string.no_magnetic_sensor_message);
                            String link = host.getResources().getString(R.string.no_magnetic_sensor_link);

                            // The "[XXXX]" placeholder becomes the device name. In the link,
                            // spaces then become "+", so "Maker X1" turns into "Maker+X1".
                            message = message.replace("[XXXX]", AppUtils.getDeviceName(host));

                            link = link.replace("[XXXX]", AppUtils.getDeviceName(host));
                            link = link.replace(" ", "+");

                            DialogFactory.showMessageDialog(host, title, message, link);
                    } else {
                        // Every other target, or a device that has the sensor, gets a plain
                        // explicit intent.
                        Intent intent = new Intent(host, targetActivity);
                        host.startActivity(intent);
                    }
                }
            }
        };
        btnContainer.setOnClickListener(clickListener);
        btn.setOnClickListener(clickListener);
        icon.setOnClickListener(clickListener);

        return v;
    }
}
