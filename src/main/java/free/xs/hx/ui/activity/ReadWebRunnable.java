package free.xs.hx.ui.activity;

final class ReadWebRunnable implements java.lang.Runnable {
  private final free.xs.hx.ui.activity.ReadActivity activity;

  private ReadWebRunnable(free.xs.hx.ui.activity.ReadActivity activity) {
    this.activity = activity;
  }

  public static java.lang.Runnable create(free.xs.hx.ui.activity.ReadActivity activity) {
    return new ReadWebRunnable(activity);
  }

  @Override
  public void run() {
    activity.hideSystemUi();
  }
}
