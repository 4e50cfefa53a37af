/*
 * Runnable that picks its work by kind. Kind 17 closes an audio source's stream and then completes
 * the AsyncResult with null; any other kind does nothing.
 */
package jobs;

public final class SwitchJob implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public SwitchJob(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 17:
                ((audio.AudioSource) this.first).stream.close();
                ((completion.AsyncResult) this.second).set(null);
                return;
        }
    }
}
