/*
 * Wraps an Android Size, which is stored in the registry under a caller's handle.
 */
package dispatch;

import android.util.Size;

public final class SizedSurface {
    public final Size size;

    public SizedSurface(Size size) {
        this.size = size;
    }
}
