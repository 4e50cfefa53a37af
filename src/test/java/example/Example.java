/*
 * Exercises three paths of the library in one Robolectric test, printing each outcome rather than
 * asserting it. A surface id is sent through a TaskDispatcher to a SurfaceChannel, pulled back
 * from the shared registry, and then sent to that surface's provider. An integrity check then runs
 * over app preferences, and two capture waits share one scheduler: one is completed by hand and
 * one is left to its 300 ms limit.
 */
package example;

import android.content.Context;

import dispatch.PendingSurface;
import dispatch.SurfaceChannel;
import dispatch.SurfaceRegistry;
import dispatch.TaskDispatcher;
import integrity.CheckResult;
import integrity.DeviceInfo;
import integrity.KeyStorage;
import integrity.KeyVerifier;
import integrity.PrefStore;
import promises.FutureResult;
import session.CaptureController;
import session.SessionController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The library in use, with Robolectric as Android's host: mvn -B test -Dtest=Example
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws Exception {
        // A surface registered and looked up over the channel.
        SurfaceRegistry registry = new SurfaceRegistry();
        ArrayList<Object> message = new ArrayList<>(List.of(42));
        new TaskDispatcher(1, new SurfaceChannel(registry, new callbacks.PluginBinding() {}))
                .handleMessage(message, reply -> System.out.println("register surface 42 -> " + reply));
        // The message carries Integer 42, but the registry is read with the long 42L; the cast
        // needs that entry to be a PendingSurface.
        PendingSurface surface = (PendingSurface) registry.get(42L);
        // The reply's first element is compared with == to the registered object, so this checks
        // identity and not equality.
        new TaskDispatcher(3, surface.provider)
                .handleMessage(message, reply -> System.out.println("look up surface 42 -> the registered one: " + (((List<?>) reply).get(0) == surface)));

        // The integrity check on this device.
        Context context = RuntimeEnvironment.getApplication();
        KeyVerifier verifier = new KeyVerifier(new KeyStorage(new PrefStore(context.getSharedPreferences("integrity", Context.MODE_PRIVATE))), new DeviceInfo(context));
        CheckResult result = new TaskDispatcher(0, verifier).run();
        System.out.println("integrity -> id intact " + result.idIntact + ", key intact " + result.keyIntact + ", fingerprint intact " + result.fingerprintIntact);

        // A timed capture wait: one result delivered by the camera, one left to time out.
        ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
        SessionController session = new SessionController();
        TaskDispatcher capture = new TaskDispatcher(0, new CaptureController(session, scheduler, TimeUnit.MILLISECONDS.toNanos(300)));
        FutureResult delivered = capture.apply(true);
        // Completing the first pending request before its 300 ms limit means the first get returns
        // "frame 1".
        session.requests.get(0).completer.set("frame 1");
        System.out.println("capture delivered -> " + delivered.get(5, TimeUnit.SECONDS));
        // Nothing completes this second request, so its result is whatever the wait yields at 300
        // ms, well inside the 5 second bound.
        System.out.println("capture timed out -> " + capture.apply(true).get(5, TimeUnit.SECONDS));
        // The scheduler thread is not shut down by anything else.
        scheduler.shutdown();
    }
}
