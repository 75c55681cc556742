/*
 * Lists a book's chapters with an inline BaseItemHolder that shows each chapter's title and shows
 * or hides a VIP marker. Every row uses the same layout, so viewType plays no part.
 */
package free.xs.hx.ui.adapter;

import android.view.View;
import android.widget.TextView;

import free.xs.hx.R;
import free.xs.hx.model.bean.BookChapterBean;
import free.xs.hx.ui.base.BaseItemHolder;
import free.xs.hx.ui.base.BaseRecyclerAdapter;

/** The chapter list of ChapterActivity: each chapter's title, marked VIP when it is not free. */
public class ChapterAdapter extends BaseRecyclerAdapter<BookChapterBean> {
    @Override
    protected BaseItemHolder<BookChapterBean> createHolder(int viewType) {
        // Each call builds a new anonymous holder; its title and vip fields are filled in
        // initViews and used only in bindData.
        return new BaseItemHolder<BookChapterBean>() {
            private TextView title;
            private TextView vip;

            @Override
            protected int getLayoutId() {
                return R.layout.item_chapter;
            }

            @Override
            public void initViews() {
                title = findView(R.id.item_chapter_title);
                vip = findView(R.id.item_chapter_vip);
            }

            @Override
            public void bindData(BookChapterBean data, int pos) {
                title.setText(data.getTitle());
                // Only an isVip value of exactly 1 shows the marker; 0, or any other value such as
                // 2, hides it.
                vip.setVisibility(data.getIsVip() == 1 ? View.VISIBLE : View.GONE);
            }
        };
    }
}
