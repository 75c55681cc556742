/*
 * Binds one book list row with the same Glide cover steps as the category row, plus the author and
 * title text. The views found in initViews are kept in fields and refilled on each bindData call,
 * and a click on the row does nothing.
 */
package free.xs.hx.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import free.xs.hx.R;
import free.xs.hx.model.bean.BookListBean;
import free.xs.hx.ui.base.BaseItemHolder;
import free.app.util.RoundedCornersTransform;

public class BookListHolder extends BaseItemHolder<BookListBean> {

    private TextView titleText;

    private ImageView coverImage;

    private TextView authorText;

    @Override
    public void initViews() {
        titleText = (TextView) findViewById(R.id.tv_book_name);
        coverImage = (ImageView) findViewById(R.id.bookshelf_cover);
        authorText = (TextView) findViewById(R.id.item_author_tv);
    }

    @Override
    public void bindData(BookListBean bean, int pos) {
        // Placeholder and error use one drawable, so a missing cover URL falls back to it. into()
        // has to come last because it starts the load with the options set before it.
        Glide.with(getContext()).load(bean.getCover())
                .placeholder(R.drawable.bg_book_cover)
                .error(R.drawable.bg_book_cover)
                .transform(new RoundedCornersTransform(getContext(), 2))
                .dontAnimate()
                .into(coverImage);

                authorText.setText(bean.getAuthor());
        titleText.setText(bean.getTitle());
    }

    @Override
    public void onItemClick(int pos) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_booksetial_sort;
    }

}
