package support;

import completion.AsyncResult;
import completion.AsyncTask;
import completion.SafeFuture;

public final class ResultWrapper {
    // Returns a future that the task completes through the AsyncResult it is handed.
    public static SafeFuture wrap(AsyncTask task) {
        SafeFuture future = new SafeFuture();
        task.invokeAsync(new AsyncResult(future));
        return future;
    }
}
