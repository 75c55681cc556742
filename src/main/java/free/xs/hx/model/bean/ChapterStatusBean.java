/*
 * Describes one chapter's state: book and chapter ids, title, VIP flag, price, word count,
 * limit-time-free flag and a user free-reward value. Each of the three String getters returns an
 * empty string in place of null, so callers can use them without null checks. The int fields
 * default to 0.
 */
package free.xs.hx.model.bean;

public class ChapterStatusBean {

    private String bookid;
    private String chapterId;
    private  String chapterTitle;
    private int IsVip;
    private int Price;
    private int WordCount;
    /**
     * An int flag here, while BookShelfRecordBean keeps the same idea as a boolean.
     */
    private int IsLimitTimeFree;
    private int UserFreeReward;

    public String getChapterTitle() {
        // A bean that was never given a title yields "" rather than null.
        return chapterTitle ==null?"":chapterTitle;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public String getBookid() {
        return bookid == null ? "" : bookid;
    }

    public void setBookid(String bookid) {
        this.bookid = bookid;
    }

    public String getChapterId() {
        return chapterId == null ? "" : chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public int getIsVip() {
        return IsVip;
    }

    public void setIsVip(int isVip) {
        IsVip = isVip;
    }

    public int getPrice() {
        return Price;
    }

    public void setPrice(int price) {
        Price = price;
    }

    public int getWordCount() {
        return WordCount;
    }

    public void setWordCount(int wordCount) {
        WordCount = wordCount;
    }

    public int getIsLimitTimeFree() {
        return IsLimitTimeFree;
    }

    public void setIsLimitTimeFree(int isLimitTimeFree) {
        IsLimitTimeFree = isLimitTimeFree;
    }

    public int getUserFreeReward() {
        return UserFreeReward;
    }

    public void setUserFreeReward(int userFreeReward) {
        UserFreeReward = userFreeReward;
    }

}
