package app.camera.capture;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

import java.util.List;

/**
 Sequential processing of child callbacks. Concatenates children into a single
 stream of commands and capture lifecycle callbacks. Finishes once the last
 child has finished.
 */
public class SequentialCallback extends BaseCaptureCallback{
    /**
     * Holds -1 until the constructor's advance(), then the index of the running child.
     */
    public int index = -1;
    public final List<BaseCaptureCallback> callbacks;

    /**
     * The list is kept as given, not copied, so later changes to it alter the sequence.
     */
    public SequentialCallback(List<BaseCaptureCallback> children) {
        this.callbacks = children;
        // Selects the first child without starting it. onStart starts it later.
        advance();
    }

    @Override
    public void onCaptureCompleted(CameraSession session, CaptureRequest request, TotalCaptureResult result) {
        if (index >= 0) callbacks.get(index).onCaptureCompleted(session, request, result);
    }
    @Override
    public void onCaptureProgressed(CameraSession session, CaptureRequest request, CaptureResult partial) {
        if (index >= 0) callbacks.get(index).onCaptureProgressed(session, request, partial);
    }

    @Override
    public void onCaptureStarted(CameraSession session, CaptureRequest request) {
        if (started) {
            onStart(session);
            started = false;
        }
        if (index >= 0) callbacks.get(index).onCaptureStarted(session, request);
    }

    @Override
    public void onRelease(CameraSession session) {
        if (index >= 0) callbacks.get(index).onRelease(session);
    }

    @Override
    public void onStart(CameraSession session) {
        this.session = session;
        if (index >= 0) callbacks.get(index).onStart(session);
    }

    /**
     * Runs when a child finishes. Example with 3 children: the constructor moves -1 to 0, child 0
     * finishing starts child 1, and child 2 finishing finishes the sequence.
     */
    public final void advance() {
        boolean atFirst = (index == -1);
        boolean atLast = (index == callbacks.size() -1);

        if (atLast) {
            setState(Integer.MAX_VALUE);
        }
        else{
            // addListener replays the state right away, so a child that has already finished
            // triggers advance() again at once and is skipped.
            BaseCaptureCallback nextChild = callbacks.get(++index);
            /* Moves on to the next child once this one has finished */
            nextChild.addListener(new StateListener(){
                @Override
                public void onStateChanged(CaptureCallback source, int newState) {
                    if (newState == Integer.MAX_VALUE) {
                        ((BaseCaptureCallback) source).listeners.remove(this);
                        advance();
                    }
                }
            });
            // Children after the first start immediately on the stored session. The first one,
            // and any child before onStart gave a session, waits for onStart. A child that had
            // already finished was skipped by the replay above and is not started.
            if (!atFirst && this.session != null && !nextChild.isFinished()) nextChild.onStart(this.session);
        }
    }
}
