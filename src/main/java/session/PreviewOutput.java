/*
 * Owns the surface handler that holds a preview's completer.
 */
package session;

public final class PreviewOutput {
    public final SurfaceHandler handler = new SurfaceHandler();
}
