/*
 * Shows each search result as a cover, a title, an author-and-category line and an intro, through
 * an inline holder. Covers load through Glide into the holder's image view.
 */
package free.xs.hx.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import free.xs.hx.R;
import free.xs.hx.model.bean.BookListBean;
import free.xs.hx.ui.base.BaseItemHolder;
import free.xs.hx.ui.base.BaseRecyclerAdapter;

/** Search results: cover, title, author, category and intro of each book. */
public class SearchBookAdapter extends BaseRecyclerAdapter<BookListBean> {
    @Override
    protected BaseItemHolder<BookListBean> createHolder(int viewType) {
        // An anonymous holder per row; its four views are found once when the row is inflated, and
        // bindData only fills them.
        return new BaseItemHolder<BookListBean>() {
            private ImageView cover;
            private TextView title;
            private TextView author;
            private TextView desc;

            @Override
            protected int getLayoutId() {
                return R.layout.item_search_book;
            }

            @Override
            public void initViews() {
                cover = findView(R.id.item_search_book_cover);
                title = findView(R.id.item_search_book_title);
                author = findView(R.id.item_search_book_author);
                desc = findView(R.id.item_search_book_desc);
            }

            @Override
            public void bindData(BookListBean data, int pos) {
                // The book-cover drawable covers both the loading time and a failed load.
                // dontAnimate keeps a recycled row from fading between covers.
                Glide.with(getContext()).load(data.getCover())
                        .placeholder(R.drawable.bg_book_cover)
                        .error(R.drawable.bg_book_cover)
                        .dontAnimate()
                        .into(cover);
                title.setText(data.getTitle());
                // Author and sub-category are joined by a middle dot; an author "A" in
                // sub-category "B" shows as "A · B". A null part becomes the text "null" through
                // string concatenation.
                author.setText(data.getAuthor() + " · " + data.getSubCategoryName());
                desc.setText(data.getDesc());
            }
        };
    }
}
