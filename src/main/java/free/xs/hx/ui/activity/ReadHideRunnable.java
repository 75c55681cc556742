package free.xs.hx.ui.activity;

final class ReadHideRunnable implements java.lang.Runnable {
  private final free.xs.hx.ui.activity.ReadActivity activity;

  private ReadHideRunnable(free.xs.hx.ui.activity.ReadActivity activity) {
    this.activity = activity;
  }

  public static java.lang.Runnable create(free.xs.hx.ui.activity.ReadActivity activity) {
    return new ReadHideRunnable(activity);
  }

  @Override
  public void run() {
    activity.stopGoldRain();
  }
}
