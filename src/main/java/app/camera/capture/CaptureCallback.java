package app.camera.capture;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

/**
 Observer of capture lifecycle events that is attached to a camera session.
 Different types of capture callbacks can be composed.
 */
public interface CaptureCallback{
    /** Updates for capture lifecycle. */
    void onCaptureStarted(CameraSession session, CaptureRequest request);
    /**
     * Partial results may arrive zero or more times for a request, always before that request's
     * onCaptureCompleted.
     */
    void onCaptureProgressed(CameraSession session, CaptureRequest request, CaptureResult partial);
    /**
     * Composite callbacks forward this only to children that have not finished.
     */
    void onCaptureCompleted(CameraSession session, CaptureRequest request, TotalCaptureResult result);

    /** Registers with the session; starts once the session has a request. */
    void attach(CameraSession session);
    /** Unregisters from the session and finishes this callback. */
    void detach(CameraSession session);
}
