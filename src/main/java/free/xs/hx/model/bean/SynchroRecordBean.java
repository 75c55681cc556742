/*
 * Holds a book's position as two ints, chapterIndex and chapterId, with plain accessors and no
 * logic.
 */
package free.xs.hx.model.bean;

/**
 * The server-side reading position of one book, kept as a backup (table SYNCHRO_RECORD_BEAN).
 */
public class SynchroRecordBean {
    private String bookId;
    private int chapterIndex;
    /**
     * An int, whereas BookChapterBean.link is a String, so comparing the two needs a conversion.
     */
    private int chapterId;

    /**
     * Argument order is bookId, chapterIndex, chapterId; swapping the two ints still compiles.
     */
    public SynchroRecordBean(String bookId, int chapterIndex, int chapterId) {
        this.bookId = bookId;
        this.chapterIndex = chapterIndex;
        this.chapterId = chapterId;
    }

    public SynchroRecordBean() {
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }
}
