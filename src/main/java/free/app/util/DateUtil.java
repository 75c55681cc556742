/*
 * Formats epoch milliseconds as text with a new SimpleDateFormat on each call, so no formatter is
 * shared between threads.
 */
package free.app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /** Formats a time in milliseconds with the given pattern, e.g. "yyyy-MM-dd'T'HH:mm:ss". */
    public static String format(long time, String pattern) {
        // Locale.CHINA fixes the month and day names; the time zone is the device default.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
