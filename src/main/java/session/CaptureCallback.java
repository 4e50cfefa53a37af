/*
 * Completes its AsyncResult with whatever object onCaptureCompleted receives, so a still capture's
 * future gets the camera's result.
 */
package session;

import completion.AsyncResult;

public final class CaptureCallback {
    public final int kind;
    public final AsyncResult completer;

    public CaptureCallback(int kind, AsyncResult completer) {
        this.kind = kind;
        this.completer = completer;
    }

    public final void onCaptureCompleted(Object result) {
        this.completer.set(result);
    }
}
