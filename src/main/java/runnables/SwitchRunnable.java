/*
 * Runnable whose kind picks an action on a session controller. Kind 11 completes the AsyncResult
 * with a copy of the session's requests, so later additions or removals do not change the
 * delivered list. Kind 17 removes one capture request, and any other kind does nothing.
 */
package runnables;

import java.util.ArrayList;

import session.SessionController;

public final class SwitchRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public SwitchRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 11:
                ((completion.AsyncResult) this.second).set(new ArrayList<>(((SessionController) this.first).requests));
                return;
            case 17:
                ((SessionController) this.first).requests.remove((session.CaptureRequest) this.second);
                return;
        }
    }
}
