/*
 * Three strings are fixed at construction and exposed only through getters, so an item never
 * changes after it is built. It defines no equals or hashCode, so two items with the same ids
 * still count as different keys in a set or map.
 */
package free.xs.hx.widget.page;

/**
 * One chapter as the reader asks for it: the book, the server's chapter id (BookChapterBean's
 * link) and the title, which also names the chapter's cache file.
 */
public class ChapterItem {
    private final String bookId;
    private final String chapterId;
    private final String title;

    public ChapterItem(String bookId, String chapterId, String title) {
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.title = title;
    }

    public String getBookId() {
        return bookId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public String getTitle() {
        return title;
    }
}
