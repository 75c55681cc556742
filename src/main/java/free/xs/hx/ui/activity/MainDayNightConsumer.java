package free.xs.hx.ui.activity;

import free.xs.hx.model.bean.DayNightBean;

final class MainDayNightConsumer implements b.a.f.g_2 {
  private final free.xs.hx.ui.activity.MainActivity activity;

  private MainDayNightConsumer(free.xs.hx.ui.activity.MainActivity activity) {
    this.activity = activity;
  }

  public static b.a.f.g_2 create(free.xs.hx.ui.activity.MainActivity activity) {
    return new MainDayNightConsumer(activity);
  }

  @Override
  public void a(Object p0) throws Exception {
    free.xs.hx.ui.activity.MainActivity.access$2000(activity, (DayNightBean) p0);
  }
}
