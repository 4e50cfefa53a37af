package executors;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// Runs the session's tasks in order on one thread of its own.
public final class SessionExecutor implements Executor {
    private final ExecutorService thread = Executors.newSingleThreadExecutor(runnable -> {
        Thread t = new Thread(runnable, "SessionExecutor");
        t.setDaemon(true);
        return t;
    });

    @Override
    public final void execute(Runnable runnable) {
        this.thread.execute(runnable);
    }
}
