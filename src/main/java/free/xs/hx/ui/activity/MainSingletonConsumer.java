package free.xs.hx.ui.activity;

final class MainSingletonConsumer implements b.a.f.g_2 {
  private static final MainSingletonConsumer INSTANCE = new MainSingletonConsumer();

  private MainSingletonConsumer() {
  }

  public static b.a.f.g_2 getInstance() {
    return INSTANCE;
  }

  @Override
  public void a(Object p0) throws Exception {
    free.xs.hx.ui.activity.MainActivity.access$2100((free.xs.hx.holder.TextHolder) p0);
  }
}
