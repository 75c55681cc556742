/*
 * Holds one chapter's record entirely as Strings: id, book id, chapter id, details, price, VIP
 * flag and word count. It implements Serializable, so an instance can go through Java
 * serialization. Its fields are all Strings, which are serializable themselves.
 */
package free.xs.hx.model.bean;

import java.io.Serializable;

public class ChapterInfoBean  implements Serializable {
    private  String ID;
    private  String BookId;
    private  String ChapterId;
    private  String Details;
    /**
     * Price, VIP flag and word count are text here, unlike the int fields in ChapterStatusBean, so
     * any numeric use needs parsing first.
     */
    private  String Price;
    private  String IsVip;
    private  String WordCount;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getBookId() {
        return BookId;
    }

    public void setBookId(String bookId) {
        BookId = bookId;
    }

    public String getChapterId() {
        return ChapterId;
    }

    public void setChapterId(String chapterId) {
        ChapterId = chapterId;
    }

    public String getDetails() {
        return Details;
    }

    public void setDetails(String details) {
        Details = details;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getIsVip() {
        return IsVip;
    }

    public void setIsVip(String isVip) {
        IsVip = isVip;
    }

    public String getWordCount() {
        return WordCount;
    }

    public void setWordCount(String wordCount) {
        WordCount = wordCount;
    }
}
