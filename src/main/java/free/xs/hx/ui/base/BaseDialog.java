/*
 * Dialog base with the same hook order as BaseActivity: onCreate sets the subclass layout, binds
 * views, then calls initData and initViews, and each onStart calls loadData and then
 * initListeners. The hooks are empty here.
 */
package free.xs.hx.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseDialog extends Dialog {
    private Unbinder unbinder;

    protected abstract @LayoutRes
    int getLayoutId();

    protected void initData(Bundle savedInstanceState) {

    }

    protected void initViews() {
    }

    protected void loadData() {
    }

    protected void initListeners() {
    }

    /**
     * themeResId is passed straight to Dialog as the dialog's theme.
     */
    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        initData(savedInstanceState);
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        loadData();
        initListeners();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
