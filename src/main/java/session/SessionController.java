/*
 * Collects submitted capture requests in a copy-on-write list, so a removal on the session
 * executor does not disturb other threads that are copying or iterating the list.
 */
package session;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import executors.SessionExecutor;

public final class SessionController {
    public final SessionExecutor executor = new SessionExecutor();
    public final List<CaptureRequest> requests = new CopyOnWriteArrayList<>();

    public final void submit(CaptureRequest captureRequest) {
        this.requests.add(captureRequest);
    }
}
