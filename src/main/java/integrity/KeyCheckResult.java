/*
 * Pair of flags from a key check, compromised and freshKey, fixed at construction.
 */
package integrity;

public final class KeyCheckResult {
    public final boolean compromised;
    public final boolean freshKey;

    public KeyCheckResult(boolean compromised, boolean freshKey) {
        this.compromised = compromised;
        this.freshKey = freshKey;
    }
}
