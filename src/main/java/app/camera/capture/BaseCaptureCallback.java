package app.camera.capture;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

import camera.CameraSessionImpl;

import java.util.ArrayList;
import java.util.List;

/** Skeleton implementation. Provides state management. */
public abstract class BaseCaptureCallback implements CaptureCallback {
    /** Set when attached before the session had a request; the start then happens on the next capture. */
    public boolean started;
    public CameraSession session;
    public int state;
    public final List<StateListener> listeners = new ArrayList<>();

    @Override
    public final void attach(CameraSession session) {
        this.session = session;
        CameraSessionImpl sessionImpl = (CameraSessionImpl) session;
        // Attaching twice registers only once.
        if (!sessionImpl.callbacks.contains(this)) sessionImpl.callbacks.add(this);
        // With no request yet, starting waits for the first onCaptureStarted.
        if (sessionImpl.request == null) {
            started = true;
        }
        else {
            /* The session already has a request, so start right away */
            onStart(session);
        }
    }

    @Override
    public final void detach(CameraSession session) {
        ((CameraSessionImpl) session).callbacks.remove(this);
        // Only an unfinished callback is released. A finished one was already removed from the
        // session by setState.
        if (!isFinished()) {
            onRelease(session);
            // Finishing here also notifies listeners and runs onFinished.
            setState(Integer.MAX_VALUE);
        }
        // Drops any pending deferred start.
        started = false;
    }

    @Override
    public void onCaptureStarted(CameraSession session, CaptureRequest request) {
        if (started) {
            onStart(session);
            started = false;
        }
    }

    /** Called when the callback is detached before it has finished. */
    public void onRelease(CameraSession session) {}
    @Override
    public void onCaptureProgressed(CameraSession session, CaptureRequest request, CaptureResult partial) {}
    @Override
    public void onCaptureCompleted(CameraSession session, CaptureRequest request, TotalCaptureResult result) {}

    /** Performed once the session has a capture request. */
    public void onStart(CameraSession session) {
        this.session = session;
    }

    /**
     * A listener is added at most once and is told the current state immediately, so it never
     * misses the state it joined in.
     */
    public void addListener(StateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
            listener.onStateChanged(this, state);
        }
    }

    /**
     * Integer.MAX_VALUE is the terminal state; other values are free for subclasses.
     */
    public boolean isFinished() { return state == Integer.MAX_VALUE; }

    /** Optional callback invoked when finished */
    public void onFinished(CameraSession session) {}

    /**
     * Listeners run only on a real change, so setting the same state twice notifies nobody.
     */
    public final void setState(int state) {
        if (state != this.state) {
            this.state = state;
            /* Listeners may remove themselves while being notified */
            for (StateListener callback : new ArrayList<>(listeners)) callback.onStateChanged(this, this.state);
            // Finishing removes this callback from the session before onFinished runs. A callback
            // that finishes before it has a session, such as an empty sequence, has none to leave.
            if (this.state == Integer.MAX_VALUE){
                if (session != null) ((CameraSessionImpl) session).callbacks.remove(this);
                onFinished(session);
            }
        }
    }

    /**
     * Returns fallback when the session characteristics hold no value for the key. The cast to T
     * is unchecked.
     */
    public <T> T getCharacteristic(CameraCharacteristics.Key<T> key, T fallback) {
        Object result = ((CameraSessionImpl) session).characteristics.get(key);
        return (result != null) ? (T) result : fallback;
    }
}
