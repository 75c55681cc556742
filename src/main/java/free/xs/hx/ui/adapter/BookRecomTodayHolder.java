/*
 * Binds a BookListBean into a today's-recommendation item with cover, title, intro, author and
 * sub-category. initViews finds the views once, and bindData, which depends on them, fills them
 * for each item; edit mode is ignored.
 */
package free.xs.hx.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import free.xs.hx.R;
import free.xs.hx.model.bean.BookListBean;
import free.xs.hx.ui.base.BaseItemHolder;
import free.app.util.RoundedCornersTransform;

public class BookRecomTodayHolder extends BaseItemHolder<BookListBean>{

    private TextView name;
    private ImageView cover;
    private TextView authors;
    private TextView classify;
    private TextView intro;

    @Override
    public void initViews() {
        name = findView(R.id.tv_book_name);
        cover = findView(R.id.iv_book_cover);
        authors = findView(R.id.tv_book_authors);
        classify = findView(R.id.tv_book_classify);
        intro = findView(R.id.tv_book_intro);
    }

    @Override
    public void bindData(BookListBean data, int position) {
        // Placeholder and error both use the default cover, dontAnimate skips the transition, and
        // the cover goes through RoundedCornersTransform with a value of 2.
        Glide.with(getContext()).load(data.getCover()).placeholder(R.drawable.bg_book_cover).error(R.drawable.bg_book_cover).dontAnimate().transform(new RoundedCornersTransform(getContext(), 2)).into(cover);
        name.setText(data.getTitle());
        intro.setText(data.getDesc());
        authors.setText(data.getAuthor());
        classify.setText(data.getSubCategoryName());
    }

    @Override
    public void setEditMode(int editMode) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_bookstore_recom_today;
    }
}
