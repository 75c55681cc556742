/*
 * Binds a BookListBean into a ranking row with cover, title, description, word count in units of
 * ten thousand, and sub-category. Ad items and books load their covers with different Glide
 * options; the views come from initViews, which must have run before bindData.
 */
package free.xs.hx.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import free.xs.hx.R;
import free.xs.hx.model.bean.BookListBean;
import free.xs.hx.ui.base.BaseItemHolder;
import free.app.util.RoundedCornersTransform;

public class BookRankingHolder extends BaseItemHolder<BookListBean>{

    private ImageView cover;
    private TextView name;
    private TextView content;
    private TextView word;
    private TextView classify;

    @Override
    public void initViews() {
        cover = findView(R.id.iv_book_cover);
        name = findView(R.id.tv_book_name);
        content = findView(R.id.tv_book_content);
        word = findView(R.id.tv_book_word);
        classify = findView(R.id.tv_book_classify);
    }

    @Override
    public void bindData(BookListBean data, int position) {
// Ad covers load at their own size with no placeholder; book covers are fetched at 116 by 150
// pixels and centre-cropped, with the default cover as placeholder.
if (data.isAd()){
    Glide.with(getContext())
            .load(data.getCover())
            .transform(new RoundedCornersTransform(getContext(),2))
            .into(cover);
}else {
    Glide.with(getContext())
            .load(data.getCover())
            .override(116, 150)
            .placeholder(R.drawable.bg_book_cover)
            .centerCrop()
            .transform(new RoundedCornersTransform(getContext(),2))
            .into(cover);
}
        name.setText(data.getTitle());
        content.setText(data.getDesc());
        // The word count is divided by 10000 and printed with one decimal: 123456 becomes 12.3456,
        // shown as 12.3 followed by 万字.
        float tenThousands=Float.valueOf(data.getWordCount())/10000;
        word.setText(String.format("%.1f",tenThousands)+"万字");
        classify.setText(data.getSubCategoryName());
    }

    @Override
    public void setEditMode(int editMode) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_list_bookranking;
    }
}
