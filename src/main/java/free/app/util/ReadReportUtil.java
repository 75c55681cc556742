/*
 * Stores the three report fields under fixed keys in SharedPrefs and reads them back as one
 * ReadReportTimeBean. The time field alone decides whether a report is pending.
 */
package free.app.util;

import free.xs.hx.model.bean.ReadReportTimeBean;

/**
 * The pending reading-time report: the reader saves it, LaunchActivity sends it on the next start
 * and clears it once the server accepted it.
 */
public class ReadReportUtil {
    private static final String BOOK_ID = "report_bookid";
    private static final String CHAPTER_ID = "report_chapterid";
    private static final String TIME = "report_time";

    public static void saveReportTimeInfo(ReadReportTimeBean bean) {
        SharedPrefs prefs = SharedPrefs.getInstance();
        prefs.putString(BOOK_ID, bean.getBookid());
        prefs.putString(CHAPTER_ID, bean.getChapterid());
        prefs.putLong(TIME, bean.getTime());
    }

    public static boolean hasReportTimeInfo() {
        // A saved time of 0 or less counts as no report, so saving a bean with time 0 leaves
        // nothing to send.
        return SharedPrefs.getInstance().getLong(TIME, 0) > 0;
    }

    /** The saved report, or null when there is none. */
    public static ReadReportTimeBean getReportTimeInfo() {
        if (!hasReportTimeInfo()) {
            return null;
        }
        SharedPrefs prefs = SharedPrefs.getInstance();
        // A missing id comes back as an empty string, because that is the default of
        // SharedPrefs.getString.
        return new ReadReportTimeBean(prefs.getString(BOOK_ID), prefs.getString(CHAPTER_ID), prefs.getLong(TIME, 0));
    }

    public static void clearReportTimeInfo() {
        SharedPrefs prefs = SharedPrefs.getInstance();
        // All three keys are removed, so hasReportTimeInfo returns false afterwards.
        prefs.remove(BOOK_ID);
        prefs.remove(CHAPTER_ID);
        prefs.remove(TIME);
    }
}
