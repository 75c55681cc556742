package free.xs.hx.ui.activity;

import java.util.List;

final class ReadResultConsumer implements b.a.f.b_2 {
  private final free.xs.hx.ui.activity.ReadActivity activity;

  private ReadResultConsumer(free.xs.hx.ui.activity.ReadActivity activity) {
    this.activity = activity;
  }

  public static b.a.f.b_2 create(free.xs.hx.ui.activity.ReadActivity activity) {
    return new ReadResultConsumer(activity);
  }

  @Override
  public void a(Object p0, Object p1) throws Exception {
    free.xs.hx.ui.activity.ReadActivity.access$7500(activity, (List) p0, (java.lang.Throwable) p1);
  }
}
