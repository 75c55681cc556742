/*
 * Loads the shelf through the presenter and draws what comes back in showBookshelf: the adapter's
 * items, the last-read card and the first limit-free book. User actions reach the presenter (sync,
 * sign-in, delete, reading reward), and its callbacks update the views. Most callbacks end by
 * calling loadBookshelf again, so the database decides what is shown. Edit mode is the editMode
 * flag plus a check flag kept on each CollBookBean, and only setEditMode switches it. Bus events
 * from other screens are handled on the main thread and filtered by id.
 */
package free.xs.hx.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import free.app.util.SharedPrefs;
import free.app.util.ToastUtils;
import free.reading.book.contract.BookshelfContract;
import free.xs.hx.R;
import free.xs.hx.RxBus;
import free.xs.hx.model.bean.CollBookBean;
import free.xs.hx.model.bean.DelBookBean;
import free.xs.hx.model.bean.EditModeBean;
import free.xs.hx.model.bean.TaskJumpBean;
import free.xs.hx.model.local.BookDatabase;
import free.xs.hx.presenter.BookShelfPresenter;
import free.xs.hx.ui.activity.BookDetailActivity;
import free.xs.hx.ui.activity.LoginActivity;
import free.xs.hx.ui.activity.ReadActivity;
import free.xs.hx.ui.activity.SearchActivity;
import free.xs.hx.ui.adapter.BookShelfAdapter;
import free.xs.hx.ui.base.BaseMVPFragment;
import free.xs.hx.widget.BookStoreSwipeRefresh;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The shelf tab: the saved books as a grid or a list, the last-read card, the limit-free banner,
 * daily sign-in, pull-to-refresh sync and an edit mode that deletes the selected books. While in
 * edit mode the host's tab bar is hidden (DelBookBean).
 */
public class BookShelfFragment extends BaseMVPFragment<BookshelfContract.Presenter>
        implements BookshelfContract.View {

    /**
     * Views of the layout. Nothing in this class assigns them, so they must be bound before
     * initView runs and uses them.
     */
    LinearLayout mSystemStatus;
    RelativeLayout mSystemBar;
    LinearLayout mHeaderContent;
    View topView;
    RelativeLayout mTopMask;
    LinearLayout mTopEditOH;
    LinearLayout mBottomEditOH;
    TextView checkAllBtn;
    LinearLayout bookShelfSetBtn;
    ImageView bookShelfSetImg;
    LinearLayout bookShelfEdit;
    ImageView mRecordCover;
    LinearLayout mLastRead;
    RelativeLayout mReloadBtn;
    LinearLayout mLimitLayout;
    TextView mLimitText;
    RelativeLayout mSignBtn;
    TextView mSignTv;
    ImageView mLimitBookCover;
    RelativeLayout delBook;
    TextView delText;
    RelativeLayout noticeLayout;
    TextView noticeText;
    BookStoreSwipeRefresh mRefreshLayout;
    RecyclerView mRvContent;
    ImageView mExchangeIv;
    TextView mExchangeTv;
    LinearLayout mSearchLl;

    /**
     * The adapter holds the shelf's CollBookBean objects, and their check flags are the edit
     * selection. editMode is true while check boxes are shown. lastReadBook and limitBook are set
     * by each showBookshelf and serve the two header cards' clicks.
     */
    private BookShelfAdapter adapter;
    private SharedPrefs prefs;
    private boolean editMode;
    private CollBookBean lastReadBook;
    private CollBookBean limitBook;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bookshelf;
    }

    @Override
    protected BookshelfContract.Presenter createPresenter() {
        return new BookShelfPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        prefs = SharedPrefs.getInstance();
        // Sizes the top spacer to the status bar's height.
        mSystemStatus.getLayoutParams().height = getStatusBarHeight();
        adapter = new BookShelfAdapter();
        // Starts as a three-column grid; handleMenuClick swaps this manager when the user switches
        // view.
        mRvContent.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mRvContent.setAdapter(adapter);
        // Check boxes start hidden to match editMode starting false.
        adapter.setEditMode(View.GONE);
    }

    @Override
    protected void initListener() {
        // One kind of listener is set on several views here, which is why handleMenuClick and
        // handleEditClick branch on view id.
        adapter.setOnItemClickListener(BookShelfItemClickListener.create(this));
        bookShelfSetBtn.setOnClickListener(BookShelfMenuClickListener.create(this));
        mTopMask.setOnClickListener(BookShelfMenuClickListener.create(this));
        ((View) mExchangeIv.getParent()).setOnClickListener(BookShelfMenuClickListener.create(this));
        getView().findViewById(R.id.bookshelf_menu_edit).setOnClickListener(BookShelfEditClickListener.create(this));
        bookShelfEdit.setOnClickListener(BookShelfEditClickListener.create(this));
        delBook.setOnClickListener(BookShelfEditClickListener.create(this));
        checkAllBtn.setOnClickListener(BookShelfSelectClickListener.create(this));
        // Signing in needs a login, read from the is_login pref. Without one the login screen
        // opens and nothing is sent.
        mSignBtn.setOnClickListener(v -> {
            if (prefs.getBoolean("is_login", false)) {
                presenter.signIn();
            } else {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        });
        // The button hides and the spinner starts before the sync. showSyncFailed shows the button
        // again if the sync fails.
        mReloadBtn.setOnClickListener(v -> {
            mReloadBtn.setVisibility(View.GONE);
            mRefreshLayout.setRefreshing(true);
            presenter.syncBooks();
        });
        mRefreshLayout.setOnRefreshListener(() -> presenter.syncBooks());
        mSearchLl.setOnClickListener(v -> startActivity(new Intent(getActivity(), SearchActivity.class)));
        // openBook returns at once when the shelf was empty and lastReadBook is null.
        mLastRead.setOnClickListener(v -> openBook(lastReadBook));
        mLimitLayout.setOnClickListener(v -> BookDetailActivity.start(getActivity(), limitBook.get_id()));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void bindRxEvents() {
        // Each event is moved to the main thread because the handlers change views, and every
        // subscription is handed to addDisposable.
        addDisposable(RxBus.getInstance().observe(EditModeBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BookShelfEditModeListener.create(this)));
        // The three TaskJumpBean subscriptions each receive every such event, and each acts only
        // on its own id: 11, 2 and 12.
        addDisposable(RxBus.getInstance().observe(TaskJumpBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BookShelfJumpListener.create(this)));
        addDisposable(RxBus.getInstance().observe(TaskJumpBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BookShelfSyncJumpListener.create(this)));
        addDisposable(RxBus.getInstance().observe(TaskJumpBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BookShelfTaskJumpListener.create(this)));
    }

    @Override
    protected void initData() {
        presenter.loadBookshelf();
        // A new user's empty shelf is seeded with recommendations for the sex chosen in the guide.
        if (adapter.getItemSize() == 0) {
            // UserSex falls back to 2 when no sex was stored.
            presenter.addRecommendBooks(prefs.getInt("UserSex", 2));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Books added or removed on other screens (detail page, reader) show on return.
        if (presenter != null && !editMode) {
            presenter.loadBookshelf();
        }
    }

    void handleItemClick(View view, int position) {
        // In edit mode a tap flips the book's check flag, redraws the list and recounts the delete
        // button; otherwise it opens the book in the reader.
        CollBookBean book = adapter.getItem(position);
        if (editMode) {
            book.setCheck(!book.getIsCheck());
            adapter.notifyDataSetChanged();
            updateDelText();
        } else {
            openBook(book);
        }
    }

    void handleMenuClick(View view) {
        // The settings button toggles the drop-down mask, and a tap on the mask closes it.
        if (view.getId() == R.id.ll_bookshelf_setting) {
            mTopMask.setVisibility(mTopMask.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (view.getId() == R.id.bookshelf_top_mask) {
            mTopMask.setVisibility(View.GONE);
        } else {
            // The grid/list switch.
            boolean grid = !adapter.isGrid();
            // A new layout manager is built on each switch. The icon and text then name the other
            // mode, the one a tap would switch to: in grid mode they read 列表模式.
            mRvContent.setLayoutManager(grid ? new GridLayoutManager(getContext(), 3) : new LinearLayoutManager(getContext()));
            adapter.setGrid(grid);
            mExchangeIv.setImageResource(grid ? R.drawable.ic_bookshelf_list : R.drawable.ic_bookshelf_grid);
            mExchangeTv.setText(grid ? "列表模式" : "封面模式");
            mTopMask.setVisibility(View.GONE);
        }
    }

    void handleEditClick(View view) {
        if (view.getId() == R.id.bookshelf_menu_edit) {
            mTopMask.setVisibility(View.GONE);
            setEditMode(true);
        } else if (view.getId() == R.id.bookshelf_finish_edit) {
            setEditMode(false);
        } else if (view.getId() == R.id.bookshelf_del_book) {
            // Collects the ids of the checked books in shelf order; with none checked nothing is
            // sent. When the delete ends, hideLoading leaves edit mode and reloads.
            List<String> ids = new ArrayList<>();
            for (int i = 0; i < adapter.getItemSize(); i++) {
                if (adapter.getItem(i).getIsCheck()) {
                    ids.add(adapter.getItem(i).get_id());
                }
            }
            if (ids.size() > 0) {
                presenter.deleteBooks(ids);
            }
        }
    }

    void handleSelectClick(View view) {
        // Selects all if any book is unchecked, else clears all. With 5 books and 3 checked, 3 <
        // 5, so all five become checked and the button reads 取消全选; a second tap finds 5 < 5 false
        // and clears them. An empty shelf gives 0 < 0, so the label reads 全选.
        boolean all = checkedCount() < adapter.getItemSize();
        for (int i = 0; i < adapter.getItemSize(); i++) {
            adapter.getItem(i).setCheck(all);
        }
        checkAllBtn.setText(all ? "取消全选" : "全选");
        adapter.notifyDataSetChanged();
        updateDelText();
    }

    /** A tab change during edit mode ends it. */
    void handleEditMode(EditModeBean bean) {
        // A bean whose isEdit is false, or one arriving outside edit mode, changes nothing.
        if (bean.isEdit() && editMode) {
            setEditMode(false);
        }
    }

    /** 11: a list row deleted its book. */
    void handleJump(TaskJumpBean bean) {
        if (bean.getId() == 11) {
            presenter.loadBookshelf();
        }
    }

    /** 2: the user logged in, so the shelf syncs with the server. */
    void handleSyncJump(TaskJumpBean bean) {
        if (bean.getId() == 2) {
            presenter.syncBooks();
        }
    }

    /** 12: today's reading time earns the reward of the longest stage reached (30, 60 or 120 minutes). */
    void handleTaskJump(TaskJumpBean bean) {
        if (bean.getId() == 12) {
            // The value is stored per user, under the user's ID followed by the key text. It is
            // divided by 60 into whole minutes, so it is counted in seconds. For 4000 seconds that
            // is 66 minutes and stage 60; for 1500 seconds it is 25 minutes, stage 0, and nothing
            // is reported.
            long minutes = prefs.getLong(prefs.getInt("ID", 0) + "end_read_time_unio", 0L) / 60;
            int stage = minutes >= 120 ? 120 : minutes >= 60 ? 60 : minutes >= 30 ? 30 : 0;
            if (stage > 0) {
                presenter.reportReadingTime(stage);
            }
        }
    }

    private void setEditMode(boolean edit) {
        editMode = edit;
        // Leaving edit mode clears every check flag and resets the select-all label, so the next
        // edit session starts with nothing selected.
        if (!edit) {
            for (int i = 0; i < adapter.getItemSize(); i++) {
                adapter.getItem(i).setCheck(false);
            }
            checkAllBtn.setText("全选");
        }
        adapter.setEditMode(edit ? View.VISIBLE : View.GONE);
        mTopEditOH.setVisibility(edit ? View.VISIBLE : View.GONE);
        mBottomEditOH.setVisibility(edit ? View.VISIBLE : View.GONE);
        mHeaderContent.setVisibility(edit ? View.GONE : View.VISIBLE);
        // Pull-to-refresh is off while editing, so a sync cannot reload the shelf under the
        // selection.
        mRefreshLayout.setEnabled(!edit);
        updateDelText();
        // The DelBookBean carries hide equal to edit, telling the host to hide its tab bar while
        // editing and show it afterwards.
        DelBookBean bean = new DelBookBean();
        bean.setHide(edit);
        RxBus.getInstance().post(bean);
    }

    private int checkedCount() {
        // Counts the check flags across all items; both updateDelText and handleSelectClick rely
        // on this count.
        int count = 0;
        for (int i = 0; i < adapter.getItemSize(); i++) {
            if (adapter.getItem(i).getIsCheck()) {
                count++;
            }
        }
        return count;
    }

    private void updateDelText() {
        int count = checkedCount();
        // Three checked books show 删除(3); with none checked the bare label shows.
        delText.setText(count > 0 ? "删除(" + count + ")" : "删除");
    }

    private void openBook(CollBookBean book) {
        if (book == null) {
            return;
        }
        // The book's database copy is sent when one exists; otherwise the bean from the shelf list
        // goes to the reader. The reader is always told the book is collected.
        CollBookBean stored = BookDatabase.getInstance().getCollBook(book.get_id());
        startActivity(new Intent(getActivity(), ReadActivity.class)
                .putExtra("extra_is_collected", true)
                .putExtra("extra_coll_book", stored != null ? stored : book));
    }

    @Override
    public void showBookshelf(List<CollBookBean> bookList) {
        adapter.refreshItems(bookList);
        // The last-read card always shows the first book of the list as delivered, and hides when
        // the list is empty.
        lastReadBook = bookList.isEmpty() ? null : bookList.get(0);
        mLastRead.setVisibility(lastReadBook == null ? View.GONE : View.VISIBLE);
        if (lastReadBook != null) {
            Glide.with(this).load(lastReadBook.getCover()).placeholder(R.drawable.bg_book_cover)
                    .error(R.drawable.bg_book_cover).dontAnimate().into(mRecordCover);
        }
        // Reset before the search so a limit-free book from an earlier load does not linger. Only
        // the first limit-free book in the list is shown.
        limitBook = null;
        for (CollBookBean book : bookList) {
            if (book.getIsLimitFree()) {
                limitBook = book;
                break;
            }
        }
        mLimitLayout.setVisibility(limitBook == null ? View.GONE : View.VISIBLE);
        if (limitBook != null) {
            mLimitText.setText("限时免费：" + limitBook.getTitle());
            Glide.with(this).load(limitBook.getCover()).placeholder(R.drawable.bg_book_cover)
                    .error(R.drawable.bg_book_cover).dontAnimate().into(mLimitBookCover);
        }
    }

    /** The shelf changed in the database (seeded or synced). */
    @Override
    public void onShelfChanged() {
        // Seeding and syncing both end here: the spinner stops and the shelf is read again from
        // the database.
        mRefreshLayout.setRefreshing(false);
        presenter.loadBookshelf();
    }

    /** The sign-in state that came with the sync: 1 when the user signed in today. */
    @Override
    public void showSignInStatus(int signInStatus) {
        // Any value other than 1 leaves the label at 签到.
        mSignTv.setText(signInStatus == 1 ? "已签到" : "签到");
    }

    @Override
    public void showSignInResult(int rewardStatus, int keepDays, int rewardDays, int rewardCoupon) {
        // The label reads 已签到 whatever the reward status. Only rewardStatus 1 means this tap
        // earned the coupon, and only then is the coupon reported.
        mSignTv.setText("已签到");
        if (rewardStatus == 1) {
            ToastUtils.show("签到成功，已连续签到" + keepDays + "天，获得" + rewardCoupon + "书券");
        } else {
            ToastUtils.show("今日已签到，已连续签到" + keepDays + "天");
        }
    }

    @Override
    public void showLoading() {
        mRefreshLayout.setRefreshing(true);
    }

    /** The selected books were deleted. */
    @Override
    public void hideLoading() {
        // setEditMode(false) runs first, so the check flags are cleared and the tab bar returns
        // before the new list arrives.
        setEditMode(false);
        presenter.loadBookshelf();
    }

    /** The sync failed: the reload button offers another try. */
    @Override
    public void showSyncFailed() {
        mRefreshLayout.setRefreshing(false);
        mReloadBtn.setVisibility(View.VISIBLE);
    }

    /** The reading-time reward was granted. */
    @Override
    public void showReadingRewardGranted() {
        ToastUtils.show("阅读奖励已领取");
    }

    @Override
    public void showError() {
        ToastUtils.show("阅读奖励领取失败");
    }
}
