/*
 * Write side of a SafeFuture: set completes that future's settable delegate with a value.
 */
package completion;

public final class AsyncResult {
    public final SafeFuture future;

    public AsyncResult(SafeFuture future) {
        this.future = future;
    }

    public final void set(Object value) {
        this.future.delegate.set(value);
    }
}
