/*
 * Holds one book for list screens as fields with accessors and no logic; its text fields are kept
 * as received.
 */
package free.xs.hx.model.bean;

/** A book as the store, ranking, search and detail lists show it. isAd marks an ad row. */
public class BookListBean {
    /**
     * A string book key, the same form that CollBookBean and BookDetailBean use for their _id.
     */
    private String _id;
    private String title;
    private String author;
    private String cover;
    private String desc;
    /**
     * subCategoryId is an int key and subCategoryName its display text; nothing here keeps the two
     * consistent.
     */
    private int subCategoryId;
    private String subCategoryName;
    /**
     * A string, not a number, so it is shown as received and never summed or compared numerically
     * here.
     */
    private String wordCount;
    private int bookPrice;
    private int boilingNumber;
    private boolean ad;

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

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getSubCategoryId() {
        return subCategoryId;
    }

    public void setSubCategoryId(int subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }

    public void setSubCategoryName(String subCategoryName) {
        this.subCategoryName = subCategoryName;
    }

    public String getWordCount() {
        return wordCount;
    }

    public void setWordCount(String wordCount) {
        this.wordCount = wordCount;
    }

    public void setBookPrice(int bookPrice) {
        this.bookPrice = bookPrice;
    }

    public void setBoilingNumber(int boilingNumber) {
        this.boilingNumber = boilingNumber;
    }

    /**
     * Uses the isX form for a boolean getter; a new instance reports false.
     */
    public boolean isAd() {
        return ad;
    }
}
