package free.xs.hx.ui.activity;

import io.reactivex.functions.Consumer;

final class MainSingletonConsumer implements Consumer {
  private static final MainSingletonConsumer INSTANCE = new MainSingletonConsumer();

  private MainSingletonConsumer() {
  }

  public static Consumer getInstance() {
    return INSTANCE;
  }

  @Override
  public void accept(Object p0) throws Exception {
    free.xs.hx.ui.activity.MainActivity.showText((free.xs.hx.holder.TextHolder) p0);
  }
}
