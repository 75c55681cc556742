/*
 * Wraps a call to ReadActivity.hideSystemUi in a Runnable so it can be posted or delayed like any
 * other task.
 */
package free.xs.hx.ui.activity;

final class ReadHideSystemUiRunnable implements Runnable {
  private final ReadActivity activity;

  private ReadHideSystemUiRunnable(ReadActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(ReadActivity activity) {
    return new ReadHideSystemUiRunnable(activity);
  }

  @Override
  public void run() {
    activity.hideSystemUi();
  }
}
