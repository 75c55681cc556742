/*
 * Keeps a presenter's reference to its view and a main-thread handler for posting work back to it.
 * Work posted through post is dropped once the view is detached.
 */
package free.xs.hx.ui.base;

import android.os.Handler;
import android.os.Looper;

/** Holds the attached view; view is null before attachView and after detachView. */
public class BasePresenter<V> implements MvpContract.Presenter<V> {
    protected V view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
        // Removes every pending post, so none of them runs against a view that has gone.
        mainHandler.removeCallbacksAndMessages(null);
    }

    /** Runs r on the main thread, unless the view has been detached by then. */
    protected void post(Runnable r) {
        mainHandler.post(() -> {
            // The check runs on the main thread when the task is due, so a detach that happened
            // after posting still skips the task.
            if (view != null) {
                r.run();
            }
        });
    }
}
