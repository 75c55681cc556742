/*
 * Holds a user's profile and coin balances: id, nickname, gender, avatar, phone, total coins, book
 * coins and login type. It is filled by the eight-argument constructor or by the empty constructor
 * plus setters. Unlike several other beans in this package, its String getters return null as
 * stored, without replacing it with an empty string.
 */
package free.xs.hx.model.bean;

public class UserInfoBean {
    private String id;
    private String nickName;
    /**
     * Gender is a plain int, and no particular value is given a meaning here.
     */
    private  int gender;
    private String headPic;
    private int tel;
    private int totalCoin; //总金币
    private int bookCoin; // 图书赠送的金币
    private int loginType; // 登录类型

    /**
     * The parameters are stored in declaration order. totalCoin and bookCoin are set
     * independently, and nothing here keeps bookCoin at or below totalCoin.
     */
    public UserInfoBean(String id, String nickName, int gender, String headPic, int tel, int totalCoin, int bookCoin, int loginType) {
        this.id = id;
        this.nickName = nickName;
        this.gender = gender;
        this.headPic = headPic;
        this.tel = tel;
        this.totalCoin = totalCoin;
        this.bookCoin = bookCoin;
        this.loginType = loginType;
    }

    public UserInfoBean() {
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public int getTel() {
        return tel;
    }

    public void setTel(int tel) {
        this.tel = tel;
    }

    public int getTotalCoin() {
        return totalCoin;
    }

    public void setTotalCoin(int totalCoin) {
        this.totalCoin = totalCoin;
    }

    public int getBookCoin() {
        return bookCoin;
    }

    public void setBookCoin(int bookCoin) {
        this.bookCoin = bookCoin;
    }
}
