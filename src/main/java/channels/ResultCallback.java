/*
 * Takes the single reply object that a channel call sends back.
 */
package channels;

public interface ResultCallback {
    void send(Object obj);
}
