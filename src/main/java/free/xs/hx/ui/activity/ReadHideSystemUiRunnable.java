package free.xs.hx.ui.activity;

final class ReadHideSystemUiRunnable implements java.lang.Runnable {
  private final free.xs.hx.ui.activity.ReadActivity activity;

  private ReadHideSystemUiRunnable(free.xs.hx.ui.activity.ReadActivity activity) {
    this.activity = activity;
  }

  public static java.lang.Runnable create(free.xs.hx.ui.activity.ReadActivity activity) {
    return new ReadHideSystemUiRunnable(activity);
  }

  @Override
  public void run() {
    activity.hideSystemUi();
  }
}
