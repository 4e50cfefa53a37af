/*
 * Runs an integrity check and returns its three match flags.
 */
package integrity;

public interface Verifier {
    CheckResult run();
}
