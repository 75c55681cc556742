/*
 * Binds one book category row: Glide loads the cover URL into the image view with a rounded-corner
 * transform, and the category name goes into the text view. Views are found once in initViews and
 * refilled on every bind, and a click on the row does nothing.
 */
package free.xs.hx.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import free.xs.hx.R;
import free.xs.hx.model.bean.BookClassifyBean;
import free.xs.hx.ui.base.BaseItemHolder;
import free.app.util.RoundedCornersTransform;

/**
 * 书分类
 *
 */


public class BookClassifyHolder extends BaseItemHolder<BookClassifyBean> {


    /**
     * 书分类图片
     */

    private ImageView mImgCover;

    /**
     * 分类名
     */

    private TextView mTxtName;

    @Override
    public void initViews() {
        mImgCover = (ImageView) findViewById(R.id.book_classify_img);
        mTxtName = (TextView) findViewById(R.id.book_classify_name);

    }

    @Override
    public void bindData(BookClassifyBean bean, int pos) {
        // The same bg_book_cover drawable shows while loading and on failure, so an empty or
        // broken URL still leaves a cover. dontAnimate stops a fade when a recycled row swaps
        // images.
        Glide.with(getContext()).load(bean.getCoverUrl())
                .placeholder(R.drawable.bg_book_cover)
                .error(R.drawable.bg_book_cover)
                .dontAnimate()
                .transform(new RoundedCornersTransform(getContext(), 2))
                .into(mImgCover);
                mTxtName.setText(bean.getCategoryName());
    }

    @Override
    public void onItemClick(int pos) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_book_classify_list;
    }

}
