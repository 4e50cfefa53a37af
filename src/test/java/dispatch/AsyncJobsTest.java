/*
 * Checks that TaskDispatcher jobs wrapped by ResultWrapper complete their SafeFuture correctly.
 * The jobs cover closing an audio stream on its own executor, handing completers to a worker, a
 * preview and a request, and snapshotting session requests. They also cover releasing the capture
 * semaphore and running a capture that either finishes or times out. Every wait is bounded at five
 * seconds, so a future that never completes fails the test instead of hanging it.
 */
package dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.common.util.concurrent.SettableFuture;

import completion.SafeFuture;
import dev.fluttercommunity.workmanager.BackgroundWorker;
import session.CaptureCallback;
import session.CaptureController;
import session.CaptureRequest;
import session.SessionController;
import support.ResultWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AsyncJobsTest {
    /**
     * Single scheduling thread on which the capture timeouts fire.
     */
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

    private static Object get(Future<?> future) throws Exception {
        return future.get(5, TimeUnit.SECONDS);
    }

    // The session's requests once the request's own listeners have run on the session executor.
    private static SettableFuture<Object> requestsAfter(CaptureRequest request, SessionController session) {
        SettableFuture<Object> requests = SettableFuture.create();
        // The session executor runs tasks one at a time in order, so this snapshot is taken after
        // any removal that the request's earlier listeners queued there.
        request.future.addListener(() -> requests.set(new ArrayList<>(session.requests)), session.executor);
        return requests;
    }

    @Test
    public void audioSourceClosesItsStreamOnItsExecutor() throws Exception {
        List<String> closedOn = new ArrayList<>();
        // Each execute starts a new thread named audio, so the recorded name shows that the close
        // ran on the source's executor and not on the caller's thread.
        audio.AudioSource source = new audio.AudioSource(runnable -> new Thread(runnable, "audio").start(),
                () -> closedOn.add(Thread.currentThread().getName()));
        // The check on closedOn relies on the future completing only after the close has run.
        assertNull(get(ResultWrapper.wrap(new TaskDispatcher(14, source))));
        assertEquals(List.of("audio"), closedOn);
    }

    @Test
    public void workerPreviewAndRequestHoldTheCompleter() throws Exception {
        BackgroundWorker worker = new BackgroundWorker();
        SafeFuture workerFuture = ResultWrapper.wrap(new TaskDispatcher(18, worker));
        session.PreviewPair preview = new session.PreviewPair(new session.PreviewOutput(), new session.PreviewStream());
        SafeFuture previewFuture = ResultWrapper.wrap(new TaskDispatcher(21, preview));
        CaptureRequest request = new CaptureRequest(new Action(1));
        // Starting the preview marks its stream active, but none of the three futures finishes
        // until the test sets the completer that each object was given.
        assertTrue(preview.second.active);
        assertFalse(workerFuture.isDone() || previewFuture.isDone() || request.future.isDone());
        worker.completer.set("work");
        preview.first.handler.completer.set("preview");
        request.completer.set("request");
        // Reading back work, preview and request in order shows that each future is tied to its
        // own completer.
        assertEquals(List.of("work", "preview", "request"), List.of(get(workerFuture), get(previewFuture), get(request.future)));
    }

    @Test
    public void sessionConfigIsTheSubmittedRequests() throws Exception {
        SessionController session = new SessionController();
        CaptureRequest request = new CaptureRequest(new Action(1));
        session.submit(request);
        // The job's result is a list equal to the submitted requests, which here is one request.
        assertEquals(List.of(request), get(ResultWrapper.wrap(new TaskDispatcher(19, session))));
    }

    @Test
    public void postCaptureReleasesTheTracker() throws Exception {
        session.CaptureOwner owner = new session.CaptureOwner();
        // Takes the only permit, as a running capture would, so the count returns to one only if
        // the job gives it back.
        owner.tracker.acquire();
        assertNull(get(ResultWrapper.wrap(new TaskDispatcher(22, new session.CaptureHolder(owner)))));
        assertEquals(1, owner.tracker.availablePermits());
    }

    @Test
    public void stillCaptureCompletesWithTheCameraResult() throws Exception {
        List<CaptureCallback> callbacks = new ArrayList<>();
        // The method reference acts as a StillCapture and collects the callback that the job
        // submits, so the test can complete it as a camera would.
        SafeFuture future = ResultWrapper.wrap(new TaskDispatcher(null, callbacks::add));
        assertFalse(future.isDone());
        callbacks.get(0).onCaptureCompleted("frame");
        assertEquals("frame", get(future));
    }

    @Test
    public void applyGivesTheCaptureResultAndDropsTheRequest() throws Exception {
        SessionController session = new SessionController();
        TaskDispatcher dispatcher = new TaskDispatcher(0, new CaptureController(session, scheduler, TimeUnit.SECONDS.toNanos(30)));
        // apply(false) takes no capture and returns the shared empty future, which is already done
        // with null.
        assertSame(futures.EmptyFuture.EMPTY, dispatcher.apply(false));
        assertNull(get(futures.EmptyFuture.EMPTY));
        // apply(true) submits one request to the session, and its future stays pending until the
        // request's completer is set.
        promises.FutureResult future = dispatcher.apply(true);
        CaptureRequest request = session.requests.get(0);
        SettableFuture<Object> remaining = requestsAfter(request, session);
        assertFalse(future.isDone());
        request.completer.set("captured");
        assertEquals("captured", get(future));
        // Once the capture has finished, the request is gone from the session.
        assertEquals(List.of(), get(remaining));
    }

    @Test
    public void applyGivesNullWhenTheCaptureTimesOut() throws Exception {
        SessionController session = new SessionController();
        // With a 200 ms timeout and no completer ever set, the result becomes null rather than an
        // error, and the request is still removed.
        promises.FutureResult future = new TaskDispatcher(0, new CaptureController(session, scheduler, TimeUnit.MILLISECONDS.toNanos(200))).apply(true);
        SettableFuture<Object> remaining = requestsAfter(session.requests.get(0), session);
        assertNull(get(future));
        assertEquals(List.of(), get(remaining));
    }
}
