/*
 * Binds a BookListBean into a vertical bookstore list row with cover, title, description, author
 * and sub-category. The views found in initViews are filled by bindData on each bind; setEditMode
 * leaves the row unchanged.
 */
package free.xs.hx.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import free.xs.hx.R;
import free.xs.hx.model.bean.BookListBean;
import free.xs.hx.ui.base.BaseItemHolder;
import free.app.util.RoundedCornersTransform;

public class BookVerticalHolder extends BaseItemHolder<BookListBean>{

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
        // The default cover stands in for both the loading and the failed state, and dontAnimate
        // swaps the bitmap in directly when a row is rebound while scrolling.
        Glide.with(getContext()).load(data.getCover()).placeholder(R.drawable.bg_book_cover).error(R.drawable.bg_book_cover).dontAnimate().transform(new RoundedCornersTransform(getContext(), 2)).into(cover);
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
        return R.layout.item_bookstore_v_list;
    }
}
