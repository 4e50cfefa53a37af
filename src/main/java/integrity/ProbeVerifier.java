package integrity;

// Probes for a hooking framework; run() of a TaskDispatcher of kind 16 does the work.
public final class ProbeVerifier extends BaseVerifier {
}
