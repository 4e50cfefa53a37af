/*
 * Submits a capture callback for the camera to complete later.
 */
package session;

public interface StillCapture {
    void submit(CaptureCallback captureCallback);
}
