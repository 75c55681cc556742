/*
 * Binds a book cover and title into a cell of a horizontal grid, placing each cell's layout left,
 * centred or right by its position. initViews finds the views, and bindData, which needs them,
 * sets the layout params before loading the cover.
 */
package free.xs.hx.ui.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import free.xs.hx.R;
import free.xs.hx.model.bean.BookListBean;
import free.xs.hx.ui.base.BaseItemHolder;
import free.app.util.DisplayUtil;

public class BookHorizontalHolder extends BaseItemHolder<BookListBean>{

    private LinearLayout layout;
    private TextView title;
    private ImageView cover;
    @Override
    public void initViews() {
        title = findView(R.id.tv_book_name);
        cover = findView(R.id.bookshelf_cover);
        layout = findView(R.id.item_bookstore_h_layout);
    }

    @Override
    public void bindData(BookListBean data, int position) {
        // Positions 0 to 8 are laid out as three columns: 0, 3 and 6 get an 18 dp left margin, 1,
        // 4 and 7 are centred, and 2, 5 and 8 align right with an 18 dp right margin, so position
        // 5 lands right. A position above 8 sets no params and keeps those the recycled view last
        // had.
        if (position == 0 || position == 3 || position ==6){
            // Fresh RelativeLayout params are built each time so margins or rules from an earlier
            // column do not carry over.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(DisplayUtil.dp2px( 18), 0, 0, 0);
            layout.setLayoutParams(layoutParams);
        }else if (position == 1 || position == 4 || position ==7){
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            layout.setLayoutParams(layoutParams);
        }else if (position == 2 || position == 5 || position ==8){
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.setMargins(0, 0, DisplayUtil.dp2px(18), 0);
            layout.setLayoutParams(layoutParams);
        }
        Glide.with(getContext()).load(data.getCover()).placeholder(R.drawable.bg_book_cover).error(R.drawable.bg_book_cover).dontAnimate().into(cover);
        title.setText(data.getTitle());
    }

    @Override
    public void setEditMode(int editMode) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_bookstore_h_list;
    }
}
