/*
 * A Guava listenable future of an untyped object, with no methods added.
 */
package promises;

import com.google.common.util.concurrent.ListenableFuture;

public interface FutureResult extends ListenableFuture<Object> {
}
