// Stand-in for the flutter workmanager plugin's BackgroundWorker companion; the plugin is not served.
package work;

public final class WorkerCompanion {
}
