/*
 * Applies the usual thread switch to a Single: the subscription and the upstream work run on
 * RxJava's io pool, and results are delivered on the Android main thread.
 */
package free.app.util;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxUtils {
    /** Work on the io scheduler, answers on the main thread. */
    public static <T> SingleSource<T> applySchedulers(Single<T> single) {
        return single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
