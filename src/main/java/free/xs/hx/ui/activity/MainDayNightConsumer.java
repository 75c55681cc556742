package free.xs.hx.ui.activity;

import io.reactivex.functions.Consumer;

import free.xs.hx.model.bean.DayNightBean;

final class MainDayNightConsumer implements Consumer {
  private final free.xs.hx.ui.activity.MainActivity activity;

  private MainDayNightConsumer(free.xs.hx.ui.activity.MainActivity activity) {
    this.activity = activity;
  }

  public static Consumer create(free.xs.hx.ui.activity.MainActivity activity) {
    return new MainDayNightConsumer(activity);
  }

  @Override
  public void accept(Object bean) throws Exception {
    activity.onDayNightChanged((DayNightBean) bean);
  }
}
