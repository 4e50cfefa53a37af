/*
 * Receives four boxed coordinates: left, top, right and bottom.
 */
package integrity;

public interface BoundsHandler {
    void setBounds(Long left, Long top, Long right, Long bottom);
}
