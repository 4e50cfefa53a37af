/*
 * Holds a surface provider; the surface channel test finds one registered under a handle.
 */
package dispatch;

public final class PendingSurface {
    public surfaces.SurfaceProvider provider;
}
