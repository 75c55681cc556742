package free.xs.hx.ui.activity;

final class ReadStopGoldRainRunnable implements java.lang.Runnable {
  private final free.xs.hx.ui.activity.ReadActivity activity;

  private ReadStopGoldRainRunnable(free.xs.hx.ui.activity.ReadActivity activity) {
    this.activity = activity;
  }

  public static java.lang.Runnable create(free.xs.hx.ui.activity.ReadActivity activity) {
    return new ReadStopGoldRainRunnable(activity);
  }

  @Override
  public void run() {
    activity.stopGoldRain();
  }
}
