/*
 * Shows the book categories for one reader gender as a two-column grid, and opens a sorted book
 * list when a category is tapped. newInstance stores the gender in the arguments. initView reads
 * it and builds the grid and adapter. setListeners then starts the first load and wires up
 * reloading and item clicks, so the adapter must exist before setListeners runs. The presenter
 * returns both the male and female lists to showClassify, and the fragment keeps only the one that
 * matches its gender.
 */
package free.xs.hx.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;

import free.reading.book.contract.BookClassifyContract;
import free.xs.hx.R;
import free.xs.hx.model.bean.BookClassifyBean;
import free.xs.hx.presenter.CategoryPresenter;
import free.xs.hx.ui.adapter.ClassifyAdapter;
import free.xs.hx.ui.activity.BookSortActivity;
import free.xs.hx.ui.base.BaseMVPFragment;
import free.xs.hx.ui.base.BaseRecyclerAdapter;
import free.xs.hx.ui.base.MvpContract;
import free.xs.hx.widget.RefreshLayout;

import java.util.HashMap;
import java.util.List;

public class BookClassyFragment extends BaseMVPFragment<BookClassifyContract.Presenter> implements BookClassifyContract.View {

    public static final String ARG_GENDER = "arg_gender";
    @BindView(R.id.book_classy_refresh)
    RefreshLayout mRefresh;
    @BindView(R.id.book_classy_content_list)
    RecyclerView mContentList;
    private ClassifyAdapter adapter;
    /**
     * Stays 2 when no arguments were set. Only 1 is treated specially in this class, so any other
     * value behaves like 2.
     */
    private int gender =2;

    @Override
    protected BookClassifyContract.Presenter createPresenter() {
        return buildPresenter();
    }

    public static BookClassyFragment newInstance(int gender) {
        Bundle bundle = new Bundle();
        BookClassyFragment classyFragment = new BookClassyFragment();
        bundle.putInt(ARG_GENDER, gender);
        classyFragment.setArguments(bundle);
        return classyFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_book_classfy;
    }

    protected BookClassifyContract.Presenter buildPresenter() {
        return new CategoryPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Without this guard a fragment built without newInstance would throw here, and it would
        // keep the default gender instead.
        if (getArguments() != null) {
            gender = getArguments().getInt(ARG_GENDER);
        }
        initRecycler();
    }

    private void initRecycler() {
        mContentList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new ClassifyAdapter();
        mContentList.setAdapter(adapter);

    }

    @Override
    protected void setListeners() {
        super.setListeners();
        // The first request is sent here rather than in initView, so the reload and click
        // listeners are wired in the same step as the load.
        presenter.loadClassify();
        mRefresh.setOnReloadingListener(new RefreshLayout.OnReloadingListener() {
            @Override
            public void onReloading() {
                presenter.loadClassify();
            }
        });
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                BookClassifyBean classifyBean = (BookClassifyBean) adapter.getItem(position);
                // Gender 1 opens BookSortActivity with type 1 and every other gender opens it with
                // type 2. Both branches log a "BookClassify" event keyed by the category name.
                if (gender == 1) {
                    BookSortActivity.start(getActivity(), 1, classifyBean.getSubCategoryId(), classifyBean.getCategoryName());
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("type",classifyBean.getCategoryName() + "");
                    MobclickAgent.onEvent(getActivity(), "BookClassify", map);
                } else {
                    BookSortActivity.start(getActivity(), 2, classifyBean.getSubCategoryId(), classifyBean.getCategoryName());
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("type",classifyBean.getCategoryName());
                    MobclickAgent.onEvent(getActivity(), "BookClassify", map);
                }
            }
        });
    }

    @Override
    public void showLoading() {
        // The presenter calls showLoading, which here switches the layout to its error view.
        // Tapping reload on that view runs onReloading, which requests the categories again.
        mRefresh.showErrorView();
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showClassify(List<BookClassifyBean> maleList, List<BookClassifyBean> femaleList) {
        // Gender 1 shows femaleList and anything else shows maleList. For example, the default
        // gender 2 displays maleList.
        if (gender == 1) {
            adapter.setData(femaleList);
        } else {
            adapter.setData(maleList);
        }
        // The content view is shown only after the adapter has data, so a reload that succeeds
        // replaces the error view.
        mRefresh.showContentView();
    }
}
