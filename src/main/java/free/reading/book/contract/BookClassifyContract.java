/*
 * Declares a presenter that loads book categories, and a view that receives them as two lists of
 * one type, male before female.
 */
package free.reading.book.contract;

import free.xs.hx.model.bean.BookClassifyBean;
import free.xs.hx.ui.base.MvpContract;

import java.util.List;

public interface BookClassifyContract {

    interface Presenter extends MvpContract.Presenter<View> {
        void loadClassify();
    }

    interface View extends MvpContract.View {
        void showClassify(List<BookClassifyBean> classify_male, List<BookClassifyBean> classify_female);
    }
}
