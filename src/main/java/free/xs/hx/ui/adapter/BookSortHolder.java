/*
 * Binds a BookListBean into a category-sort list row with cover, title, description, author and
 * sub-category. initViews must run before bindData, which uses the views it found; the cover
 * request depends on whether the item is an ad.
 */
package free.xs.hx.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import free.xs.hx.R;
import free.xs.hx.model.bean.BookListBean;
import free.xs.hx.ui.base.BaseItemHolder;
import free.app.util.RoundedCornersTransform;

public class BookSortHolder extends BaseItemHolder<BookListBean>{

    private ImageView cover;
    private TextView name;
    private TextView content;
    private TextView author;
    private TextView classify;

    @Override
    public void initViews() {
        cover = findView(R.id.iv_book_cover);
        name = findView(R.id.tv_book_name);
        content = findView(R.id.tv_book_content);
        author = findView(R.id.tv_book_author);
        classify = findView(R.id.tv_book_classify);
    }

    @Override
    public void bindData(BookListBean data, int position) {
// Both branches share the placeholder, the error image and RoundedCornersTransform; only book
// covers are centre-cropped, so ad images get no centerCrop.
if (data.isAd()){
    Glide.with(getContext()).load(data.getCover()).placeholder(R.drawable.bg_book_cover).error(R.drawable.bg_book_cover).transform(new RoundedCornersTransform(getContext(), 2)).into(cover);
}else {
    Glide.with(getContext()).load(data.getCover()).placeholder(R.drawable.bg_book_cover).error(R.drawable.bg_book_cover).centerCrop().transform(new RoundedCornersTransform(getContext(), 2)).into(cover);
}
        // The text fields are set the same way for ads and books.
        name.setText(data.getTitle());
        content.setText(data.getDesc());
        author.setText(data.getAuthor());
        classify.setText(data.getSubCategoryName());
    }

    @Override
    public void setEditMode(int editMode) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_list_booksort;
    }
}
