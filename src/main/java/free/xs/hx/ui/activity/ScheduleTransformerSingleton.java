package free.xs.hx.ui.activity;

import free.app.util.RxUtils;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;

final class ScheduleTransformerSingleton implements SingleTransformer {
  private static final ScheduleTransformerSingleton INSTANCE = new ScheduleTransformerSingleton();

  private ScheduleTransformerSingleton() {
  }

  public static SingleTransformer getInstance() {
    return INSTANCE;
  }

  @Override
  public SingleSource apply(Single p0) {
    return RxUtils.applySchedulers(p0);
  }
}
