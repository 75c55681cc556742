/*
 * Binds a saved book into a bookshelf list row with cover, title, latest chapter, reading progress
 * and update badge, and lets the user delete the book from the row. The check icon is shown on
 * every bind and, when tapped, opens a confirmation dialog. Confirming deletes the file named by
 * the book id, then removes the book and its reading record from BookDatabase, then posts a
 * TaskJumpBean on RxBus. Each bind installs a new click listener tied to that bind's item.
 */
package free.xs.hx.ui.adapter;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import free.xs.hx.R;
import free.xs.hx.RxBus;
import free.xs.hx.model.bean.BookRecordBean;
import free.xs.hx.model.bean.CollBookBean;
import free.xs.hx.model.bean.TaskJumpBean;
import free.xs.hx.model.local.BookDatabase;
import free.xs.hx.ui.base.BaseItemHolder;
import free.app.util.RoundedCornersTransform;

import java.io.File;

public class BookshelfListHolder extends BaseItemHolder<CollBookBean>{

    public LinearLayout checkLayout;
    public ImageView checkbox;
    public ImageView updateIcon;
    public ImageView extraIcon;
    private TextView title;
    private TextView subtitle;
    private TextView readInfo;
    private ImageView cover;
    @Override
    public void initViews() {
        title = findView(R.id.tv_book_name);
        cover = findView(R.id.bookshelf_cover);
        subtitle = findView(R.id.bookshelf_sec_title);
        readInfo = findView(R.id.bookshelf_read_info);
        checkLayout = findView(R.id.bookshelf_list_check_layout);
        checkbox = findView(R.id.bookshelf_list_checkbox);
        updateIcon = findView(R.id.iv_book_update);
    }

    @Override
    public void bindData(final CollBookBean data, int position) {
        // Set in both branches so a recycled row does not keep an earlier book's badge.
        if (data.getIsUpdate()){
            updateIcon.setVisibility(View.VISIBLE);
        }else {
            updateIcon.setVisibility(View.GONE);
        }
        Glide.with(getContext()).load(data.getCover()).placeholder(R.drawable.bg_book_cover).error(R.drawable.bg_book_cover).dontAnimate().transform(new RoundedCornersTransform(getContext(), 2)).into(cover);
        title.setText(data.getTitle());
        // A book with no last chapter hides the subtitle; otherwise the subtitle shows that
        // chapter after the 更新至 prefix.
        if (data.getLastChapter() == null){
            subtitle.setVisibility(View.GONE);
        }else {
            subtitle.setVisibility(View.VISIBLE);
            subtitle.setText("更新至："+data.getLastChapter());
        }
        BookRecordBean bookRecord = BookDatabase.getInstance().getBookRecord(data.get_id());
        // The stored chapter is offset by one for display, so chapter 0 shows as 第1章; a row with
        // no record also shows chapter 1.
        if (bookRecord != null){
            readInfo.setText("阅读至第" + (bookRecord.getChapter() + 1) + "章");
        }else {
            readInfo.setText("阅读至第1章" );
        }
        // The checkbox is made visible on every bind, whatever the edit mode, since setEditMode
        // here does nothing.
        checkbox.setVisibility(View.VISIBLE);
        // data is final and captured, and each bind replaces the previous listener, so a tap acts
        // on the item this row currently shows.
        checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                        .setTitle("删除书记")
                        .setMessage("是否删除:"+data.getTitle())
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                                // The book is read back from BookDatabase by id, and that record's
                                // id names both the file and the rows to delete.
                                CollBookBean textBook = BookDatabase.getInstance().getCollBook(data.get_id());
                                // The id is used directly as a file path; delete runs only when
                                // the file exists.
                                File file = new File(textBook.get_id());
                                if (file.exists()) {
                                    file.delete();
                                }
                                BookDatabase.getInstance().deleteCollBook(textBook.get_id());
                                BookDatabase.getInstance().deleteBookRecord(textBook.get_id());
                                // The TaskJumpBean with id 11 is posted only after both database
                                // deletes, so anything that reacts to it finds the book already
                                // removed.
                                TaskJumpBean taskJumpBean = new TaskJumpBean();
                                taskJumpBean.setId(11);
                                RxBus.getInstance().post(taskJumpBean);

                                dialogInterface.dismiss();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }).create();
                alertDialog.show();
                // getButton is called after show(), when the dialog's buttons exist; both buttons
                // get the main text colour.
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getContext().getResources().getColor(R.color.color_common_main_text));
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getContext().getResources().getColor(R.color.color_common_main_text));
            }
        });
    }

    /**
     * Confirms with a custom view. On confirmation it deletes the file named by the book id, the
     * book, and its reading record.
     */
    private void showDeleteDialog(final CollBookBean bookBean){
        // Inflated with a null parent because the view is handed to the dialog through setView.
        View dialogContentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_delete,null);
        new AlertDialog.Builder(getContext())
                .setTitle("删除文件")
                .setView(dialogContentView)
                .setPositiveButton(getContext().getResources().getString(R.string.nb_common_sure)
                        , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The progress dialog is shown and dismissed inside the same click
                                // handler, around the file and database deletes that run in
                                // between.
                                final ProgressDialog dialog1=new ProgressDialog(getContext());

                                dialog1.setMessage("正在删除中");
                                dialog1.show();
                                File file=new File(bookBean.get_id());
                                if (file.exists()){
                                    file.delete();
                                }
                                // Unlike the row's own dialog, this one deletes the book by bean
                                // rather than by id, and no RxBus event follows.
                                BookDatabase.getInstance().deleteCollBook(bookBean);
                                BookDatabase.getInstance().deleteBookRecord(bookBean.get_id());
                                dialog1.dismiss();
                            }
                        }).setNegativeButton(getContext().getResources().getString(R.string.nb_common_cancel),null)
                .show();

    }
    @Override
    public void setEditMode(int editMode) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_list_bookshelf;
    }
}
