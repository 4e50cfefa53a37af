/*
 * Pairs a stream that needs closing with the executor that the close must run on.
 */
package audio;

import java.util.concurrent.Executor;

public final class AudioSource {
    public final Executor executor;
    public final closeables.Resource stream;

    public AudioSource(Executor executor, closeables.Resource stream) {
        this.executor = executor;
        this.stream = stream;
    }
}
