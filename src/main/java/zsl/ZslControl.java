/*
 * Owns the ring buffer that keeps the newest camera images, up to its capacity.
 */
package zsl;

import buffers.ImageRingBuffer;

public final class ZslControl {
    public final ImageRingBuffer imageBuffer;

    public ZslControl(int capacity) {
        this.imageBuffer = new ImageRingBuffer(capacity);
    }
}
