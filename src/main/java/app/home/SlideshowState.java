/*
 * Mutable state shared by the slideshow and blink runnables: the next image index, the handler
 * they post to and the task they repost.
 */
package app.home;

import android.os.Handler;

public class SlideshowState {
    public int index = 0;
    public Handler handler;
    public Runnable task;
}
