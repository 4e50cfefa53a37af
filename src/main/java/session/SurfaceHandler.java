/*
 * Holds the completer that finishes a preview's future once it is set.
 */
package session;

import completion.AsyncResult;

public final class SurfaceHandler {
    public AsyncResult completer;

    public final void setCompleter(AsyncResult completer) {
        this.completer = completer;
    }
}
