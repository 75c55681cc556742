/*
 * Holds a shelf book. The constructor sets ten fields, while bookChapters, chapter and isCheck
 * start at null, 0 and false and change only through their setters. BookDetailBean.getCollBookBean
 * is one way an instance is made. Serializing it also serializes whatever bookChapters holds, each
 * BookChapterBean included.
 */
package free.xs.hx.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A book on the shelf (table COLL_BOOK_BEAN). It travels between screens as an Intent extra, so it
 * is Serializable. bookChapters and chapter are not columns: BookDatabase fills them from the
 * book's chapter rows and reading record when it loads the book; isCheck is the shelf's edit-mode
 * mark and is never stored.
 */
public class CollBookBean implements Serializable {
    /**
     * Fixed version id; serialized instances read back only while the layout stays compatible.
     */
    private static final long serialVersionUID = 1L;

    private String _id;
    private String title;
    private String author;
    private String shortIntro;
    private String cover;
    private String lastRead;
    private int chaptersCount;
    private String lastChapter;
    private boolean isUpdate;
    private boolean isLimitFree;

    /**
     * Kept by reference: setBookChapters stores the list passed in and getBookChapters returns
     * that same list, so changes through either side are shared.
     */
    private List<BookChapterBean> bookChapters;
    private int chapter;
    /**
     * Starts false in every new instance, so a fresh copy never shows as selected.
     */
    private boolean isCheck;

    /**
     * Argument order matters: shortIntro is fourth and lastRead sixth among several Strings, so
     * swapping two of them still compiles and silently mixes the fields.
     */
    public CollBookBean(String _id, String title, String author, String shortIntro, String cover,
            String lastRead, int chaptersCount, String lastChapter, boolean isUpdate, boolean isLimitFree) {
        this._id = _id;
        this.title = title;
        this.author = author;
        this.shortIntro = shortIntro;
        this.cover = cover;
        this.lastRead = lastRead;
        this.chaptersCount = chaptersCount;
        this.lastChapter = lastChapter;
        this.isUpdate = isUpdate;
        this.isLimitFree = isLimitFree;
    }

    /**
     * Leaves every field at its default: strings and the list null, ints 0, booleans false.
     */
    public CollBookBean() {
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getShortIntro() {
        return shortIntro;
    }

    public void setShortIntro(String shortIntro) {
        this.shortIntro = shortIntro;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getLastRead() {
        return lastRead;
    }

    public void setLastRead(String lastRead) {
        this.lastRead = lastRead;
    }

    public int getChaptersCount() {
        return chaptersCount;
    }

    public void setChaptersCount(int chaptersCount) {
        this.chaptersCount = chaptersCount;
    }

    public String getLastChapter() {
        return lastChapter;
    }

    public void setLastChapter(String lastChapter) {
        this.lastChapter = lastChapter;
    }

    /**
     * The boolean getters use getIs names, while setUpdate and setCheck drop the Is; keep each
     * pair as it stands, since callers use these names.
     */
    public boolean getIsUpdate() {
        return isUpdate;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }

    public boolean getIsLimitFree() {
        return isLimitFree;
    }

    public void setIsLimitFree(boolean limitFree) {
        isLimitFree = limitFree;
    }

    public List<BookChapterBean> getBookChapters() {
        return bookChapters;
    }

    public void setBookChapters(List<BookChapterBean> bookChapters) {
        this.bookChapters = bookChapters;
    }

    /** The chapter index of the book's reading record, as BookRecordBean.getChapter (0 without one). */
    public int getChapter() {
        return chapter;
    }

    public void setChapter(int chapter) {
        this.chapter = chapter;
    }

    public boolean getIsCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
