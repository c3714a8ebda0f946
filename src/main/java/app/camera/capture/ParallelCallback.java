/*
 * Runs a group of child callbacks side by side on one session and finishes once no child is still
 * active. The constructor copies the given list twice. callbacks keeps every child for forwarding,
 * and activeCallbacks shrinks as children report the finished state. Capture events, onStart and
 * onRelease go only to children that have not finished yet.
 */
package app.camera.capture;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

import java.util.ArrayList;
import java.util.List;

/** Runs all children together and finishes once every child has finished. */
public class ParallelCallback extends BaseCaptureCallback {
    public final List<BaseCaptureCallback> callbacks;
    public final List<BaseCaptureCallback> activeCallbacks;

    public ParallelCallback(List<BaseCaptureCallback> callbacks) {
        this.callbacks = new ArrayList<>(callbacks);
        this.activeCallbacks = new ArrayList<>(callbacks);
        // addListener reports each child's current state at once. A child that has already
        // finished is dropped from activeCallbacks while the constructor is still running.
        for (BaseCaptureCallback next : callbacks) {
            /* Finish once no child is still active */
            next.addListener(new StateListener(){
                @Override
                public void onStateChanged(CaptureCallback source, int newState) {
                    // Example with children A and B: A finishing leaves B active, so nothing more
                    // happens. B finishing empties the list, and the group's state becomes
                    // Integer.MAX_VALUE. Later calls with the same value are ignored by setState.
                    if (newState == Integer.MAX_VALUE) activeCallbacks.remove(source);
                    if (activeCallbacks.isEmpty()) setState(Integer.MAX_VALUE);
                }
            });
        }
    }

    @Override
    public void onCaptureCompleted(CameraSession session, CaptureRequest request, TotalCaptureResult result) {
        for (BaseCaptureCallback callback : callbacks) {
            // A child is skipped once it has finished, so it receives no events after its finished
            // state.
            if (!callback.isFinished()) callback.onCaptureCompleted(session, request, result);
        }
    }

    @Override
    public void onCaptureProgressed(CameraSession session, CaptureRequest request, CaptureResult partial) {
        for (BaseCaptureCallback callback : callbacks) {
            if (!callback.isFinished()) callback.onCaptureProgressed(session, request, partial);
        }
    }

    @Override
    public void onCaptureStarted(CameraSession session, CaptureRequest request) {
        // This override does not call super, so it repeats the deferred start from attach before
        // forwarding the event to the children.
        if (this.started) {
            onStart(session);
            this.started = false;
        }
        for (BaseCaptureCallback callback : callbacks) {
            if (!callback.isFinished()) callback.onCaptureStarted(session, request);
        }
    }

    @Override
    public void onRelease(CameraSession session) {
        for (BaseCaptureCallback callback : callbacks) {
            if (!callback.isFinished()) callback.onRelease(session);
        }
    }

    @Override
    public void onStart(CameraSession session) {
        this.session = session;
        for (BaseCaptureCallback callback : callbacks) {
            // A child that finished before the group started is not started.
            if (!callback.isFinished()) callback.onStart(session);
        }
    }
}
