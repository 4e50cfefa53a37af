/*
 * Wraps the capture owner whose one-permit semaphore is released after a capture.
 */
package session;

public final class CaptureHolder {
    public final CaptureOwner owner;

    public CaptureHolder(CaptureOwner owner) {
        this.owner = owner;
    }
}
