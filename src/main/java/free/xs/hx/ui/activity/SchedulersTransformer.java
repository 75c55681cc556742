/*
 * Holds one shared, raw-typed SingleTransformer that passes every Single it is given to
 * RxUtils.applySchedulers, for use with compose. The instance is made at class load and never
 * replaced.
 */
package free.xs.hx.ui.activity;

import free.app.util.RxUtils;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;

final class SchedulersTransformer implements SingleTransformer {
  private static final SchedulersTransformer INSTANCE = new SchedulersTransformer();

  private SchedulersTransformer() {
  }

  public static SingleTransformer getInstance() {
    return INSTANCE;
  }

  @Override
  public SingleSource apply(Single single) {
    return RxUtils.applySchedulers(single);
  }
}
