/*
 * Returns its latest camera image, which callers must be ready to find null.
 */
package imagereader;

public interface ImageSource {
    frames.CameraImage acquireLatestImage();
}
