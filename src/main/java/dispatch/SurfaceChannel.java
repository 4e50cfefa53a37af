/*
 * Couples the surface registry with the plugin binding, so a channel can register surfaces under
 * handles that the caller chooses.
 */
package dispatch;

public final class SurfaceChannel {
    public final SurfaceRegistry registry;
    public final callbacks.PluginBinding binding;

    public SurfaceChannel(SurfaceRegistry registry, callbacks.PluginBinding binding) {
        this.registry = registry;
        this.binding = binding;
    }
}
