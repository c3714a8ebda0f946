/*
 * Wraps one child callback and makes this callback's state copy the child's state. Capture events
 * and release go straight to the delegate returned by getDelegate. onStart registers a state
 * listener on the delegate before starting it, so every state change the delegate makes, even
 * during its own start, is mirrored here. Subclasses supply the delegate and may add work around
 * these forwards.
 */
package app.camera.capture;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

/** Decorator. Forwards everything by default and mirrors the delegate's state. Delegate is started in onStart. */
public abstract class DelegatingCallback extends BaseCaptureCallback {
    abstract public BaseCaptureCallback getDelegate();

    @Override
    public void onCaptureCompleted(CameraSession session, CaptureRequest request, TotalCaptureResult result) {
        getDelegate().onCaptureCompleted(session, request, result);
    }
    @Override
    public void onCaptureProgressed(CameraSession session, CaptureRequest request, CaptureResult partial) {
        getDelegate().onCaptureProgressed(session, request, partial);
    }

    @Override
    public void onCaptureStarted(CameraSession session, CaptureRequest request) {
        // This override does not call super, so it repeats the deferred start. Running it before
        // forwarding means the delegate is started before it sees its first capture event.
        if (this.started) {
            onStart(session);
            this.started = false;
        }
        getDelegate().onCaptureStarted(session, request);
    }

    @Override
    public void onRelease(CameraSession session) {
        getDelegate().onRelease(session);
    }

    @Override
    public void onStart(CameraSession session) {
        this.session = session;
        // addListener reports the delegate's current state at once. A delegate that has already
        // finished therefore finishes this wrapper before onStart returns.
        getDelegate().addListener(new StateListener(){
            @Override
            public void onStateChanged(CaptureCallback source, int newState) {
                setState(newState);
                // The listener removes itself once the delegate finishes. setState notifies a copy
                // of the listener list, so this removal does not disturb that loop.
                if (newState == Integer.MAX_VALUE) ((BaseCaptureCallback)source).listeners.remove(this);
            }
        });
        getDelegate().onStart(session);
    }
}
