/*
 * Service base that creates a CompositeDisposable on the first addDisposable and disposes all
 * added subscriptions in onDestroy. If none was added, nothing is created or disposed.
 */
package free.xs.hx.ui.base;

import android.app.Service;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseService extends Service {
    private CompositeDisposable disposables;

    protected void addDisposable(Disposable subscription) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(subscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposables != null) {
            disposables.dispose();
        }
    }
}
