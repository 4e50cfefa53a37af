/*
 * Holds the event sink that error messages are emitted to.
 */
package messaging;

public final class ErrorHolder {
    public final EventSink sink;

    public ErrorHolder(EventSink sink) {
        this.sink = sink;
    }
}
