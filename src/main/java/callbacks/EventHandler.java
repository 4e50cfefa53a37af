/*
 * Callback contract for receiving a single event, given as an untyped object.
 */
package callbacks;

public interface EventHandler {
    void handleEvent(Object obj);
}
