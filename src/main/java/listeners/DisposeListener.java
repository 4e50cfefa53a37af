/*
 * Called when something is disposed, with the handle of what was disposed.
 */
package listeners;

public interface DisposeListener {
    void onDispose(DisposeHandle disposeHandle);
}
