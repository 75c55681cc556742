/*
 * Binds a bookmark row by copying the bookmark's title and the start of its content into two text
 * views found once in initViews. Clicks on the row are ignored.
 */
package free.xs.hx.ui.adapter;

import android.widget.TextView;

import free.xs.hx.R;
import free.xs.hx.model.bean.TxtBookmarkBean;
import free.xs.hx.ui.base.BaseItemHolder;

public class BookmarkHolder extends BaseItemHolder<TxtBookmarkBean> {

    private TextView titleText;

    private TextView contentText;

    @Override
    public void initViews() {
        titleText = (TextView) findViewById(R.id.bookmark_tv_title);
        contentText = (TextView) findViewById(R.id.bookmark_tv_content);
    }

    @Override
    public void bindData(TxtBookmarkBean bean, int pos) {
        titleText.setText(bean.getTitle());
        // getContentStart supplies the preview text, and no trimming or line limit is applied to
        // it here.
        contentText.setText(bean.getContentStart());
    }

    @Override
    public void onItemClick(int pos) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_bookmark;
    }

}
