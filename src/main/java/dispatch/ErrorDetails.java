/*
 * Mutable pair of an error code and its description, sent as an error reply.
 */
package dispatch;

public final class ErrorDetails {
    public String code;
    public String description;
}
