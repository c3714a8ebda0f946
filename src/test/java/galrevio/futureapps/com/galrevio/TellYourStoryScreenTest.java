/*
 * Checks that the story screen's send button refuses an empty story with a toast and starts
 * nothing, and that a written story goes out through a chooser wrapping a mailto send intent with
 * the story as its text.
 */
package galrevio.futureapps.com.galrevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TellYourStoryScreenTest {

    @Test
    public void storyIsSentByEmailAndAnEmptyOneIsNot() {
        TellYourStoryScreen screen = Robolectric.buildActivity(TellYourStoryScreen.class).setup().get();
        screen.findViewById(R.id.send).performClick();
        // getNextStartedActivity takes the next started intent off the queue, so null here shows
        // the empty click launched nothing, and the later call sees only the second click's
        // intent.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(screen.getString(R.string.story_empty), ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.story)).setText("A camera in the smoke detector");
        screen.findViewById(R.id.send).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@appmaker.example", mail.getDataString());
        assertEquals("A camera in the smoke detector", mail.getStringExtra(Intent.EXTRA_TEXT));
    }
}
