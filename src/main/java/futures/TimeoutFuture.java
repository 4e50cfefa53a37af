/*
 * Bridges a SafeFuture into an AsyncTask that has a deadline. invokeAsync wraps the input with
 * Guava's withTimeout on the scheduler and copies the outcome into the AsyncResult it was handed.
 * Every failure, not only the timeout, becomes null, so callers cannot tell a timeout from an
 * error.
 */
package futures;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.MoreExecutors;

import completion.AsyncResult;
import completion.SafeFuture;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

// Completes with the input's result, or with null when timeoutMillis pass first.
public final class TimeoutFuture implements completion.AsyncTask {
    public final SafeFuture input;
    public final ScheduledExecutorService scheduler;
    /**
     * The deadline in milliseconds, counted from the moment invokeAsync is called.
     */
    public final long timeoutMillis;
    public final int kind;

    public TimeoutFuture(SafeFuture input, ScheduledExecutorService scheduler, long timeoutMillis, int kind) {
        this.input = input;
        this.scheduler = scheduler;
        this.timeoutMillis = timeoutMillis;
        this.kind = kind;
    }

    @Override
    public final Object invokeAsync(AsyncResult asyncResult) {
        // withTimeout cancels the input when time runs out, and directExecutor runs the callback
        // on whichever thread finishes the wrapped future.
        Futures.addCallback(Futures.withTimeout(this.input, this.timeoutMillis, TimeUnit.MILLISECONDS, this.scheduler), new FutureCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                asyncResult.set(result);
            }

            @Override
            public void onFailure(Throwable t) {
                // A timeout, a cancellation or the input's own exception all arrive here.
                asyncResult.set(null);
            }
        }, MoreExecutors.directExecutor());
        return "TimeoutFuture";
    }
}
