/*
 * Checks the reply side of TaskDispatcher by recording everything it sends in one list. The cases
 * are paired error replies, result and error forwarding, and which kinds make an event perform its
 * action. They also cover surface registration and lookup, bounds and configuration calls, the
 * reply to a failed call, disposal, and the image ring buffer fed by image callbacks.
 */
package dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.util.Size;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ReplyJobsTest {
    private final ArrayList<Object> sent = new ArrayList<>();

    private static ArrayList<Object> list(Object... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    @Test
    public void emitPairSendsNullOrErrorDetails() {
        TaskDispatcher dispatcher = new TaskDispatcher(0, (ResultSink) sent::add);
        dispatcher.emitPair(null, null);
        dispatcher.emitPair("E1", "broken");
        // A null pair is sent as a plain null, and a code with a description is sent as
        // ErrorDetails.
        assertNull(sent.get(0));
        ErrorDetails details = (ErrorDetails) sent.get(1);
        assertEquals("E1 broken", details.code + " " + details.description);
        // A code without a description throws IllegalStateException before anything is sent, so
        // the list still holds two entries.
        assertThrows(IllegalStateException.class, () -> dispatcher.emitPair("E2", null));
        assertEquals(2, sent.size());
    }

    @Test
    public void onResultHandsTheResultToTheListener() {
        new TaskDispatcher(0, (messaging.Listener) sent::add).onResult("done");
        assertEquals(List.of("done"), sent);
    }

    @Test
    public void onErrorEmitsTheMessageOrTheErrorText() {
        TaskDispatcher dispatcher = new TaskDispatcher(0, new messaging.ErrorHolder(sent::add));
        dispatcher.onError(new Exception("failed"));
        // An exception without a message is emitted as its toString text, which is only the class
        // name.
        dispatcher.onError(new IllegalStateException());
        assertEquals(List.of("failed", "java.lang.IllegalStateException"), sent);
    }

    @Test
    public void handleEventPerformsTheActionForItsKinds() {
        // Of these kinds, only 2, 10 and 3 perform the action; kinds 0, 4, 5, 6 and 11 leave its
        // count at zero, which gives the expected list below.
        for (int kind : new int[]{0, 2, 4, 5, 6, 10, 11, 3}) {
            Action action = new Action(kind);
            new TaskDispatcher(kind, action).handleEvent(null);
            sent.add(action.performed);
        }
        assertEquals(List.of(0, 1, 0, 0, 0, 1, 0, 1), sent);
    }

    @Test
    public void channelRegistersSurfacesAndLooksThemUp() {
        SurfaceRegistry registry = new SurfaceRegistry();
        // Kind 1 registers a pending surface under handle 5, and the integer argument becomes the
        // Long key 5L.
        new TaskDispatcher(1, new SurfaceChannel(registry, new callbacks.PluginBinding() {})).handleMessage(list(5), sent::add);
        PendingSurface pending = (PendingSurface) registry.get(5L);
        // Kind 3 looks handle 5 up through the pending surface's provider and replies with the
        // object it finds.
        new TaskDispatcher(3, pending.provider).handleMessage(list(5), sent::add);
        SizePair size = new SizePair();
        size.width = 640L;
        size.height = 480L;
        // Kind 7 stores, under handle 6, a SizedSurface built from the 640 by 480 pair.
        new TaskDispatcher(7, new SizeChannel(registry)).handleMessage(list(6, size), sent::add);
        // Successful calls reply with a one-element list: null for the calls that return nothing,
        // and the found surface for the lookup.
        assertEquals(List.of(list((Object) null), list(pending), list((Object) null)), sent);
        assertEquals(new Size(640, 480), ((SizedSurface) registry.get(6L)).size);
    }

    @Test
    public void channelHandsBoundsAndConfigurationOn() {
        // Integer arguments reach the handlers as Longs: 1 to 4 become 1L to 4L, and handle 7 and
        // format 35 become 7L and 35L, each call followed by a null reply.
        new TaskDispatcher(8, (integrity.BoundsHandler) (left, top, right, bottom) -> sent.add(List.of(left, top, right, bottom)))
                .handleMessage(list(1, 2, 3, 4), sent::add);
        SizePair size = new SizePair();
        new TaskDispatcher(9, (channels.SurfaceApi) (handle, pair, format) -> sent.add(List.of(handle, pair, format)))
                .handleMessage(list(7, size, 35), sent::add);
        assertEquals(List.of(List.of(1L, 2L, 3L, 4L), list((Object) null), List.of(7L, size, 35L), list((Object) null)), sent);
    }

    @Test
    public void failedChannelCallRepliesWithTheError() {
        // A null size pair makes the call throw NullPointerException, and the reply is a
        // three-item list of class name, text and a stack trace that names handleMessage.
        new TaskDispatcher(7, new SizeChannel(new SurfaceRegistry())).handleMessage(list(6, null), sent::add);
        List<?> reply = (List<?>) sent.get(0);
        assertEquals("NullPointerException", reply.get(0));
        assertTrue(((String) reply.get(1)).startsWith("java.lang.NullPointerException"));
        assertTrue(((String) reply.get(2)).contains("TaskDispatcher.handleMessage"));
    }

    @Test
    public void onDisposeClosesTheResourceAndRefusesANullHandle() {
        TaskDispatcher dispatcher = new TaskDispatcher(0, (closeables.Resource) () -> sent.add("closed"));
        dispatcher.onDispose(new listeners.DisposeHandle() {});
        // A null handle is rejected with NullPointerException before any second close, so only one
        // close is recorded.
        assertThrows(NullPointerException.class, () -> dispatcher.onDispose(null));
        assertEquals(List.of("closed"), sent);
    }

    @Test
    public void imagesFillTheRingBufferAndAFailedAcquireIsLogged() {
        // With capacity 2, the third image pushes out image0, which is closed and recorded,
        // leaving image1 and image2 in the buffer.
        zsl.ZslControl control = new zsl.ZslControl(2);
        TaskDispatcher dispatcher = new TaskDispatcher(0, control);
        List<frames.CameraImage> images = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            String name = "image" + i;
            frames.CameraImage image = () -> sent.add(name);
            images.add(image);
            dispatcher.onImageAvailable(() -> image);
        }
        // A null image adds nothing to the buffer, and an acquire that throws is logged under
        // ZslControlImpl with the exception's message at the end.
        dispatcher.onImageAvailable(() -> null);
        dispatcher.onImageAvailable(() -> {
            throw new IllegalStateException("maxImages acquired");
        });
        assertEquals(List.of("image0"), sent);
        assertEquals(images.subList(1, 3), new ArrayList<>(control.imageBuffer.images));
        assertTrue(ShadowLog.getLogsForTag("ZslControlImpl").get(0).msg.endsWith("maxImages acquired"));
    }
}
