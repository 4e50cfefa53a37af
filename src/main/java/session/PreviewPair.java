/*
 * Pairs the preview output, whose handler gets the completer, with the stream that is marked
 * active.
 */
package session;

public final class PreviewPair {
    public final PreviewOutput first;
    public final PreviewStream second;

    public PreviewPair(PreviewOutput first, PreviewStream second) {
        this.first = first;
        this.second = second;
    }
}
