/*
 * Handles the options-menu items that HomeActivity does not handle itself. menuAction compares the
 * item id with each known id in turn. It then starts one of the app's screens, hands an intent to
 * the system (share chooser, store page, email chooser or uninstall prompt), or builds an
 * uninstall dialog in code. It keeps no state between calls, and it answers true for every id,
 * including ids it does not recognise, which tells the framework the selection was consumed.
 */
package galrevio.futureapps.com.galrevio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Shares its simple name with android.view.Menu, so a caller that also uses the framework type
 * must write one of them in full.
 */
public class Menu {
	/**
	 * context must be a live activity. It is the parent of the dialog and toasts, and it supplies
	 * the package name used in the share, store and uninstall links.
	 */
	public Boolean menuAction(int id,final Activity context){
		Boolean b1=true;
		if (id == R.id.action_cam_types) {


            // Shares a store link to this app. It builds a text/plain send intent with a subject
            // and body and wraps it in a chooser so the user picks the target app.
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareBody = "Detect hidden cameras in hotels, malls and changing rooms using this Hidden camera detector app.Try now - https://play.google.com/store/apps/details?id=" + context.getPackageName();
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Stay secure and safe with Hidden camera detector app");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(Intent.createChooser(sharingIntent, "Share via"));
            return true;
        } else if (id == R.id.support) {
			// The market scheme opens the store app's page for this package. If no app handles it,
			// the catch shows a toast instead of letting ActivityNotFoundException end the
			// activity.
			Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
			Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
			myAppLinkToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try { 
			    context.startActivity(myAppLinkToMarket);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(context, "Google play store not found", Toast.LENGTH_LONG).show();
			}
            // This toast follows either outcome of the launch above.
            Toast.makeText(context, "Thanks for rating this app!!", Toast.LENGTH_LONG).show();
            return true;
        } else if (id == R.id.uninstall) {


            // Builds the dialog's content in code: a message and three reason checkboxes stacked
            // vertically. The positive button goes straight to the system uninstall prompt. The
            // negative button either cancels or, if any reason is ticked, opens an email.
            AlertDialog.Builder alert = new AlertDialog.Builder(context);
            new EditText(context);
            final LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);

            final TextView text = new TextView(context);
            text.setText("Though you don't need this app at this moment, don't you think there can be a time, " +
                    "when perhaps you wish you could have this app?");

            final CheckBox checkBox1 = new CheckBox(context);
            checkBox1.setText("This app is not working");

            final CheckBox checkBox2 = new CheckBox(context);
            checkBox2.setText("It needs more feature");

            final CheckBox checkBox3 = new CheckBox(context);
            checkBox3.setText("I am not aware how to use it");
            final DialogInterface.OnClickListener negativeListner = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {

                    if (checkBox1.isChecked() || checkBox2.isChecked() || checkBox3.isChecked()) {
                        String body = "Hey there, I am uninstalling this app because, \n";

                        if (checkBox1.isChecked()) {
                            body += checkBox1.getText() + " \n";
                        }
                        if (checkBox2.isChecked()) {
                            body += checkBox2.getText() + " \n";
                        }
                        if (checkBox3.isChecked()) {
                            body += checkBox3.getText() + " \n";
                        }
                        body += "Regards, \n";
                        body += "Hidden Camera detector user \n";
                        Intent i = new Intent(Intent.ACTION_SEND);
                        // message/rfc822 marks the intent as an email so the chooser offers mail
                        // apps. EXTRA_EMAIL must be a String array, even for a single recipient.
                        i.setType("message/rfc822");
                        i.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@hcdapp.example"});
                        i.putExtra(Intent.EXTRA_SUBJECT, "Uninstalling HCD | Need help");
                        i.putExtra(Intent.EXTRA_TEXT, body);
                        try {
                            context.startActivity(Intent.createChooser(i, "Choose Gmail or Mail"));
                        } catch (android.content.ActivityNotFoundException ex) {
                            Toast.makeText(context, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                        }
                    } else

                    {
                        dialog.cancel();
                    }
                }
            };

            layout.addView(text);
            layout.addView(checkBox1);
            layout.addView(checkBox2);
            layout.addView(checkBox3);
            layout.setPadding(10, 10, 10, 10);
            alert.setTitle("Thank you for using HCD");

            alert.setView(layout);
            alert.setPositiveButton("Uninstall", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {

                    // ACTION_DELETE with a package: URI asks the system to uninstall this app. The
                    // user still confirms in the system's own prompt.
                    Intent intent = new Intent(Intent.ACTION_DELETE);
                    intent.setData(Uri.parse("package:" + context.getPackageName()));
                    context.startActivity(intent);
                }
            });

            alert.setNegativeButton("Cancel", negativeListner);
            // show() returns the created dialog, and its buttons exist only once it is shown. That
            // is why the checkbox listeners below are attached afterwards and can safely call
            // getButton on this instance.
            final AlertDialog dialog = alert.show();

            // All three listeners run the same check. The negative button reads "Ask us help"
            // whenever at least one box is ticked and "Cancel" when none are, matching what
            // negativeListner does when pressed.
            checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    if (checkBox1.isChecked() || checkBox2.isChecked() || checkBox3.isChecked()) {
                        dialog.getButton(
                                AlertDialog.BUTTON_NEGATIVE).setText("Ask us help");
                    } else
                        dialog.getButton(
                                AlertDialog.BUTTON_NEGATIVE).setText("Cancel");

                }
            });

            checkBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    if (checkBox1.isChecked() || checkBox2.isChecked() || checkBox3.isChecked()) {
                        dialog.getButton(
                                AlertDialog.BUTTON_NEGATIVE).setText("Ask us help");
                    } else
                        dialog.getButton(
                                AlertDialog.BUTTON_NEGATIVE).setText("Cancel");

                }
            });

            checkBox3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    if (checkBox1.isChecked() || checkBox2.isChecked() || checkBox3.isChecked()) {
                        dialog.getButton(
                                AlertDialog.BUTTON_NEGATIVE).setText("Ask us help");
                    } else
                        dialog.getButton(
                                AlertDialog.BUTTON_NEGATIVE).setText("Cancel");

                }
            });
            return true;
        } else if (id == R.id.scanInfrared) {
			// This and the next three branches open the app's own screens with explicit intents
			// that carry no extras.
			Intent intent = new Intent(context, ScanInfraredActivity.class);
			context.startActivity(intent);
			return true;
        } else if (id == R.id.sensitivty) {
            Intent intent = new Intent(context, SensitivityActivity.class);
            context.startActivity(intent);
            return true;
		} else if (id == R.id.youtube) {
			Intent intent = new Intent(context, YoutubeActivity.class);
			context.startActivity(intent);
			return true;
		}else if (id == R.id.howToUse) {
			Intent intent = new Intent(context, HowToUSeActivity.class);
			context.startActivity(intent);
			return true;
		}else if (id == R.id.writeus) {
            // Prefills a support email whose body asks the user to write the query in place. Like
            // the other mail branch, it catches ActivityNotFoundException and shows a toast.
            String body = "Hi support team, \n";

             body += "I have issue with hidden camera detector app- <write your query> \n";
            body += "Regards, \n";
            body += "Hidden Camera detector user \n";
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("message/rfc822");
            i.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@hcdapp.example"});
            i.putExtra(Intent.EXTRA_SUBJECT, "I have query for hidden camera detector app");
            i.putExtra(Intent.EXTRA_TEXT, body);
            try {
                context.startActivity(Intent.createChooser(i, "Choose Gmail or Mail"));
            } catch (android.content.ActivityNotFoundException ex) {
                Toast.makeText(context, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
            }


        }
		// Reached by writeus and by unmatched ids. b1 is never changed, so this is always true.
		return b1;
	}
}
