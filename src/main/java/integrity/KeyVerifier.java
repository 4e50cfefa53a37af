package integrity;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PublicKey;
import java.security.Signature;

// Checks the stored device id, the signing key and the build fingerprint; run() of a TaskDispatcher does the work.
public final class KeyVerifier extends BaseVerifier {
    public final KeyStorage keyStorage;
    public final DeviceInfo deviceInfo;

    public KeyVerifier(KeyStorage keyStorage, DeviceInfo deviceInfo) {
        this.keyStorage = keyStorage;
        this.deviceInfo = deviceInfo;
    }

    public final void note(String title, String detail) {
        logging.Logger.warn(title, detail);
    }

    // Makes a new EC signing key in the store, under the alias that run() looks up, and keeps its public key.
    public final void createKey(KeyStore keyStore) throws GeneralSecurityException {
        byte[] bs = {};
        decode(bs, new byte[]{});
        String alias = new String(bs, StandardCharsets.UTF_8).intern();
        KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, keyStore.getProvider());
        generator.initialize(new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY)
                .setDigests(KeyProperties.DIGEST_SHA256)
                .build());
        this.keyStorage.save(generator.generateKeyPair().getPublic());
    }

    // Signs the text with the stored private key and verifies the signature with the kept public key.
    public static boolean verifySignature(PublicKey publicKey, KeyStore.PrivateKeyEntry privateKeyEntry, String text) throws GeneralSecurityException {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        Signature signature = Signature.getInstance("SHA256withECDSA");
        signature.initSign(privateKeyEntry.getPrivateKey());
        signature.update(data);
        byte[] signed = signature.sign();
        signature.initVerify(publicKey);
        signature.update(data);
        return signature.verify(signed);
    }
}
