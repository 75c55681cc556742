/*
 * Shows a book's summary header above a paged list of its comments, with hot or time sorting and a
 * link to write a comment. The book id comes from start() or the saved state. initData asks the
 * presenter for the book detail and the first comment page, and the presenter answers through
 * showBookDetail and showComments. showBookDetail stores the detail before attaching HeadAdapter
 * as the list header, because binding the header reads that stored detail. The fields page and
 * sortType are shared by the load-more, row-click and header sort listeners, so every request
 * carries the current sort and page.
 */
package free.xs.hx.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;

import free.xs.hx.R;
import free.xs.hx.model.bean.BookDetailBean;
import free.xs.hx.model.bean.CommentBookBean;
import free.xs.hx.presenter.CommentPresenter;
import free.reading.book.contract.BookDetailContract;
import free.xs.hx.ui.adapter.CommentAdapter;
import free.xs.hx.ui.base.BaseMVPActivity;
import free.xs.hx.ui.base.BaseRecyclerAdapter;
import free.xs.hx.ui.base.MvpContract;
import free.app.util.SharedPrefs;
import free.xs.hx.widget.refresh.ScrollRefreshRecyclerView;

import java.util.List;

public class BookCommentsActivity extends BaseMVPActivity implements BookDetailContract.View {
    /**
     * Key used both for the launch intent extra and for the saved instance state, so a recreated
     * activity finds the id in either place.
     */
    private static final String EXTRA_BOOK_ID = "extra_book_id";
    @BindView(R.id.book_detail_back)
    LinearLayout back;
    @BindView(R.id.book_comment_iv_cover)
    ImageView coverImg;
    @BindView(R.id.book_comment_tv_title)
    TextView titleTv;
    @BindView(R.id.book_comment_tv_author)
    TextView authorTv;
    @BindView(R.id.book_comment_score_tv)
    TextView socreTv;
    @BindView(R.id.book_comment_tv_sort)
    TextView sortTypeTv;
    @BindView(R.id.book_comment_stars)
    LinearLayout starts;
    @BindView(R.id.book_comment_words_number)
    TextView wordsTv;
    @BindView(R.id.book_comment_is_finished)
    TextView isFinishTv;
    @BindView(R.id.head_comments_by_hot)
    TextView byHot;
    @BindView(R.id.head_comments_by_time)
    TextView byTime;
    @BindView(R.id.book_comment_list)
    ScrollRefreshRecyclerView commentList;
    @BindView(R.id.book_comment_write_tv)
    TextView toWriteComment;
    /**
     * Page number of the last comment request. It is reset to 1 whenever the list reloads from the
     * start, and raised by one before each load-more request.
     */
    private int page = 1;
    /**
     * The header's sort buttons set 1 for hot ordering and 0 for time ordering. It starts at 1.
     */
    private int sortType = 1;//热评
    /**
     * Number of comments asked for in each request.
     */
    private static final int PAGE_SIZE = 10;
    private String bookId;
    private CommentAdapter commentsAdapter;
    private HeadAdapter headAdapter;
    /**
     * Set by showBookDetail and read by HeadAdapter.bindHeaderView. It is null until the detail
     * arrives.
     */
    private BookDetailBean bookDetail;
    /**
     * These theme attributes are resolved once in initData. Their resourceId values give the text
     * colors for the chosen and the unchosen sort button.
     */
    private TypedValue secondTextColorAttr;
    private TypedValue themeModelAttr;
    private SharedPrefs prefs;
    private TypedValue wordsCountTextAttr;

    /**
     * Launches the screen for one book. FLAG_ACTIVITY_NEW_TASK lets a caller holding a
     * non-activity context, such as the application context, start it.
     */
    public static void start(Context context, String bookId) {
        Intent intent = new Intent(context, BookCommentsActivity.class);
        intent.putExtra(EXTRA_BOOK_ID, bookId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected MvpContract.Presenter createPresenter() {
        // Delegates to newPresenter so a subclass can supply another BookDetailContract.Presenter.
        // The casts elsewhere in this class need the presenter to implement that interface.
        return newPresenter();
    }

    protected BookDetailContract.Presenter newPresenter() {
        return new CommentPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_comments;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        prefs = SharedPrefs.getInstance();
        themeModelAttr = new TypedValue();
        // With resolveRefs true, attribute references are followed, so resourceId names the final
        // color resource that the sort buttons use later.
        getTheme().resolveAttribute(R.attr.App_Theme_Model, themeModelAttr, true);
        wordsCountTextAttr = new TypedValue();
        getTheme().resolveAttribute(R.attr.bookdetial_words_count_text, wordsCountTextAttr, true);
        secondTextColorAttr = new TypedValue();
        getTheme().resolveAttribute(R.attr.common_second_textcolor, secondTextColorAttr, true);
        // A recreated activity reads the id it saved in onSaveInstanceState, and a fresh start
        // reads the launch extra.
        if (savedInstanceState != null) {
            bookId = savedInstanceState.getString(EXTRA_BOOK_ID);
        } else {
            bookId = getIntent().getStringExtra(EXTRA_BOOK_ID);
        }
        commentList.setLayoutManager(new LinearLayoutManager(this));

        commentsAdapter = new CommentAdapter();
        commentList.setAdapter(commentsAdapter);
        // The header creator is built here but attached only in showBookDetail, once there is
        // detail data to bind. The detail and comment page 1 are then requested together, so
        // either answer may arrive first.
        headAdapter = new HeadAdapter();
        ((BookDetailContract.Presenter) presenter).loadBookDetail(bookId);
        ((BookDetailContract.Presenter) presenter).loadComments(bookId, 1, PAGE_SIZE, sortType);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the id so initData can restore it after the activity is recreated.
        outState.putString(EXTRA_BOOK_ID, bookId);
    }

    @Override
    protected void loadData() {
        super.loadData();
        //返回
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookCommentsActivity.this.finish();
            }
        });

        // Tapping any comment row resets to the first page and reloads the list with the current
        // sort.
        commentsAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                page = 1;
                ((BookDetailContract.Presenter) presenter).loadComments(bookId, 1, PAGE_SIZE, sortType);
            }
        });

        commentList.setOnLoadMoreListener(new ScrollRefreshRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The counter is raised before the request, so the first load-more after the
                // initial page 1 asks for page 2.
                page++;
                ((BookDetailContract.Presenter) presenter).loadComments(bookId, page, PAGE_SIZE, sortType);
            }
        });

        toWriteComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writing a comment needs a login. The stored is_login flag, taken as false when
                // absent, chooses between the comment screen and the login screen.
                if (prefs.getBoolean("is_login", false)) {
                    UserCommentActivity.start(BookCommentsActivity.this, bookId);
                } else {
                    startActivity(new Intent(BookCommentsActivity.this, LoginActivity.class));
                }
            }
        });

    }


    /**
     * The loading, error and completion callbacks of the view contract do nothing on this screen.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError() {

    }

    @Override
    public void complete() {

    }

    @Override
    public void showComments(List<CommentBookBean> commentList) {
        // The presenter's list holds every page loaded so far, so it replaces the rows. finishLoadMore
        // runs even for an empty list, so the loading state always ends.
        commentsAdapter.refreshItems(commentList);
        this.commentList.finishLoadMore();
    }

    @Override
    public void showBookDetail(BookDetailBean bookDetail) {
        // The detail must be stored before addHeader, because binding the header reads it.
        this.bookDetail = bookDetail;
        commentsAdapter.addHeader(headAdapter);
    }

    /**
     * Supplies the comment list's header. createHeaderView inflates the layout, and bindHeaderView
     * fills it from bookDetail and wires the two sort buttons.
     */
    class HeadAdapter implements BaseRecyclerAdapter.HeaderCreator {
        private ImageView coverView;
        private TextView titleView;
        private TextView authorView;
        private TextView scoreView;
        private TextView sortView;
        private LinearLayout starsLayout;
        private TextView wordsView;
        private TextView isFinishView;
        private TextView byHotView;
        private TextView byTimeView;

        @Override
        public View createHeaderView(ViewGroup parent) {
            // Passing attachToRoot false leaves adding the inflated view to the adapter.
            return LayoutInflater.from(BookCommentsActivity.this).inflate(R.layout.head_book_comments, parent, false);
        }

        @Override
        public void bindHeaderView(View headerView) {
            // These views are looked up inside the header view, not taken from the activity's
            // bound fields.
            coverView = (ImageView) headerView.findViewById(R.id.book_comment_iv_cover);
            titleView = (TextView) headerView.findViewById(R.id.book_comment_tv_title);
            authorView = (TextView) headerView.findViewById(R.id.book_comment_tv_author);
            scoreView = (TextView) headerView.findViewById(R.id.book_comment_score_tv);
            sortView = (TextView) headerView.findViewById(R.id.book_comment_tv_sort);
            starsLayout = (LinearLayout) headerView.findViewById(R.id.book_comment_stars);
            wordsView = (TextView) headerView.findViewById(R.id.book_comment_words_number);
            isFinishView = (TextView) headerView.findViewById(R.id.book_comment_is_finished);
            byHotView = (TextView) headerView.findViewById(R.id.head_comments_by_hot);
            byTimeView = (TextView) headerView.findViewById(R.id.head_comments_by_time);

            // The cover drawable shows while the image loads and when loading fails. dontAnimate
            // skips the fade-in.
            Glide.with(BookCommentsActivity.this)
                    .load(bookDetail.getCover())
                    .placeholder(R.drawable.bg_book_cover)
                    .error(R.drawable.bg_book_cover)
                    .dontAnimate()
                    .into(coverView);
            titleView.setText(bookDetail.getTitle());
            authorView.setText(bookDetail.getAuthor());
            sortView.setText(bookDetail.getSubCategoryName());
            // A finished book shows 完结 and any other book shows 连载.
            if (bookDetail.getIsEnd()) {
                isFinishView.setText("完结");
            } else {
                isFinishView.setText("连载");
            }
            // The word count is shown in units of ten thousand with one decimal, so 1234567 words
            // becomes 123.5万字.
            float wordsFloat = Float.valueOf(bookDetail.getTotalWord());
            String string = String.format("%.1f", wordsFloat / 10000);
            wordsView.setText(string + "万字");
            // The score is doubled before display and before the star thresholds, so 4.2 shows as
            // 8.4分.
            float scoreFloat = Float.valueOf(bookDetail.getScore()) * 2;
            String score = String.format("%.1f", scoreFloat);
            scoreView.setText(score + "分");
            // These branches are not exclusive, and a later match overwrites an earlier one. At
            // 6.0, two stars are selected and a third is visible. At 8.4, the 7 and 8 tests pass,
            // leaving four selected stars and a visible, unselected fifth. At 9.2, the 9 test also
            // passes and keeps that result. Exactly 10 selects all five. Stars that are never
            // touched keep whatever state the layout gives them.
            if (scoreFloat < 7) {
                for (int i = 0; i < 2; i++) {
                    starsLayout.getChildAt(i).setVisibility(View.VISIBLE);
                    starsLayout.getChildAt(i).setSelected(true);
                }
                starsLayout.getChildAt(2).setVisibility(View.VISIBLE);
            }
            if (scoreFloat >= 7) {
                for (int i = 0; i < 3; i++) {
                    starsLayout.getChildAt(i).setVisibility(View.VISIBLE);
                    starsLayout.getChildAt(i).setSelected(true);
                }
                starsLayout.getChildAt(3).setVisibility(View.VISIBLE);
            }
            if (scoreFloat >= 8) {
                for (int i = 0; i < 4; i++) {
                    starsLayout.getChildAt(i).setVisibility(View.VISIBLE);
                    starsLayout.getChildAt(i).setSelected(true);
                }
                starsLayout.getChildAt(4).setVisibility(View.VISIBLE);
            }
            if (scoreFloat >= 9) {
                for (int i = 0; i < 4; i++) {
                    starsLayout.getChildAt(i).setVisibility(View.VISIBLE);
                    starsLayout.getChildAt(i).setSelected(true);
                }
            }
            if (scoreFloat == 10) {
                for (int i = 0; i < 5; i++) {
                    starsLayout.getChildAt(i).setVisibility(View.VISIBLE);
                    starsLayout.getChildAt(i).setSelected(true);
                }
            }

            // Each sort button resets to page 1 and reloads with its sortType. It then swaps the
            // text colors, so the chosen button takes the word-count color and the other takes the
            // secondary text color.
            byHotView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sortType = 1;
                    page = 1;
                    ((BookDetailContract.Presenter) presenter).loadComments(bookId, 1, PAGE_SIZE, sortType);
                    byHotView.setTextColor(getResources().getColor(wordsCountTextAttr.resourceId));
                    byTimeView.setTextColor(getResources().getColor(secondTextColorAttr.resourceId));
                }
            });
            byTimeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sortType = 0;
                    page = 1;
                    ((BookDetailContract.Presenter) presenter).loadComments(bookId, 1, PAGE_SIZE, sortType);
                    byTimeView.setTextColor(getResources().getColor(wordsCountTextAttr.resourceId));
                    byHotView.setTextColor(getResources().getColor(secondTextColorAttr.resourceId));
                }
            });
        }
    }
}
