/*
 * Adds one full-size, opaque TextView over the layout's children once inflation ends; every public
 * method only sets that view's text, tag and visibility. The tag records the state shown, with
 * null meaning the content. The click handler reads the tag to decide whether to reload. The many
 * aliases map onto three calls: showLoading, showFinish and showError.
 */
package free.xs.hx.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Wraps a screen's content and shows its state over it: loading, the content, empty, or an error
 * that reloads when tapped. Several names of the app's screens stand for the same state.
 */
public class RefreshLayout extends FrameLayout {

    public interface OnReloadingListener {
        void onReloading();
    }

    private TextView stateView;
    private OnReloadingListener listener;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Built here, not in a constructor, so it is added after the inflated children and sits on
        // top. A layout built in code gets no state view, and every show call then does nothing.
        stateView = new TextView(getContext());
        stateView.setGravity(Gravity.CENTER);
        // Clickable, so while visible it takes taps meant for the content underneath.
        stateView.setClickable(true);
        stateView.setBackgroundColor(0xFFFFFFFF);
        stateView.setTextColor(0xFF666666);
        stateView.setOnClickListener(v -> {
            // Only the error state reloads. Switching to loading first means a second tap during
            // the reload does nothing. The screen stays at loading until the owner calls a finish
            // or error method.
            if (stateView.getTag() == State.ERROR && listener != null) {
                showLoading();
                listener.onReloading();
            }
        });
        addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showFinish();
    }

    private enum State { LOADING, ERROR, EMPTY }

    private void show(State state, String text) {
        if (stateView == null) {
            return;
        }
        stateView.setTag(state);
        stateView.setText(text);
        stateView.setVisibility(state == null ? View.GONE : View.VISIBLE);
        // Keeps the state view above any child added after it.
        stateView.bringToFront();
    }

    public void setOnReloadingListener(OnReloadingListener listener) {
        this.listener = listener;
    }

    public void showLoading() {
        show(State.LOADING, "加载中…");
    }

    public void showRefreshing() {
        showLoading();
    }

    public void startRefreshing() {
        showLoading();
    }

    public void showFinish() {
        show(null, "");
    }

    public void showContentView() {
        showFinish();
    }

    public void hideRefreshing() {
        showFinish();
    }

    public void stopRefreshing() {
        showFinish();
    }

    public void finishReloading() {
        showFinish();
    }

    public void showEmpty() {
        show(State.EMPTY, "暂无内容");
    }

    public void showError() {
        show(State.ERROR, "加载失败，点击重试");
    }

    public void showErrorView() {
        showError();
    }

    public void showReloadError() {
        showError();
    }
}
