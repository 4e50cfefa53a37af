/*
 * Contract for a channel message whose reply goes to the given result callback.
 */
package callbacks;

public interface MessageHandler {
    void handleMessage(Object obj, channels.ResultCallback resultCallback);
}
