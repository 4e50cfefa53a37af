/*
 * save writes a public key through PrefStore, and publicKey reads it back by rebuilding an EC key
 * from the stored bytes. Both methods take the preference name from keyName, so they read and
 * write the same entry.
 */
package integrity;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

// Keeps the public half of the signing key in the preferences, X.509-encoded in Base64.
public final class KeyStorage {
    public final PrefStore prefs;

    public KeyStorage(PrefStore prefs) {
        this.prefs = prefs;
    }

    public static void decode(byte[] data, byte[] key) {
        BaseVerifier.decode(data, key);
    }

    private static String keyName() {
        byte[] bs = {};
        decode(bs, new byte[]{});
        return new String(bs, StandardCharsets.UTF_8).intern();
    }

    public final void save(PublicKey publicKey) {
        this.prefs.putString(keyName(), Base64.getEncoder().encodeToString(publicKey.getEncoded()));
    }

    /**
     * Returns null when nothing has been saved yet. A stored value that is not valid Base64 throws
     * IllegalArgumentException, and bytes that are not an X.509 EC key throw a
     * GeneralSecurityException.
     */
    public final PublicKey publicKey() throws GeneralSecurityException {
        String encoded = this.prefs.getString(keyName());
        if (encoded == null) {
            return null;
        }
        return KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(encoded)));
    }
}
