/*
 * Accepts one emitted event object.
 */
package messaging;

public interface EventSink {
    void emit(Object obj);
}
