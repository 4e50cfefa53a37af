/*
 * Bundles the session that receives capture requests, the scheduler that times them out, and the
 * timeout in nanoseconds; the tests use 30 seconds and 200 milliseconds.
 */
package session;

import java.util.concurrent.ScheduledExecutorService;

public final class CaptureController {
    public final SessionController sessionController;
    public final ScheduledExecutorService scheduler;
    public final long timeoutNanos;

    public CaptureController(SessionController sessionController, ScheduledExecutorService scheduler, long timeoutNanos) {
        this.sessionController = sessionController;
        this.scheduler = scheduler;
        this.timeoutNanos = timeoutNanos;
    }
}
