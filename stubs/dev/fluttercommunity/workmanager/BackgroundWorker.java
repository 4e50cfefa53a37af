// Stand-in for the flutter workmanager plugin's BackgroundWorker, which no registry serves:
// it only holds the completer that the plugin finishes when its background work is done.
package dev.fluttercommunity.workmanager;

import completion.AsyncResult;

public final class BackgroundWorker {
    public AsyncResult completer;
}
