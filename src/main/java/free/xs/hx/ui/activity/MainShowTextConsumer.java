package free.xs.hx.ui.activity;

import io.reactivex.functions.Consumer;

final class MainShowTextConsumer implements Consumer {
  private static final MainShowTextConsumer INSTANCE = new MainShowTextConsumer();

  private MainShowTextConsumer() {
  }

  public static Consumer getInstance() {
    return INSTANCE;
  }

  @Override
  public void accept(Object holder) throws Exception {
    free.xs.hx.ui.activity.MainActivity.showText((free.xs.hx.holder.TextHolder) holder);
  }
}
