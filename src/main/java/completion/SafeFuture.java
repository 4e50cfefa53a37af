/*
 * A listenable future that is completed through its public settable delegate. Forwarding routes
 * listeners, get and cancel to that delegate, and AsyncResult.set is what completes it.
 */
package completion;

import com.google.common.util.concurrent.ForwardingListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

public final class SafeFuture extends ForwardingListenableFuture<Object> implements promises.FutureResult {
    public final SettableFuture<Object> delegate = SettableFuture.create();

    @Override
    protected final SettableFuture<Object> delegate() {
        return this.delegate;
    }
}
