/*
 * Gives a channel access to the registry where sized surfaces are stored.
 */
package dispatch;

public final class SizeChannel {
    public final SurfaceRegistry registry;

    public SizeChannel(SurfaceRegistry registry) {
        this.registry = registry;
    }
}
