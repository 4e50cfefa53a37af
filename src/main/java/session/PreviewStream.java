/*
 * Preview stream state: active stays false until something sets it.
 */
package session;

public final class PreviewStream {
    public boolean active;
}
