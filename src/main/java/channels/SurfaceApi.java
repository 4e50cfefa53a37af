/*
 * Receives a surface's handle, its width and height pair, and its format.
 */
package channels;

public interface SurfaceApi {
    void configure(Long handle, dispatch.SizePair size, Long format);
}
