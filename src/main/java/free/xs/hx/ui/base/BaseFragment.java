/*
 * Gives every fragment one fixed setup sequence. onCreateView inflates the layout and binds
 * ButterKnife views. onViewCreated then runs the empty hooks in a fixed order that subclasses fill
 * as needed. Rx subscriptions handed to addDisposable are cleared, and the view bindings released,
 * when the view is destroyed.
 */
package free.xs.hx.ui.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import free.app.util.DisplayUtil;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base for the app's fragments. The layout is inflated and bound before any hook runs; the hooks
 * run once, in the order of onViewCreated: parameters and data first, then the views, then the
 * listeners and events, then initData(), then initLazy.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Set in onCreateView and released in onDestroyView, so bound view fields are valid only
     * between those two calls.
     */
    private Unbinder unbinder;
    /**
     * Created on the first addDisposable call; it stays null for fragments that never subscribe.
     */
    private CompositeDisposable disposables;

    protected abstract @LayoutRes int getLayoutId();

    protected void initParams(Bundle savedInstanceState) {
    }

    protected void init(Bundle savedInstanceState) {
    }

    protected void initData(Bundle savedInstanceState) {
    }

    protected void initView(Bundle savedInstanceState) {
    }

    protected void initViews(Bundle savedInstanceState) {
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    protected void initListeners() {
    }

    protected void bindListeners() {
    }

    protected void setListeners() {
    }

    protected void initEvents() {
    }

    protected void bindRxEvents() {
    }

    protected void initLazy() {
    }

    protected void addDisposable(Disposable disposable) {
        if (disposables == null) {
            // The composite is created lazily and kept after clear, so subscriptions added after
            // the view is re-created are tracked again.
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    protected int getStatusBarHeight() {
        return DisplayUtil.getStatusBarHeight();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The hooks run after the layout is inflated and bound, so every hook can use bound views.
        runHooks(savedInstanceState);
    }

    /**
     * Package-private so BaseMVPFragment can wrap this sequence. initData with a Bundle runs
     * before the views are set up, while initData with no arguments runs after every listener and
     * event hook.
     */
    void runHooks(Bundle savedInstanceState) {
        initParams(savedInstanceState);
        init(savedInstanceState);
        initData(savedInstanceState);
        initView(savedInstanceState);
        initViews(savedInstanceState);
        initListener();
        initListeners();
        bindListeners();
        setListeners();
        initEvents();
        bindRxEvents();
        initData();
        initLazy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (disposables != null) {
            // clear disposes every tracked subscription but leaves the composite usable for the
            // next view.
            disposables.clear();
        }
        if (unbinder != null) {
            unbinder.unbind();
            // Set to null so a second onDestroyView does not unbind again.
            unbinder = null;
        }
    }
}
