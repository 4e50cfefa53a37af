package buffers;

import frames.CameraImage;

import java.util.ArrayDeque;

// Keeps the newest images, closing the oldest one that falls out.
public final class ImageRingBuffer {
    public final int capacity;
    public final ArrayDeque<CameraImage> images = new ArrayDeque<>();

    public ImageRingBuffer(int capacity) {
        this.capacity = capacity;
    }

    public final void enqueue(CameraImage image) {
        this.images.addLast(image);
        if (this.images.size() > this.capacity) {
            this.images.removeFirst().close();
        }
    }
}
