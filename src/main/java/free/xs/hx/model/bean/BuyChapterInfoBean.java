/*
 * Carries chapter purchase details: chapter count, coin price, a visibility int, a payment name,
 * the user's book-coin and total-coin balances, and reward text. Every field is plain storage that
 * starts at zero or null. Nothing here checks whether the balances cover the price or links the
 * count to the price.
 */
package free.xs.hx.model.bean;

/**
 * 购买章节信息
 */
public class BuyChapterInfoBean {
    private int chaptersCount;
    private int priceCoin;
    /**
     * Stored as an int, not a boolean, and no particular value is given a meaning here.
     */
    private int visable;
    private String payName;
    private int userBookCoin;
    private  int userTotalCoin;
    /**
     * The reward coin is kept as a String while the other coin amounts are ints, so callers must
     * parse it before doing arithmetic with it.
     */
    private  String rewardCoin;
    private  String rewardLabel;

    public int getUserTotalCoin() {
        return userTotalCoin;
    }

    public void setUserTotalCoin(int userTotalCoin) {
        this.userTotalCoin = userTotalCoin;
    }

    public int getUserBookCoin() {
        return userBookCoin;
    }

    public void setUserBookCoin(int userBookCoin) {
        this.userBookCoin = userBookCoin;
    }

    public String getPayName() {
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public int getVisable() {
        return visable;
    }

    public void setVisable(int visable) {
        this.visable = visable;
    }

    public int getPriceCoin() {
        return priceCoin;
    }

    public void setPriceCoin(int priceCoin) {
        this.priceCoin = priceCoin;
    }

    public String getRewardCoin() {
        return rewardCoin;
    }

    public void setRewardCoin(String rewardCoin) {
        this.rewardCoin = rewardCoin;
    }

    public String getRewardLabel() {
        return rewardLabel;
    }

    public void setRewardLabel(String rewardLabel) {
        this.rewardLabel = rewardLabel;
    }

    public int getChaptersCount() {
        return chaptersCount;
    }

    public void setChaptersCount(int chaptersCount) {
        this.chaptersCount = chaptersCount;
    }
}
