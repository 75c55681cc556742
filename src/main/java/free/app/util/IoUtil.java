/*
 * Closes any number of streams in one call, for example in a finally block, and one failed close
 * does not stop the rest from being closed.
 */
package free.app.util;

import java.io.Closeable;
import java.io.IOException;

public class IoUtil {
    /** Closes each non-null stream, ignoring a failure to close. */
    public static void close(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    // An IOException is only logged and is not passed on to the caller.
                    e.printStackTrace();
                }
            }
        }
    }
}
