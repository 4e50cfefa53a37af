package session;

import completion.AsyncResult;
import completion.SafeFuture;
import dispatch.Action;
import dispatch.TaskDispatcher;
import support.ResultWrapper;

// A capture that the session runs; the device completes it through completer.set(result).
public final class CaptureRequest {
    public final Action action;
    public AsyncResult completer;
    public final SafeFuture future;

    public CaptureRequest(Action action) {
        this.action = action;
        this.future = ResultWrapper.wrap(new TaskDispatcher(20, this));
    }
}
