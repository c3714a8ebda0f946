/*
 * Builds a screen with a text box, a back icon that closes it, and a send button that passes the
 * typed story to the shared feedback email helper, or shows a short toast instead when the text is
 * empty or only whitespace.
 */
package galrevio.futureapps.com.galrevio;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.util.Strings;

import detector.BaseActivity;

import app.home.AppUtils;

/**
 * Lets the user write a story about a hidden camera and send it by email to the support address.
 */
public class TellYourStoryScreen extends BaseActivity
{
    /**
     * Bound in onCreate once the layout is set; the send listener reads its current text at every
     * tap.
     */
    public EditText storyView;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout has to be set before any findViewById call, or the lookups below return null.
        setContentView(R.layout.activity_tell_your_story_screen);
        storyView = findViewById(R.id.story);

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Button send = findViewById(R.id.send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty story is not sent.
                String story = storyView.getText().toString();
                // Whitespace-only text, such as three spaces, counts as empty, so it gets the
                // toast and no email.
                if (Strings.isEmptyOrWhitespace(story)) {
                    Toast.makeText(TellYourStoryScreen.this, R.string.story_empty, Toast.LENGTH_SHORT).show();
                } else {
                    AppUtils.sendFeedbackEmail(TellYourStoryScreen.this, story);
                }
            }
        });
    }
}
