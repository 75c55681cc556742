/*
 * Wraps a call to ReadActivity.stopGoldRain in a Runnable so the call can be scheduled or posted
 * later.
 */
package free.xs.hx.ui.activity;

final class ReadStopGoldRainRunnable implements Runnable {
  private final ReadActivity activity;

  private ReadStopGoldRainRunnable(ReadActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(ReadActivity activity) {
    return new ReadStopGoldRainRunnable(activity);
  }

  @Override
  public void run() {
    activity.stopGoldRain();
  }
}
