/*
 * Immutable outcome of an integrity run: whether the device id, the signing key and the build
 * fingerprint each still match.
 */
package integrity;

public final class CheckResult {
    public final boolean idIntact;
    public final boolean keyIntact;
    public final boolean fingerprintIntact;

    public CheckResult(boolean idIntact, boolean keyIntact, boolean fingerprintIntact) {
        this.idIntact = idIntact;
        this.keyIntact = keyIntact;
        this.fingerprintIntact = fingerprintIntact;
    }
}
