/*
 * Stores where reading stopped in one book: a chapter index and a position within that chapter,
 * both ints.
 */
package free.xs.hx.model.bean;

/**
 * The reading position of one book (table BOOK_RECORD_BEAN, one row per bookId).
 */
public class BookRecordBean {
    private String bookId;
    private int chapter;
    private int pagePos;

    /**
     * Sets all three fields; the no-argument constructor leaves bookId null and both positions 0.
     */
    public BookRecordBean(String bookId, int chapter, int pagePos) {
        this.bookId = bookId;
        this.chapter = chapter;
        this.pagePos = pagePos;
    }

    public BookRecordBean() {
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public int getChapter() {
        return chapter;
    }

    public void setChapter(int chapter) {
        this.chapter = chapter;
    }

    public int getPagePos() {
        return pagePos;
    }

    public void setPagePos(int pagePos) {
        this.pagePos = pagePos;
    }
}
