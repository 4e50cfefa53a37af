/*
 * Receives one result object when an operation finishes.
 */
package listeners;

public interface ResultListener {
    void onResult(Object obj);
}
