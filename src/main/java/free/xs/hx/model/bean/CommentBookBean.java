/*
 * Holds one book comment: comment, book and user ids, the user's name and picture, the text, a
 * double grade, like and reply counts, and a thump-up flag. Every String getter turns null into an
 * empty string, while the numbers default to 0. The flag has two accessor pairs,
 * isThumpUp/setThumpUp and getIsThumpUp/setIsThumpUp, and both pairs read and write the same
 * field.
 */
package free.xs.hx.model.bean;

public class CommentBookBean {
    private String id;
    private String bookId;
    private String userId;
    private String userName;
    private String UserPic;
    private String Content;
    private double Grade;
    private  int GoodCount;
    private  int ReplyCount;
    /**
     * The explicit false matches the boolean default. The empty constructor leaves the flag false
     * until a setter or the full constructor changes it.
     */
    private boolean isThumpUp = false;

    /**
     * Copies all ten values in order. userPic, content, grade, goodCount and replyCount go to
     * capitalised fields whose names differ from the parameters only by case.
     */
    public CommentBookBean(String id, String bookId, String userId, String userName, String userPic, String content, double grade, int goodCount, int replyCount, boolean isThumpUp) {
        this.id = id;
        this.bookId = bookId;
        this.userId = userId;
        this.userName = userName;
        UserPic = userPic;
        Content = content;
        Grade = grade;
        GoodCount = goodCount;
        ReplyCount = replyCount;
        this.isThumpUp = isThumpUp;
    }

    public CommentBookBean() {

    }

    public boolean isThumpUp() {
        return isThumpUp;
    }

    public void setThumpUp(boolean thumpUp) {
        isThumpUp = thumpUp;
    }

    public String getId() {
        // A bean built with the empty constructor reports an id of "" rather than null. The other
        // String getters follow the same rule.
        return id ==null ? "":id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBookId() {
        return bookId == null ? "": bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getUserId() {
        return userId ==null?"" : userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName ==null?"": userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPic() {
        return UserPic == null ? "": UserPic;
    }

    public void setUserPic(String userPic) {
        UserPic = userPic;
    }

    public String getContent() {
        return Content == null ? "":Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public double getGrade() {
        return Grade;
    }

    public void setGrade(double grade) {
        Grade = grade;
    }

    public int getGoodCount() {
        return GoodCount;
    }

    public void setGoodCount(int goodCount) {
        GoodCount = goodCount;
    }

    public int getReplyCount() {
        return ReplyCount;
    }

    public void setReplyCount(int replyCount) {
        ReplyCount = replyCount;
    }

    /**
     * Reads the same field as isThumpUp(), so both getters always return the same value.
     */
    public boolean getIsThumpUp() {
        return isThumpUp;
    }

    public void setIsThumpUp(boolean thumpUp) {
        isThumpUp = thumpUp;
    }
}
