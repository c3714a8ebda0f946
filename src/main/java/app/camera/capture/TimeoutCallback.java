/*
 * Ends a delegate once a time limit has passed, checking the clock only when a capture completes
 * instead of using a timer. onStart records the start time and then starts the delegate. On each
 * completed capture, if the time limit has passed, the delegate is detached. Detaching releases it
 * and marks it finished, and the mirrored state then finishes this wrapper too.
 */
package app.camera.capture;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

/** Cancels child callback if timeout reached. No spawned threads. */
public class TimeoutCallback extends DelegatingCallback {
    public long startTime;
    public long timeoutMillis;
    public BaseCaptureCallback delegate;

    public TimeoutCallback(long timeoutMillis, BaseCaptureCallback delegate) {
        this.timeoutMillis = timeoutMillis;
        this.delegate = delegate;
    }

    @Override
    public BaseCaptureCallback getDelegate() {
        return this.delegate;
    }

    @Override
    public void onCaptureCompleted(CameraSession session, CaptureRequest request, TotalCaptureResult result) {
        super.onCaptureCompleted(session, request, result);
        if (!isFinished()) {
            // The comparison is strict. With a start at 1000 and a 500 ms limit, a completion at
            // 1500 keeps running and one at 1501 times out.
            boolean didTimeout = (System.currentTimeMillis() > startTime + timeoutMillis);
            if (didTimeout) this.delegate.detach(session);
        }
    }

    @Override
    public void onStart(CameraSession session) {
        this.startTime = System.currentTimeMillis();

        super.onStart(session);
    }


}
