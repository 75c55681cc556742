/*
 * Carries the detail fields as received, with getters and setters; getCollBookBean is the only
 * logic, and it copies part of them into a new shelf entry.
 */
package free.xs.hx.model.bean;

/**
 * A book's details as the detail endpoint sends them. getCollBookBean turns it into the shelf
 * entry; the int limit-free flag becomes CollBookBean's boolean.
 */
public class BookDetailBean {
    private String _id;
    private String title;
    private String cover;
    private String author;
    private String longIntro;
    private int chaptersCount;
    private String subCategoryName;
    /**
     * Only the value 1 counts as limited-time free in getCollBookBean; 0, 2 or any other value
     * becomes false.
     */
    private int isLimitedTimeFree;
    /**
     * Not passed on by getCollBookBean.
     */
    private int limitedTimeFreeExpSecond;
    /**
     * score, totalWord and price are strings kept as received and never parsed here.
     */
    private String score;
    private String totalWord;
    /**
     * isFinish (int) and isEnd (boolean) are separate fields, and getCollBookBean copies neither.
     */
    private int isFinish;
    private String price;
    private boolean isEnd;
    private boolean hasCp;
    private String lastChapter;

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

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getLongIntro() {
        return longIntro;
    }

    public void setLongIntro(String longIntro) {
        this.longIntro = longIntro;
    }

    public int getChaptersCount() {
        return chaptersCount;
    }

    public void setChaptersCount(int chaptersCount) {
        this.chaptersCount = chaptersCount;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }

    public void setSubCategoryName(String subCategoryName) {
        this.subCategoryName = subCategoryName;
    }

    public int getIsLimitedTimeFree() {
        return isLimitedTimeFree;
    }

    public void setIsLimitedTimeFree(int isLimitedTimeFree) {
        this.isLimitedTimeFree = isLimitedTimeFree;
    }

    public int getLimitedTimeFreeExpSecond() {
        return limitedTimeFreeExpSecond;
    }

    public void setLimitedTimeFreeExpSecond(int limitedTimeFreeExpSecond) {
        this.limitedTimeFreeExpSecond = limitedTimeFreeExpSecond;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getTotalWord() {
        return totalWord;
    }

    public void setTotalWord(String totalWord) {
        this.totalWord = totalWord;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean getIsEnd() {
        return isEnd;
    }

    public void setIsEnd(boolean isEnd) {
        this.isEnd = isEnd;
    }

    public boolean getHasCp() {
        return hasCp;
    }

    public void setHasCp(boolean hasCp) {
        this.hasCp = hasCp;
    }

    public String getLastChapter() {
        return lastChapter;
    }

    public void setLastChapter(String lastChapter) {
        this.lastChapter = lastChapter;
    }

    /**
     * Builds a new CollBookBean on every call: longIntro goes in as shortIntro, lastRead is null,
     * isUpdate is false and isLimitFree is isLimitedTimeFree == 1. Example: chaptersCount 120 and
     * isLimitedTimeFree 1 give an entry with 120 chapters and isLimitFree true, while
     * isLimitedTimeFree 0 gives isLimitFree false. Category, score, price, word count and the end
     * flags are dropped, and the entry's chapter list and chapter index keep their defaults.
     */
    public CollBookBean getCollBookBean() {
        return new CollBookBean(_id, title, author, longIntro, cover, null, chaptersCount, lastChapter,
                false, isLimitedTimeFree == 1);
    }
}
