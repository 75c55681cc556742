/*
 * Stores one local bookmark: book id, link, chapter id, local id, chapter title, start and end
 * positions, VIP flag, price, the paragraph's opening text, and a position within the book. It is
 * built either by the eleven-argument constructor or by the empty constructor plus setters. Every
 * String getter returns "" in place of null, and the numeric fields default to 0.
 */
package free.xs.hx.model.bean;

/**
 * 本地书签记录
 */
public class TxtBookmarkBean {
    /**
     * Several fields have package access rather than private. Classes in this package can read
     * them directly and bypass the getters' null-to-empty conversion.
     */
    String  bookId;
    String link; // 图书链接
    private String ChapterId;
    private  String localId;
    String title; // 章节标题
    /**
     * start and end are longs while bookPosition is an int. Nothing here checks that start is at
     * most end.
     */
    long start; // 章节段落开始位置
    long end; //章节段落结束位置
    int isVip; // 章节是否vip
    int price; //章节价格

    /**
     * These accessors use bookPosition, which is declared further down the class. Java allows this
     * because field order does not matter for methods.
     */
    public int getBookPosition() {
        return bookPosition;
    }

    public void setBookPosition(int bookPosition) {
        this.bookPosition = bookPosition;
    }

    String contentStart; //章节段落开头
    private  int bookPosition; //内容所在本书中的位置

    /**
     * The arguments are assigned in the order listed. chapterId goes to the capitalised ChapterId
     * field, and contentStart and bookPosition come last.
     */
    public TxtBookmarkBean(String bookId, String link, String chapterId, String localId, String title, long start, long end, int isVip, int price, String contentStart, int bookPosition) {
        this.bookId = bookId;
        this.link = link;
        ChapterId = chapterId;
        this.localId = localId;
        this.title = title;
        this.start = start;
        this.end = end;
        this.isVip = isVip;
        this.price = price;
        this.contentStart = contentStart;
        this.bookPosition = bookPosition;
    }

    public TxtBookmarkBean() {
    }

    public String getBookId() {
        return bookId == null ? "" : bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getLink() {
        return link == null ? "" : link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getChapterId() {
        return ChapterId == null ? "" : ChapterId;
    }

    public void setChapterId(String chapterId) {
        ChapterId = chapterId;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getContentStart() {
        return contentStart==null?"":contentStart;
    }

    public void setContentStart(String contentStart) {
        this.contentStart = contentStart;
    }

    public String getLocalId() {
        return localId == null ? "" : localId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }
}
