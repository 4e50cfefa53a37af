/*
 * Marker handle passed to a dispose listener; it has no methods.
 */
package listeners;

public interface DisposeHandle {
}
