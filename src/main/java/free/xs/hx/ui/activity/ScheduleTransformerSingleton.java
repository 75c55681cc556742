package free.xs.hx.ui.activity;

import free.app.util.RxUtils;

final class ScheduleTransformerSingleton implements b.a.al {
  private static final ScheduleTransformerSingleton INSTANCE = new ScheduleTransformerSingleton();

  private ScheduleTransformerSingleton() {
  }

  public static b.a.al getInstance() {
    return INSTANCE;
  }

  @Override
  public b.a.ak a(b.a.af p0) {
    return RxUtils.applySchedulers(p0);
  }
}
