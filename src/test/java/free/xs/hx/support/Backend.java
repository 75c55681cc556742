/*
 * Drives the BackendServer stub and the app's shared HttpHelper client for tests. start resets the
 * server and puts back the client saved before any edit. edit layers an interceptor that rewrites
 * the decrypted answers on one path. waitFor and waitForCalls pump Robolectric's main looper while
 * OkHttp answers on its own threads. start must run before each test so that no edit carries over
 * into the next test.
 */
package free.xs.hx.support;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import free.app.util.CryptoUtil;
import free.app.util.HttpHelper;
import stub.backend.BackendServer;

/** The backend stand-in for tests: started once, reset to its data file for each test. */
public final class Backend {
    private static final long TIMEOUT_MS = 10_000;
    /** The app's client as it was before the first {@link #edit}, put back by {@link #start()}. */
    private static OkHttpClient unedited;

    /** Changes an answer of the stand-in, as the app decrypts it; throwing stands for a failed request. */
    public interface Edit {
        void apply(JSONObject answer) throws Exception;
    }

    private Backend() {
    }

    /** Starts the stand-in if needed (which points the JVM's proxies at it) and forgets earlier requests. */
    public static void start() {
        BackendServer.start();
        BackendServer.reset();
        if (unedited != null) {
            client(unedited);
            unedited = null;
        }
    }

    /**
     * Until the next {@link #start()}, the app receives the stand-in's answers on the path through edit: for
     * answers a server may give that the data file can't hold (a book without chapters, a slow answer).
     */
    public static void edit(String path, Edit edit) {
        OkHttpClient current = client(null);
        if (unedited == null) {
            unedited = current;
        }
        // Builds on the current client, which may already carry earlier interceptors, so edits on
        // several paths all apply.
        client(current.newBuilder().addInterceptor(chain -> {
            Response answer = chain.proceed(chain.request());
            // Only the encoded path is compared, ignoring case and any query. Every other answer
            // passes through untouched.
            if (!chain.request().url().encodedPath().equalsIgnoreCase(path)) {
                return answer;
            }
            try {
                // The body can be read only once, so a new body is encrypted from the edited JSON
                // and keeps the original content type.
                JSONObject json = new JSONObject(CryptoUtil.decrypt(answer.body().string()));
                edit.apply(json);
                return answer.newBuilder()
                        .body(ResponseBody.create(answer.body().contentType(), CryptoUtil.encrypt(json.toString()))).build();
            } catch (Exception e) {
                // An interceptor may throw only IOException. Other failures, including one the
                // edit throws on purpose, are wrapped and reach the app as a failed call.
                throw e instanceof IOException ? (IOException) e : new IOException(e);
            }
        }).build());
    }

    /** Runs the main looper until HttpHelper's client has no call left running. */
    public static void waitForCalls() {
        // The client is captured once here, so a client swapped in later by edit is not watched.
        OkHttpClient current = client(null);
        waitFor(() -> current.dispatcher().runningCallsCount() == 0);
    }

    /** HttpHelper's client; replaced by to unless to is null. */
    private static OkHttpClient client(OkHttpClient to) {
        try {
            Field field = HttpHelper.class.getDeclaredField("client");
            field.setAccessible(true);
            if (to != null) {
                field.set(HttpHelper.getInstance(), to);
            }
            return (OkHttpClient) field.get(HttpHelper.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until cond holds, while the answers arrive on OkHttp's threads. */
    public static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            // Idling before the check delivers callbacks that are already posted, so a condition
            // that already holds returns at once. Otherwise the loop retries every 20 ms until
            // TIMEOUT_MS has passed.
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
