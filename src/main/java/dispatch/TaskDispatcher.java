/*
 * Adapts one target object to many callback interfaces: each constructor stores an int kind and a
 * target, and each interface method casts the target to the single type it expects. The methods
 * that serve several behaviours through one interface (handleEvent, invokeAsync, run and
 * handleMessage) then switch on kind. So the kind chosen at construction must match the target's
 * real type, or the first callback fails with a ClassCastException. The roles covered are error
 * emission, async completer hand-off, device integrity checks, message-channel replies, error,
 * dispose and image listeners, and chaining a capture request under a timeout.
 */
package dispatch;

import android.os.Build;
import android.util.Size;

import dev.fluttercommunity.workmanager.BackgroundWorker;

import support.ResultWrapper;
import support.ErrorMapper;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import integrity.PrefStore;

public final class TaskDispatcher implements callbacks.EventHandler, callbacks.MessageHandler, completion.AsyncTask, integrity.Verifier, futures.Computation, imagereader.ImageListener, listeners.ResultListener, listeners.DisposeListener, listeners.ErrorListener {
    /**
     * Read only by handleEvent, invokeAsync, run and handleMessage, and only to pick a branch;
     * every other callback ignores it.
     */
    public final int kind;
    /**
     * Never checked when stored; each callback casts it to its own expected type, so a mismatch
     * surfaces only when that callback first runs.
     */
    public final Object target;

    /**
     * Does no validation of kind or target; any pairing is accepted here.
     */
    public TaskDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    // Sends an error built from code and description, or null when there is no code.
    public final void emitPair(String code, String description) {
        // The cast runs before the null check, so even a success report needs a ResultSink target.
        ResultSink sink = (ResultSink) this.target;
        // A null code means success: null is sent and description is ignored, even if it is null
        // too.
        if (code == null) {
            sink.send(null);
            return;
        }
        ErrorDetails errorDetails = new ErrorDetails();
        errorDetails.code = code;
        // Checked only once code is non-null, and the throw happens before send, so a coded error
        // with no description reaches the sink as nothing.
        if (description == null) {
            throw new IllegalStateException("Nonnull field \"description\" is null.");
        }
        errorDetails.description = description;
        sink.send(errorDetails);
    }

    /**
     * Passes the value through to the listener unchanged, with no cast and no kind check.
     */
    @Override
    public final void onResult(Object obj) {
        ((messaging.Listener) this.target).accept(obj);
    }

    /**
     * Fixes kind to 23, which routes invokeAsync to the still-capture submission branch; only
     * stillCapture is kept as the target.
     */
    public TaskDispatcher(session.CaptureController captureController, session.StillCapture stillCapture) {
        this.kind = 23;
        this.target = stillCapture;
    }

    @Override
    public final void handleEvent(Object obj) {
        // The cast happens before the switch, so even the kinds that do nothing need an Action
        // target; the event object itself is never read.
        Action action = (Action) this.target;
        switch (this.kind) {
            // Kinds 0, 4, 5, 6 and 11 return without acting; 2, 10 and every other kind call
            // perform, so for example kind 3 reaches the default and performs.
            case 0:
                return;
            case 2:
                action.perform();
                return;
            case 4:
                return;
            case 5:
                return;
            case 6:
                return;
            case 10:
                action.perform();
                return;
            case 11:
                return;
            default:
                action.perform();
                return;
        }
    }

    @Override
    public final Object invokeAsync(completion.AsyncResult asyncResult) {
        // Each branch hands asyncResult to whatever will complete it and returns a short label
        // string; only case 18 returns null.
        Object target = this.target;
        switch (this.kind) {
            case 14:
                audio.AudioSource audioSource = (audio.AudioSource) target;
                // Completion is left to the job run on the audio source's executor, so this
                // returns before the release happens.
                audioSource.executor.execute(new jobs.SwitchJob(17, audioSource, asyncResult));
                return "AudioSource-release";
            case 18:
                BackgroundWorker backgroundWorker = (BackgroundWorker) target;
                // Only stores the completer; completing it is up to the worker.
                backgroundWorker.completer = asyncResult;
                return null;
            case 19:
                session.SessionController sessionController = (session.SessionController) target;
                sessionController.executor.execute(new runnables.SwitchRunnable(11, sessionController, asyncResult));
                return "updateSessionConfigAsync";
            case 21:
                session.PreviewPair previewPair = (session.PreviewPair) target;
                // Both steps happen on the same call: the first element's handler receives the
                // completer and the second is marked active.
                previewPair.first.handler.setCompleter(asyncResult);
                previewPair.second.active = true;
                return "";
            case 22:
                ((session.CaptureHolder) target).owner.tracker.release();
                // The tracker is released first, then the result is completed at once with null,
                // so listeners see completion only after release.
                asyncResult.set(null);
                return "invokePostCaptureFuture";
            case 23:
                ((session.StillCapture) target).submit(new session.CaptureCallback(0, asyncResult));
                return "submitStillCapture";
            default:
                ((session.CaptureRequest) target).completer = asyncResult;
                return "";
        }
    }

    // Compares the stored device id, the signing key and the build fingerprint with the current device.
    @Override
    public final integrity.CheckResult run() {
        // Kind 16 runs a reflective probe; every other kind runs the three-part device check and
        // expects a KeyVerifier target.
        switch (this.kind) {
            case 16:
                {
                    integrity.BaseVerifier verifier = (integrity.ProbeVerifier) this.target;
                    // Becomes true only if the class lookup, the method call and the report all
                    // succeed; any Throwable on the way leaves it false.
                    boolean probed = false;
                    try {
                        byte[] bs = {};
                        integrity.ProbeVerifier.decode(bs,
                                new byte[]{});
                        Charset charset = StandardCharsets.UTF_8;
                        Class<?> probeClass = Class.forName(new String(bs, charset).intern());
                        byte[] bs1 = {};
                        integrity.ProbeVerifier.decode(bs1,
                                new byte[]{});
                        probeClass.getMethod(new String(bs1, charset).intern(), (Class<?>[]) null).invoke(null, (Object[]) null);
                        byte[] bs2 = {};
                        integrity.ProbeVerifier.decode(bs2,
                                new byte[]{});
                        String title = new String(bs2, charset).intern();
                        byte[] bs3 = {};
                        integrity.ProbeVerifier.decode(bs3, new byte[]{});
                        verifier.report(title, new String(bs3, charset).intern());
                        probed = true;
                    } catch (Throwable ignored) {}
                    // The first flag is the inverse of probed, so it is true exactly when the
                    // probe failed; the other two flags are always true for this kind.
                    return new integrity.CheckResult(!probed, true, true);
                }
            default:
                {
                    integrity.KeyVerifier verifier = (integrity.KeyVerifier) this.target;
                    integrity.KeyStorage keyStorage = verifier.keyStorage;
                    integrity.DeviceInfo deviceInfo = verifier.deviceInfo;
                    String deviceId = deviceInfo.deviceId();
                    boolean idChanged;
                    // A device with no id counts as unchanged, and nothing is stored for it.
                    if (deviceId == null) {
                        idChanged = false;
                    } else {
                        PrefStore prefs = keyStorage.prefs;
                        byte[] bs = {};
                        integrity.KeyStorage.decode(bs,
                                new byte[]{});
                        Charset charset = StandardCharsets.UTF_8;
                        // When the first key is absent, the current id is stored and treated as
                        // matching (the first-run case). Once present, the stored id is compared.
                        if (prefs.contains(new String(bs, charset).intern())) {
                            byte[] bs1 = {};
                            integrity.KeyStorage.decode(bs1,
                                    new byte[]{});
                            String storedId;
                            if (!prefs.contains(new String(bs1, charset).intern())) {
                                // A null stored id never equals a non-null deviceId, so this path
                                // is reported as a change.
                                storedId = null;
                            } else {
                                byte[] bs2 = {};
                                integrity.KeyStorage.decode(bs2,
                                        new byte[]{});
                                storedId = prefs.getString(new String(bs2, charset).intern());
                            }
                            if (!deviceId.equals(storedId)) {
                                byte[] bs2 = {};
                                integrity.KeyVerifier.decode(bs2,
                                        new byte[]{});
                                String title = new String(bs2, charset).intern();
                                byte[] bs3 = {};
                                integrity.KeyVerifier.decode(bs3, new byte[]{});
                                String prefix = new String(bs3, charset).intern();
                                byte[] bs4 = {};
                                integrity.KeyVerifier.decode(bs4, new byte[]{});
                                // The report text places the stored id and the current id around
                                // decoded separators, so both values appear in it.
                                verifier.report(title, prefix + storedId + new String(bs4, charset).intern() + deviceId);
                                idChanged = true;
                            } else {
                                idChanged = false;
                            }
                        } else {
                            byte[] bs1 = {};
                            integrity.KeyStorage.decode(bs1,
                                    new byte[]{});
                            prefs.putString(new String(bs1, charset).intern(), deviceId);
                            idChanged = false;
                        }
                    }
                    // Captured before the key check so the key branches cannot alter the id
                    // outcome.
                    boolean idIntact = !idChanged;
                    integrity.KeyCheckResult keyResult;
                    // Labeled block: each outcome assigns keyResult and breaks out, so exactly one
                    // assignment reaches the code after it.
                    keyCheck: {
                        try {
                            byte[] bs = {};
                            integrity.KeyVerifier.decode(bs,
                                    new byte[]{});
                            Charset charset = StandardCharsets.UTF_8;
                            KeyStore keyStore = KeyStore.getInstance(new String(bs, charset).intern());
                            // A KeyStore must be loaded before aliases or entries can be queried;
                            // null means no input stream and no password.
                            keyStore.load(null);
                            PublicKey publicKey = keyStorage.publicKey();
                            // With no stored public key there is nothing to verify against, so
                            // control drops to createKey below and the result uses the same flags
                            // as a plain success.
                            if (publicKey != null) {
                                byte[] bs1 = {};
                                integrity.KeyVerifier.decode(bs1,
                                        new byte[]{});
                                // A missing alias is reported and a new key created. This result's
                                // flags differ from the other branches, and the fingerprint step
                                // later reads them through freshKey.
                                if (!keyStore.containsAlias(new String(bs1, charset).intern())) {
                                    byte[] bs2 = {};
                                    integrity.KeyVerifier.decode(bs2,
                                            new byte[]{});
                                    String title = new String(bs2, charset).intern();
                                    byte[] bs3 = {};
                                    integrity.KeyVerifier.decode(bs3,
                                            new byte[]{});
                                    verifier.report(title, new String(bs3, charset).intern());
                                    verifier.createKey(keyStore);
                                    keyResult = new integrity.KeyCheckResult(false, true);
                                    break keyCheck;
                                }
                                KeyStore.PrivateKeyEntry privateKeyEntry;
                                try {
                                    byte[] bs2 = {};
                                    integrity.KeyVerifier.decode(bs2,
                                            new byte[]{});
                                    // Any failure to read the entry, or an entry of another kind,
                                    // leaves privateKeyEntry null, and control falls through to
                                    // key creation rather than reporting.
                                    KeyStore.Entry entry = keyStore.getEntry(new String(bs2, charset).intern(), null);
                                    if (entry instanceof KeyStore.PrivateKeyEntry) {
                                        privateKeyEntry = (KeyStore.PrivateKeyEntry) entry;
                                    } else {
                                        privateKeyEntry = null;
                                    }
                                } catch (Exception e) {
                                    privateKeyEntry = null;
                                }
                                if (privateKeyEntry != null) {
                                    // Signs and verifies a fresh random UUID each time, so a key
                                    // pair that no longer matches fails here whatever message is
                                    // used.
                                    if (!integrity.KeyVerifier.verifySignature(publicKey, privateKeyEntry, UUID.randomUUID().toString())) {
                                        byte[] bs2 = {};
                                        integrity.KeyVerifier.decode(bs2,
                                                new byte[]{});
                                        String title = new String(bs2, charset).intern();
                                        byte[] bs3 = {};
                                        integrity.KeyVerifier.decode(bs3,
                                                new byte[]{});
                                        verifier.report(title, new String(bs3, charset).intern());
                                        // The only branch that sets the flag pair reported after
                                        // verification fails; the value later read as compromised
                                        // clears keyIntact.
                                        keyResult = new integrity.KeyCheckResult(true, false);
                                        break keyCheck;
                                    }
                                    keyResult = new integrity.KeyCheckResult(false, false);
                                    break keyCheck;
                                }
                            }
                            verifier.createKey(keyStore);
                            keyResult = new integrity.KeyCheckResult(false, false);
                        } catch (Exception e) {
                            // Any KeyStore exception yields the same neutral flags as success, so
                            // keyIntact stays true.
                            keyResult = new integrity.KeyCheckResult(false, false);
                        }
                    }
                    boolean keyIntact = !keyResult.compromised;
                    boolean fingerprintIntact;
                    // When the key check marks a fresh key, the fingerprint comparison is skipped
                    // and fingerprintIntact is set false.
                    if (!keyResult.freshKey) {
                        String board = Build.BOARD;
                        String brand = Build.BRAND;
                        String model = Build.MODEL;
                        String device = Build.DEVICE;
                        String hardwareId = deviceInfo.hardwareId();
                        String fingerprint;
                        // Without a hardware id no fingerprint is built, and the check below
                        // treats that as intact.
                        if (hardwareId == null) {
                            fingerprint = null;
                        } else {
                            byte[] bs = {102};
                            integrity.DeviceInfo.decode(bs, new byte[]{});
                            Charset charset = StandardCharsets.UTF_8;
                            String separator1 = new String(bs, charset).intern();
                            byte[] bs1 = {-52};
                            integrity.DeviceInfo.decode(bs1, new byte[]{});
                            String separator2 = new String(bs1, charset).intern();
                            byte[] bs2 = {-29};
                            integrity.DeviceInfo.decode(bs2, new byte[]{});
                            String separator3 = new String(bs2, charset).intern();
                            byte[] bs3 = {-82};
                            integrity.DeviceInfo.decode(bs3, new byte[]{});
                            // Joins brand, model, device, board and hardware id in that order,
                            // with a decoded separator between each neighbouring pair, so a change
                            // in any one part alters the whole string.
                            fingerprint = brand + separator1 + model + separator2 + device + separator3 + board + new String(bs3, charset).intern() + hardwareId;
                        }
                        if (fingerprint != null) {
                            PrefStore prefs = keyStorage.prefs;
                            byte[] bs = {};
                            integrity.KeyStorage.decode(bs,
                                    new byte[]{});
                            Charset charset = StandardCharsets.UTF_8;
                            // Same first-run pattern as the device id: if the key is absent the
                            // fingerprint is stored and counts as intact, otherwise it is compared
                            // with the stored value.
                            if (prefs.contains(new String(bs, charset).intern())) {
                                byte[] bs1 = {};
                                integrity.KeyStorage.decode(bs1,
                                        new byte[]{});
                                String storedFingerprint;
                                if (!prefs.contains(new String(bs1, charset).intern())) {
                                    storedFingerprint = null;
                                } else {
                                    byte[] bs2 = {};
                                    integrity.KeyStorage.decode(bs2,
                                            new byte[]{});
                                    storedFingerprint = prefs.getString(new String(bs2, charset).intern());
                                }
                                if (!fingerprint.equals(storedFingerprint)) {
                                    byte[] bs2 = {};
                                    integrity.KeyVerifier.decode(bs2,
                                            new byte[]{});
                                    String title = new String(bs2, charset).intern();
                                    byte[] bs3 = {};
                                    integrity.KeyVerifier.decode(bs3, new byte[]{});
                                    String prefix = new String(bs3, charset).intern();
                                    byte[] bs4 = {};
                                    integrity.KeyVerifier.decode(bs4, new byte[]{});
                                    // Unlike the id and key mismatches, a fingerprint mismatch
                                    // goes through note rather than report, though it still clears
                                    // fingerprintIntact.
                                    verifier.note(title, prefix + storedFingerprint + new String(bs4, charset).intern() + fingerprint);
                                    fingerprintIntact = false;
                                } else {
                                    fingerprintIntact = true;
                                }
                            } else {
                                byte[] bs1 = {};
                                integrity.KeyStorage.decode(bs1,
                                        new byte[]{});
                                prefs.putString(new String(bs1, charset).intern(), fingerprint);
                                fingerprintIntact = true;
                            }
                        } else {
                            fingerprintIntact = true;
                        }
                    } else {
                        fingerprintIntact = false;
                    }
                    // Three booleans in fixed order: device id unchanged, key not compromised,
                    // fingerprint matching.
                    return new integrity.CheckResult(idIntact, keyIntact, fingerprintIntact);
                }
        }
    }

    @Override
    public final void handleMessage(Object message, channels.ResultCallback resultCallback) {
        // Every case reads positional arguments from the message list, turns each Number into a
        // Long while keeping null, calls the target, and replies with a list. Slot 0 holds the
        // return value, or null for void calls; any Throwable raised inside the try is turned into
        // ErrorMapper's list instead.
        Object target = this.target;
        switch (this.kind) {
            case 1:
                SurfaceChannel surfaceChannel = (SurfaceChannel) target;
                ArrayList arrayList = new ArrayList();
                // The casts and get calls sit outside the try, so a malformed message throws here
                // without any reply being sent.
                Number number = (Number) ((ArrayList) message).get(0);
                try {
                    // A Number of any width, such as Integer 5, becomes Long 5; null stays null
                    // and is passed on as null.
                    Long handle = number == null ? null : Long.valueOf(number.longValue());
                    SurfaceRegistry registry = surfaceChannel.registry;
                    callbacks.PluginBinding binding = surfaceChannel.binding;
                    PendingSurface pendingSurface = new PendingSurface();
                    // The provider shares the channel's binding and registry, so the surface
                    // registered under handle can later be looked up through that same registry.
                    pendingSurface.provider = new surfaces.SurfaceProvider(binding, registry);
                    registry.register(handle, pendingSurface);
                    arrayList.add(0, null);
                } catch (Throwable th) {
                    arrayList = ErrorMapper.toList(th);
                }
                resultCallback.send(arrayList);
                break;
            case 3:
                surfaces.SurfaceProvider surfaceProvider = (surfaces.SurfaceProvider) target;
                ArrayList arrayList3 = new ArrayList();
                Number number4 = (Number) ((ArrayList) message).get(0);
                try {
                    // The lookup result becomes slot 0 of the reply, so the caller receives
                    // whatever the provider returns for the handle.
                    arrayList3.add(0, surfaceProvider.lookup(number4 != null ? Long.valueOf(number4.longValue()) : null));
                } catch (Throwable th2) {
                    arrayList3 = ErrorMapper.toList(th2);
                }
                resultCallback.send(arrayList3);
                break;
            case 7:
                SizeChannel sizeChannel = (SizeChannel) target;
                ArrayList arrayList4 = new ArrayList();
                ArrayList arrayList5 = (ArrayList) message;
                Number number5 = (Number) arrayList5.get(0);
                SizePair sizePair = (SizePair) arrayList5.get(1);
                try {
                    Long handle2 = number5 == null ? null : Long.valueOf(number5.longValue());
                    // Built inside the try, so a null width or height fails through intValue and
                    // is returned as an error reply; width 640 and height 480 give Size 640x480.
                    Size size = new Size(sizePair.width.intValue(), sizePair.height.intValue());
                    SurfaceRegistry registry2 = sizeChannel.registry;
                    SizedSurface sizedSurface = new SizedSurface(size);
                    registry2.register(handle2, sizedSurface);
                    arrayList4.add(0, null);
                } catch (Throwable th3) {
                    arrayList4 = ErrorMapper.toList(th3);
                }
                resultCallback.send(arrayList4);
                break;
            case 8:
                integrity.BoundsHandler boundsHandler = (integrity.BoundsHandler) target;
                ArrayList arrayList6 = new ArrayList();
                ArrayList arrayList7 = (ArrayList) message;
                Number number6 = (Number) arrayList7.get(0);
                Number number7 = (Number) arrayList7.get(1);
                Number number8 = (Number) arrayList7.get(2);
                Number number9 = (Number) arrayList7.get(3);
                try {
                    // The four longs are passed in message order; any of them may be null.
                    boundsHandler.setBounds(number6 == null ? null : Long.valueOf(number6.longValue()), number7 == null ? null : Long.valueOf(number7.longValue()), number8 == null ? null : Long.valueOf(number8.longValue()), number9 == null ? null : Long.valueOf(number9.longValue()));
                    arrayList6.add(0, null);
                } catch (Throwable th4) {
                    arrayList6 = ErrorMapper.toList(th4);
                }
                resultCallback.send(arrayList6);
                break;
            default:
                channels.SurfaceApi surfaceApi = (channels.SurfaceApi) target;
                ArrayList arrayList8 = new ArrayList();
                ArrayList arrayList9 = (ArrayList) message;
                Number number10 = (Number) arrayList9.get(0);
                SizePair sizePair2 = (SizePair) arrayList9.get(1);
                Number number11 = (Number) arrayList9.get(2);
                try {
                    // The second argument is forwarded as the SizePair itself, with no conversion,
                    // while the first and third become Longs.
                    surfaceApi.configure(number10 == null ? null : Long.valueOf(number10.longValue()), sizePair2, number11 != null ? Long.valueOf(number11.longValue()) : null);
                    arrayList8.add(0, null);
                } catch (Throwable th5) {
                    arrayList8 = ErrorMapper.toList(th5);
                }
                resultCallback.send(arrayList8);
                break;
        }
    }

    @Override
    public final void onError(Exception exception) {
        messaging.ErrorHolder errorHolder = (messaging.ErrorHolder) this.target;
        // Falls back to toString when there is no localized message, so the sink always receives a
        // non-null string.
        String message = exception.getLocalizedMessage();
        if (message == null) {
            message = exception.toString();
        }
        errorHolder.sink.emit(message);
    }

    @Override
    public final void onDispose(listeners.DisposeHandle disposeHandle) {
        closeables.Resource resource = (closeables.Resource) this.target;
        // The handle is only checked, never used; close runs once that check passes.
        checks.Checks.checkParameter(disposeHandle, "");
        resource.close();
    }

    @Override
    public final void onImageAvailable(imagereader.ImageSource imageSource) {
        zsl.ZslControl zslControl = (zsl.ZslControl) this.target;
        // getClass on the target throws a NullPointerException at once if the target is null,
        // before any image is taken.
        zslControl.getClass();
        try {
            frames.CameraImage image = imageSource.acquireLatestImage();
            // A null result means no frame was ready, and nothing is queued.
            if (image != null) {
                zslControl.imageBuffer.enqueue(image);
            }
        } catch (IllegalStateException e) {
            logging.Logger.warn("ZslControlImpl", "Failed to acquire latest image IllegalStateException = " + e.getMessage());
        }
    }

    @Override
    public final promises.FutureResult apply(Object obj) {
        session.CaptureController captureController = (session.CaptureController) this.target;
        // Anything other than Boolean.TRUE, including null or false, ends the chain with the empty
        // future and submits no request.
        if (!Boolean.TRUE.equals(obj)) {
            return futures.EmptyFuture.EMPTY;
        }
        long timeoutNanos = captureController.timeoutNanos;
        ScheduledExecutorService scheduledExecutorService = captureController.scheduler;
        session.SessionController sessionController = captureController.sessionController;
        Action action = new Action(21);
        // The conversion truncates: a timeout of 1,500,000 ns becomes 1 ms, and anything under 1
        // ms becomes 0.
        long millis = TimeUnit.NANOSECONDS.toMillis(timeoutNanos);
        session.CaptureRequest captureRequest = new session.CaptureRequest(action);
        // The request is submitted before the listener is attached; the listener still runs if the
        // future has already completed by then.
        sessionController.submit(captureRequest);
        runnables.SwitchRunnable listener = new runnables.SwitchRunnable(17, sessionController, captureRequest);
        executors.SessionExecutor executor = sessionController.executor;
        completion.SafeFuture future = captureRequest.future;
        // The listener runs on the session executor when the request's future completes, whether
        // it succeeds or fails.
        future.delegate.addListener(listener, executor);
        // The timeout wraps the same future the listener watches and uses the controller's
        // scheduler with the truncated milliseconds; the result passes through ResultWrapper
        // before it is returned.
        return ResultWrapper.wrap(new futures.TimeoutFuture(future, scheduledExecutorService, millis, 1));
    }
}
