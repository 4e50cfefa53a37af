/*
 * Boxed width and height pair; either one may be null while unset.
 */
package dispatch;

public final class SizePair {
    public Long width;
    public Long height;
}
