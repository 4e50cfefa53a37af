package futures;

import com.google.common.util.concurrent.AbstractFuture;

// A future that is already done with null.
public final class EmptyFuture extends AbstractFuture<Object> implements promises.FutureResult {
    public static final EmptyFuture EMPTY = new EmptyFuture();

    private EmptyFuture() {
        set(null);
    }
}
