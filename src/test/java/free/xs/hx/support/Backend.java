package free.xs.hx.support;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import java.util.function.BooleanSupplier;

import stub.backend.BackendServer;

/** The backend stand-in for tests: started once, reset to its data file for each test. */
public final class Backend {
    private static final long TIMEOUT_MS = 10_000;

    private Backend() {
    }

    /** Starts the stand-in if needed (which points the JVM's proxies at it) and forgets earlier requests. */
    public static void start() {
        BackendServer.start();
        BackendServer.reset();
    }

    /** Runs the main looper until cond holds, while the answers arrive on OkHttp's threads. */
    public static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer from the backend stand-in in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
