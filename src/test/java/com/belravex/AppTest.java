package com.belravex;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;
import android.os.Looper;

import gameserver.GameServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Base of the tests: one game server on loopback for the whole run, pointed at through the
 * "belravex.server" setting before Consts is first read; the app installed signed, as on a
 * device; and a wait that keeps the main looper running while Volley's threads work.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    public static final GameServer SERVER = GameServer.start(0);

    static {
        System.setProperty("belravex.server", SERVER.url());
    }

    @Before
    public void installSigned() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.belravex").signatures =
                new Signature[]{new Signature("0123456789abcdef")};
    }

    /**
     * Runs the main looper, its clock keeping step with the real one, until the condition holds;
     * fails after ten seconds.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
