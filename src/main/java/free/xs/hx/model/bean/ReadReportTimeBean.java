/*
 * An immutable value: the constructor sets book, chapter and time once, and only getters follow.
 */
package free.xs.hx.model.bean;

/**
 * Reading time (seconds) not yet reported to ReportTimeReward, with the book and chapter it was
 * read in. Kept by ReadReportUtil until LaunchActivity reports it.
 */
public class ReadReportTimeBean {
    private String bookid;
    private String chapterid;
    /**
     * A long, so large totals do not overflow an int; nothing here bounds it or checks its sign.
     */
    private long time;

    public ReadReportTimeBean(String bookid, String chapterid, long time) {
        this.bookid = bookid;
        this.chapterid = chapterid;
        this.time = time;
    }

    public String getBookid() {
        return bookid;
    }

    public String getChapterid() {
        return chapterid;
    }

    public long getTime() {
        return time;
    }
}
