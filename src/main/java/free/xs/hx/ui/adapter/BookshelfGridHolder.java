/*
 * Binds a saved book (CollBookBean) into a bookshelf grid cell with cover, title, a badge, reading
 * progress and an edit-mode check mark. Reading progress is read from BookDatabase by book id on
 * each bind, and the check-mark image is resolved from the current theme. setEditMode shows or
 * hides the check views separately from bindData.
 */
package free.xs.hx.ui.adapter;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import free.xs.hx.R;
import free.xs.hx.model.bean.BookRecordBean;
import free.xs.hx.model.bean.CollBookBean;
import free.xs.hx.model.local.BookDatabase;
import free.xs.hx.ui.base.BaseItemHolder;
import free.app.util.RoundedCornersTransform;

public class BookshelfGridHolder extends BaseItemHolder<CollBookBean>{

    public ImageView checkbox;
    public ImageView updateIcon;
    public ImageView limitIcon;
    private TextView title;
    private TextView subtitle;
    private ImageView cover;
    private LinearLayout checkLayout;
    @Override
    public void initViews() {
        title = findView(R.id.tv_book_name);
        cover = findView(R.id.bookshelf_cover);
        subtitle = findView(R.id.bookshelf_sec_title);
        checkLayout = findView(R.id.bookshelf_grid_check_layout);
        checkbox = findView(R.id.bookshelf_grid_checkbox);
        updateIcon = findView(R.id.iv_book_update);
        limitIcon = findView(R.id.iv_book_limit);
    }

    @Override
    public void bindData(CollBookBean data, int position) {
        // The limit-free badge wins: when it is set, the update badge is hidden even if the book
        // has updates. Both views are set on each bind, so a recycled cell shows no stale badge.
        if (data.getIsLimitFree()){
            limitIcon.setVisibility(View.VISIBLE);
            updateIcon.setVisibility(View.GONE);
        }else {
            limitIcon.setVisibility(View.GONE);
            if (data.getIsUpdate()){
                updateIcon.setVisibility(View.VISIBLE);
            }else {
                updateIcon.setVisibility(View.GONE);
            }
        }

        Glide.with(getContext()).load(data.getCover()).placeholder(R.drawable.bg_book_cover).error(R.drawable.bg_book_cover).dontAnimate().transform(new RoundedCornersTransform(getContext(), 2)).into(cover);
        title.setText(data.getTitle());
        // The reading record is looked up by book id on every bind.
        BookRecordBean bookRecord = BookDatabase.getInstance().getBookRecord(data.get_id());
        if (bookRecord != null){
            // The stored chapter is offset by one for display, so a record at chapter 0 reads as
            // chapter 1; with no record the subtitle is cleared rather than keeping a recycled
            // value.
            subtitle.setText("阅读至第" + (bookRecord.getChapter() + 1) + "章");
        }else {
            subtitle.setText("");
        }
        if (data.getIsCheck()){
            // The drawable comes from a theme attribute, so the checked image follows whatever
            // theme is active.
            TypedValue typedValue = new TypedValue();
            getContext().getTheme().resolveAttribute(R.attr.bookshlef_cover_edit_check_true,  typedValue, true);
            checkbox.setImageResource(typedValue.resourceId);
        }else {
            TypedValue typedValue = new TypedValue();
            getContext().getTheme().resolveAttribute(R.attr.bookshlef_cover_edit_check_false,  typedValue, true);
            checkbox.setImageResource(typedValue.resourceId);
        }
    }

    @Override
    public void setEditMode(int editMode) {
        // editMode is passed straight to setVisibility, so callers supply View.VISIBLE, INVISIBLE
        // or GONE.
        checkLayout.setVisibility(editMode);
        checkbox.setVisibility(editMode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_grid_bookshelf;
    }
}
