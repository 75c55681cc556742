/*
 * Runnable holding a ReadActivity and a position fixed when create is called; run passes that
 * stored position to scrollCategoryTo, whenever it eventually runs.
 */
package free.xs.hx.ui.activity;

final class ReadPositionRunnable implements Runnable {
  private final ReadActivity activity;

  private final int position;

  private ReadPositionRunnable(ReadActivity activity, int position) {
    this.activity = activity;
    this.position = position;
  }

  public static Runnable create(ReadActivity activity, int position) {
    return new ReadPositionRunnable(activity, position);
  }

  @Override
  public void run() {
    activity.scrollCategoryTo(position);
  }
}
