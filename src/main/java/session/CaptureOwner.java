package session;

import java.util.concurrent.Semaphore;

public final class CaptureOwner {
    // One capture at a time.
    public final Semaphore tracker = new Semaphore(1);
}
