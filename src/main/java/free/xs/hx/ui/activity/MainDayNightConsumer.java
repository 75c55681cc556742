/*
 * RxJava Consumer that passes each item to MainActivity.onDayNightChanged after casting it to
 * DayNightBean; being a raw type, an item of any other type fails with ClassCastException.
 */
package free.xs.hx.ui.activity;

import io.reactivex.functions.Consumer;

import free.xs.hx.model.bean.DayNightBean;

final class MainDayNightConsumer implements Consumer {
  private final MainActivity activity;

  private MainDayNightConsumer(MainActivity activity) {
    this.activity = activity;
  }

  public static Consumer create(MainActivity activity) {
    return new MainDayNightConsumer(activity);
  }

  @Override
  public void accept(Object bean) throws Exception {
    activity.onDayNightChanged((DayNightBean) bean);
  }
}
