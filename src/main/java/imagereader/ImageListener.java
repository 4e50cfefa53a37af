/*
 * Notified when an image source has a new frame to acquire.
 */
package imagereader;

public interface ImageListener {
    void onImageAvailable(ImageSource imageSource);
}
