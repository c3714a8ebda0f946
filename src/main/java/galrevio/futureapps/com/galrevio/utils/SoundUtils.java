/*
 * Plays short feedback tones on one shared ToneGenerator. Each signal tries a proprietary
 * acknowledgement tone first, falls back to a DTMF tone if that throws, and ignores any failure
 * from the fallback.
 */
package galrevio.futureapps.com.galrevio.utils;

import android.media.AudioManager;
import android.media.ToneGenerator;

public class SoundUtils {
    public enum Signal {
        POSITIVE,
        POTENTIAL
    }
    /**
     * Created once when the class loads and reused by every beep call. A volume of 100 is the top
     * of ToneGenerator's 0 to 100 range.
     */
    private static ToneGenerator toneGen = new ToneGenerator(AudioManager.STREAM_MUSIC, 100);

    /**
     * The duration is passed straight to startTone as milliseconds.
     */
    public static void beep(final Signal signal, final Integer duration){
        switch (signal){
            case POSITIVE:
                try{
                    toneGen.startTone(ToneGenerator.TONE_PROP_ACK,duration);
                }catch (Exception e){
                    try{
                        toneGen.startTone(ToneGenerator.TONE_DTMF_1,duration);
                    }catch (Exception e2){

                    }
                }
                break;
            case POTENTIAL:
                try{
                    toneGen.startTone(ToneGenerator.TONE_PROP_NACK,duration);
                }catch (Exception e){
                    try{
                        toneGen.startTone(ToneGenerator.TONE_DTMF_0,duration);
                    }catch (Exception e2){

                    }
                }
                break;
        }
    }
}
