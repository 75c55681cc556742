/*
 * Fills one bookstore list row with a book's cover, title and author from a BookListBean.
 * initViews looks up the three views once, and bindData, which relies on those fields, fills them
 * for each item; edit mode is not used by this row.
 */
package free.xs.hx.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import free.xs.hx.R;
import free.xs.hx.model.bean.BookListBean;
import free.xs.hx.ui.base.BaseItemHolder;
import free.app.util.RoundedCornersTransform;

public class BookBottomHolder extends BaseItemHolder<BookListBean>{

    private TextView name;
    private ImageView cover;
    private TextView author;

    @Override
    public void initViews() {
        name = findView(R.id.tv_book_name);
        cover = findView(R.id.bookshelf_cover);
        author = findView(R.id.item_author_tv);
    }

    @Override
    public void bindData(BookListBean data, int position) {
        // The default cover image shows both while loading and when the load fails, and
        // dontAnimate swaps the image in without a transition.
        Glide.with(getContext()).load(data.getCover()).placeholder(R.drawable.bg_book_cover).error(R.drawable.bg_book_cover).dontAnimate().transform(new RoundedCornersTransform(getContext(), 2)).into(cover);
        author.setText(data.getAuthor());
        name.setText(data.getTitle());
    }

    @Override
    public void setEditMode(int editMode) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_bookstore_bottom_list;
    }
}
