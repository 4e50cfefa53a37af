/*
 * A camera frame that its owner closes when dropping it, as the ring buffer does.
 */
package frames;

public interface CameraImage {
    void close();
}
