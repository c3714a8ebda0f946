/*
 * Shows one image per run and reposts the shared task after delayMillis, cycling through images by
 * the index kept in SlideshowState.
 */
package app.home;

import android.widget.ImageView;

import java.util.List;

public class SlideshowRunnable implements Runnable{
    public final SlideshowState state;
    public final List images;
    public final ImageView imageView;
    public final long delayMillis;

    public SlideshowRunnable(SlideshowState state, List images, ImageView imageView, long delayMillis) {
        this.state = state;
        this.images = images;
        this.imageView = imageView;
        this.delayMillis = delayMillis;
    }

    public void run() {
        // With 3 images, indices 0 to 2 show an image. At index 3 no image is set, and the index
        // is reset to -1 and then incremented to 0. So one tick per cycle shows nothing, and the
        // next tick shows the first image. Entries must be Integer resource ids.
        if (state.index < images.size()) {
            imageView.setImageResource((Integer) images.get(state.index));
            imageView.invalidate();
        } else {
            state.index = -1;
        }
        state.index ++;
        state.handler.postDelayed(state.task, delayMillis);
    }
}
