/*
 * Runs the integrity verifiers through TaskDispatcher under Robolectric. The probe finds nothing,
 * and the stored build fingerprint matches until Build.MODEL changes. A changed Android id is
 * reported once, with the old and new ids joined.
 */
package dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import integrity.CheckResult;
import integrity.DeviceInfo;
import integrity.KeyStorage;
import integrity.KeyVerifier;
import integrity.PrefStore;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class IntegrityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private KeyVerifier verifier() {
        // Each call builds a fresh verifier over the same integrity preferences, so whatever one
        // run saves is what the next run compares against.
        return new KeyVerifier(new KeyStorage(new PrefStore(context.getSharedPreferences("integrity", Context.MODE_PRIVATE))), new DeviceInfo(context));
    }

    private static List<Boolean> intact(CheckResult result) {
        return List.of(result.idIntact, result.keyIntact, result.fingerprintIntact);
    }

    @Test
    public void probeFindsNoHookingFramework() {
        integrity.ProbeVerifier verifier = new integrity.ProbeVerifier();
        // The probe reports every part intact and adds no reports.
        assertEquals(List.of(true, true, true), intact(new TaskDispatcher(16, verifier).run()));
        assertEquals(List.of(), verifier.reports);
    }

    @Test
    public void fingerprintIsStoredThenAChangeIsNoted() {
        // The first run stores the fingerprint and the second finds it unchanged, so both runs
        // report every part intact.
        assertEquals(List.of(true, true, true), intact(new TaskDispatcher(0, verifier()).run()));
        assertEquals(List.of(true, true, true), intact(new TaskDispatcher(0, verifier()).run()));
        // Changing the model alters the fingerprint, so only the fingerprint flag drops, and the
        // warning log carries the new model.
        ReflectionHelpers.setStaticField(Build.class, "MODEL", "other model");
        assertEquals(List.of(true, true, false), intact(new TaskDispatcher(0, verifier()).run()));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("other model")));
    }

    @Test
    public void changedDeviceIdIsReported() {
        // The first run stores first-id, and the run after the change compares second-id against
        // it.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "first-id");
        assertTrue(new TaskDispatcher(0, verifier()).run().idIntact);
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "second-id");
        KeyVerifier verifier = verifier();
        assertFalse(new TaskDispatcher(0, verifier).run().idIntact);
        // A fresh verifier starts with no reports, so exactly one comes from this run, and it
        // holds the stored id directly followed by the current one.
        assertEquals(1, verifier.reports.size());
        assertTrue(verifier.reports.get(0).contains("first-idsecond-id"));
    }
}
