/*
 * Declares a bookshelf presenter that loads, syncs, deletes and adds books, reports reading
 * minutes and signs in, and a view that receives shelf changes, sign-in results, sync failures and
 * reading rewards.
 */
package free.reading.book.contract;

import free.xs.hx.model.bean.CollBookBean;
import free.xs.hx.ui.base.MvpContract;

import java.util.List;

public interface BookshelfContract {

    interface Presenter extends MvpContract.Presenter<View> {
        void deleteBooks(List<String> bookIds);
        void addRecommendBooks(int sex);
        void loadBookshelf();
        void reportReadingTime(int minutes);
        void syncBooks();
        void signIn();
    }

    interface View extends MvpContract.View {
        void onShelfChanged();
        void showBookshelf(List<CollBookBean> bookList);
        void showSignInStatus(int signInStatus);
        /**
         * Four ints in a fixed order, so a swap compiles; keep status, kept days, reward days,
         * coupon.
         */
        void showSignInResult(int rewardStatus, int keepDays, int rewardDays, int rewardCoupon);
        void showSyncFailed();
        void showReadingRewardGranted();
        void showError();
    }
}
