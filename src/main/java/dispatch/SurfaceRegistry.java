package dispatch;

import java.util.HashMap;

// Keeps the surfaces that the channel creates, under the handles that the caller gives them.
public final class SurfaceRegistry {
    private final HashMap<Long, Object> instances = new HashMap<>();

    public final void register(Long handle, Object instance) {
        this.instances.put(handle, instance);
    }

    public final Object get(Long handle) {
        return this.instances.get(handle);
    }
}
