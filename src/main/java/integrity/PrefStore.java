/*
 * Wraps SharedPreferences. getString gives null for a missing key, and putString uses apply, so
 * later reads see the new value at once while the disk write follows.
 */
package integrity;

import android.content.SharedPreferences;

public final class PrefStore {
    public final SharedPreferences preferences;

    public PrefStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public final boolean contains(String key) {
        return this.preferences.contains(key);
    }

    public final String getString(String key) {
        return this.preferences.getString(key, null);
    }

    public final void putString(String key, String value) {
        this.preferences.edit().putString(key, value).apply();
    }
}
