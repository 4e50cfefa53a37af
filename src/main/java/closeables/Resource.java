/*
 * Something with a close method, such as the stream that an audio source closes.
 */
package closeables;

public interface Resource {
    void close();
}
