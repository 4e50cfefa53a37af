/*
 * Throws a NullPointerException that names the parameter when the given value is null.
 */
package checks;

public final class Checks {
    public static void checkParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter \"" + name + "\" is null.");
        }
    }
}
