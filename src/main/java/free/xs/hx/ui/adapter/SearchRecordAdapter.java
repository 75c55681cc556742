/*
 * Lists the stored search words, one SearchRecordBean per row, through an inline holder with a
 * single text view.
 */
package free.xs.hx.ui.adapter;

import android.widget.TextView;

import free.xs.hx.R;
import free.xs.hx.model.bean.SearchRecordBean;
import free.xs.hx.ui.base.BaseItemHolder;
import free.xs.hx.ui.base.BaseRecyclerAdapter;

/** The stored searches, one word a row. */
public class SearchRecordAdapter extends BaseRecyclerAdapter<SearchRecordBean> {
    @Override
    protected BaseItemHolder<SearchRecordBean> createHolder(int viewType) {
        return new BaseItemHolder<SearchRecordBean>() {
            private TextView word;

            @Override
            protected int getLayoutId() {
                return R.layout.item_search_record;
            }

            @Override
            public void initViews() {
                word = findView(R.id.item_search_record_tv);
            }

            @Override
            public void bindData(SearchRecordBean data, int pos) {
                // The row shows only the stored search text; taps reach the caller through the
                // base adapter's listener, which gets the row's item position.
                word.setText(data.getSearchContent());
            }
        };
    }
}
