// Stand-in for the flutter workmanager plugin's BackgroundWorker, which no registry serves:
// it only holds the completer that the plugin finishes when its background work is done.
package dev.fluttercommunity.workmanager;

import completion.AsyncResult;
import work.WorkerCompanion;

public final class BackgroundWorker {
    public static final WorkerCompanion l = new WorkerCompanion();
    public AsyncResult j;
}
