/*
 * Receives one outgoing result object, such as null or error details.
 */
package dispatch;

public interface ResultSink {
    void send(Object obj);
}
