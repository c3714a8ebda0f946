/*
 * Starts an endless pulsing fade on an image view and then reposts the shared task after period
 * milliseconds. Each pass fades from full to 30% opacity over one second and then back. The
 * state's handler and task must be set before run is called.
 */
package app.home;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;

public class BlinkRunnable implements Runnable {
    public final SlideshowState state;
    public final ImageView view;
    public final long period;

    public BlinkRunnable(SlideshowState state, ImageView view, long period) {
        this.state = state;
        this.view = view;
        this.period = period;
    }

    public void run() {
        Animation blinkAnim = new AlphaAnimation(1, 0.3f);
        blinkAnim.setDuration(1000);
        blinkAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        blinkAnim.setRepeatCount(Animation.INFINITE);
        blinkAnim.setRepeatMode(Animation.REVERSE);

        AnimationSet animSet = new AnimationSet(false);
        animSet.addAnimation(blinkAnim);

        this.view.startAnimation(animSet);
        // This posts whatever runnable state.task holds, not necessarily this one.
        state.handler.postDelayed(state.task, period);
    }
}
