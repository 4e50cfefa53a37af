/*
 * Looks surfaces up by handle in the shared registry and keeps the plugin binding it was made
 * with; lookup gives null for an unknown handle.
 */
package surfaces;

import dispatch.SurfaceRegistry;

public final class SurfaceProvider {
    public final callbacks.PluginBinding binding;
    public final SurfaceRegistry registry;

    public SurfaceProvider(callbacks.PluginBinding binding, SurfaceRegistry registry) {
        this.binding = binding;
        this.registry = registry;
    }

    public final Object lookup(Long handle) {
        return this.registry.get(handle);
    }
}
