/*
 * Reads the device's identity for the integrity checks. The settings id comes through the
 * context's content resolver, and the hardware name comes from Build.
 */
package integrity;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public final class DeviceInfo {
    public final Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    public static void decode(byte[] data, byte[] key) {
        BaseVerifier.decode(data, key);
    }

    public final String deviceId() {
        return Settings.Secure.getString(this.context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public final String hardwareId() {
        return Build.HARDWARE;
    }
}
