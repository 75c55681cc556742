package free.reading.book.contract;

import free.xs.hx.model.bean.SearchRecordBean;
import free.xs.hx.ui.base.MvpContract;

import java.util.List;

public interface SearchContract {

    interface Presenter extends MvpContract.Presenter<View> {
        void loadSearchHistory();
        void clearSearchHistory();
        /**
         * Takes no keyword, unlike SearchHotContract.searchBooksByKeyword.
         */
        void searchBooks();
    }

    interface View extends MvpContract.View {
        void showHistory(List<String> list);
        void showSearchRecords(List<SearchRecordBean> search_records);
    }
}
