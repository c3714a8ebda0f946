/*
 * Plays short feedback tones on the music stream from one shared ToneGenerator. Tone 1 plays an
 * acknowledge tone and tone 2 a negative-acknowledge tone.
 */
package app.home;

import android.media.AudioManager;
import android.media.ToneGenerator;

public class ToneHelper {
    /**
     * Created once when the class loads, at volume 100 on ToneGenerator's 0 to 100 scale, and
     * reused by every call.
     */
    public static ToneGenerator toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 100);

    // Plays the requested tone, falling back to a DTMF tone if it cannot be started.
    public static void playTone(int toneNumber, Integer toneDuration) {
        // Any toneNumber other than 1 or 2 plays nothing. A null toneDuration fails inside both
        // tries, the errors are swallowed, and no tone plays.
        switch (toneNumber) {
            case 1:
                try {
                    toneGenerator.startTone(ToneGenerator.TONE_PROP_ACK, toneDuration);
                } catch (Exception e) {
                    // If the fallback fails too, that failure is ignored, so the caller sees no
                    // error from either attempt.
                    try {
                        toneGenerator.startTone(ToneGenerator.TONE_DTMF_1, toneDuration);
                    } catch (Exception e1) {
                    }
                }
                break;
            case 2:
                try {
                    toneGenerator.startTone(ToneGenerator.TONE_PROP_NACK, toneDuration);
                } catch (Exception e) {
                    try {
                        toneGenerator.startTone(ToneGenerator.TONE_DTMF_0, toneDuration);
                    } catch (Exception e1) {
                    }
                }
                break;
        }

    }
}
