/*
 * A single shared, stateless RxJava Consumer that casts each item to TextHolder and hands it to
 * the static MainActivity.showText; any other item type throws ClassCastException.
 */
package free.xs.hx.ui.activity;

import io.reactivex.functions.Consumer;
import free.xs.hx.holder.TextHolder;

final class MainShowTextConsumer implements Consumer {
  private static final MainShowTextConsumer INSTANCE = new MainShowTextConsumer();

  private MainShowTextConsumer() {
  }

  public static Consumer getInstance() {
    return INSTANCE;
  }

  @Override
  public void accept(Object holder) throws Exception {
    MainActivity.showText((TextHolder) holder);
  }
}
