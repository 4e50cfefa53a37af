/*
 * Accepts one object that is handed on to it.
 */
package messaging;

public interface Listener {
    void accept(Object obj);
}
