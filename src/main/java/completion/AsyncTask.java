package completion;

public interface AsyncTask {
    // Starts the work that completes the given result; returns a tag for debugging.
    Object invokeAsync(AsyncResult asyncResult);
}
