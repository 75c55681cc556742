/*
 * Lists a book's chapters. initData reads the extras and finds the views; initViews wires the
 * adapter and asks the presenter for chapters; showChapters fills the list and sets the refresh
 * layout's state. The reloading listener repeats the same presenter request. A tapped position
 * sends the book, now carrying the chapter list, together with the collected flag and the position
 * to ReadActivity, and then closes this screen.
 */
package free.xs.hx.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import free.reading.book.contract.BookChapterContract;
import free.xs.hx.R;
import free.xs.hx.model.bean.BookChapterBean;
import free.xs.hx.model.bean.CollBookBean;
import free.xs.hx.presenter.ChapterListPresenter;
import free.xs.hx.ui.adapter.ChapterAdapter;
import free.xs.hx.ui.base.BaseMVPActivity;
import free.xs.hx.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 章节目录. BookDetailActivity opens it for a result with the extras BookId, IsLimitFree,
 * collectBookBean and isCollect; a tapped chapter opens the reader there, and the reader's result
 * goes back to the detail screen.
 */
public class ChapterActivity extends BaseMVPActivity<BookChapterContract.Presenter> implements BookChapterContract.View {
    private LinearLayout backBtn;
    private TextView titleTv;
    private RefreshLayout refreshLayout;
    private RecyclerView chapterList;
    private ChapterAdapter adapter;
    private String bookId;
    private boolean isLimitFree;
    private boolean isCollect;
    private CollBookBean collBook;
    /**
     * Copy of the last list shown; the adapter and the book sent to the reader both get this same
     * list.
     */
    private List<BookChapterBean> chapters;

    @Override
    protected BookChapterContract.Presenter createPresenter() {
        return new ChapterListPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chapter;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        bookId = getIntent().getStringExtra("BookId");
        isLimitFree = getIntent().getBooleanExtra("IsLimitFree", false);
        isCollect = getIntent().getBooleanExtra("isCollect", false);
        // Null when the extra is absent; initViews checks for that before it sets the title.
        collBook = (CollBookBean) getIntent().getSerializableExtra("collectBookBean");
        backBtn = findViewById(R.id.chapter_back);
        titleTv = findViewById(R.id.chapter_title);
        refreshLayout = findViewById(R.id.chapter_refresh_layout);
        chapterList = findViewById(R.id.chapter_list);
    }

    @Override
    protected void initViews() {
        super.initViews();
        if (collBook != null) {
            titleTv.setText(collBook.getTitle());
        }
        adapter = new ChapterAdapter();
        chapterList.setLayoutManager(new LinearLayoutManager(this));
        chapterList.setAdapter(adapter);
        backBtn.setOnClickListener(v -> finish());
        // The adapter index is used unchanged as the reader's chapter position.
        adapter.setOnItemClickListener((view, position) -> openChapter(position));
        // Reloading asks for the same book with the same limit-free flag as the first load.
        refreshLayout.setOnReloadingListener(() -> presenter.loadChapters(isLimitFree, bookId));
        // The loading state stays until showChapters switches it to empty or finished.
        refreshLayout.showLoading();
        // A limit-free book has every chapter free.
        presenter.loadChapters(isLimitFree, bookId);
    }

    private void openChapter(int position) {
        // The chapters are attached before the book is put into the intent, so the reader receives
        // them with it.
        collBook.setBookChapters(chapters);
        // The reader answers the detail screen directly.
        startActivity(new Intent(this, ReadActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
                .putExtra(ReadActivity.EXTRA_IS_COLLECTED, isCollect)
                .putExtra(ReadActivity.EXTRA_COLL_BOOK, collBook)
                .putExtra(ReadActivity.EXTRA_IS_CHAPTER_POSITION, position));
        // Closing here takes this list off the back stack, so back from the reader lands on the
        // detail screen.
        finish();
    }

    @Override
    public void showChapters(List<BookChapterBean> chapters) {
        // The presenter reuses its list, so a copy is kept.
        this.chapters = new ArrayList<>(chapters);
        adapter.refreshItems(this.chapters);
        // Checks the list that was passed in; the copy has the same size.
        if (chapters.isEmpty()) {
            refreshLayout.showEmpty();
        } else {
            refreshLayout.showFinish();
        }
    }

    @Override
    public void showLoading() {
        // Here showLoading puts the refresh layout into its error state. The reloading listener
        // set in initViews requests the chapters again from that state.
        refreshLayout.showError();
    }

    @Override
    public void hideLoading() {
    }
}
