/*
 * Declares a search presenter that fetches hot words and loads or clears stored search records,
 * and a view that shows the words as Strings and the records as beans.
 */
package free.reading.book.contract;

import free.xs.hx.model.bean.SearchRecordBean;
import free.xs.hx.ui.base.MvpContract;

import java.util.List;

public interface SearchContract {

    interface Presenter extends MvpContract.Presenter<View> {
        void fetchHotWords();
        void loadSearchRecords();
        void clearSearchRecords();
    }

    interface View extends MvpContract.View {
        void showHotWords(List<String> list);
        void showSearchRecords(List<SearchRecordBean> search_records);
    }
}
