/*
 * Holds one catalogue chapter as plain fields with getters and setters; bookId ties the chapter to
 * its book, and the class computes nothing.
 */
package free.xs.hx.model.bean;

import java.io.Serializable;

/**
 * One chapter of a book's catalogue (table BOOK_CHAPTER_BEAN). link holds the server's chapter ID.
 * Serializable because it travels inside CollBookBean.
 */
public class BookChapterBean implements Serializable {
    /**
     * Fixed version id; serialized copies read back only while the class layout stays compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Boxed, so it can be null, which is how the no-argument constructor leaves it.
     */
    private Long id;
    private String bookId;
    private String title;
    private String link;
    private boolean unreadble;
    /**
     * An int code rather than a boolean; this class never checks its value.
     */
    private int isVip;

    /**
     * Sets all six fields; the no-argument constructor leaves id and the strings null, unreadble
     * false and isVip 0.
     */
    public BookChapterBean(Long id, String bookId, String title, String link, boolean unreadble, int isVip) {
        this.id = id;
        this.bookId = bookId;
        this.title = title;
        this.link = link;
        this.unreadble = unreadble;
        this.isVip = isVip;
    }

    public BookChapterBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public boolean getUnreadble() {
        return unreadble;
    }

    public void setUnreadble(boolean unreadble) {
        this.unreadble = unreadble;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }
}
