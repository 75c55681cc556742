package free.xs.hx.ui.activity;

final class ReadPositionRunnable implements java.lang.Runnable {
  private final free.xs.hx.ui.activity.ReadActivity activity;

  private final int position;

  private ReadPositionRunnable(ReadActivity activity, int position) {
    this.activity = activity;
    this.position = position;
  }

  public static java.lang.Runnable create(ReadActivity activity, int position) {
    return new ReadPositionRunnable(activity, position);
  }

  @Override
  public void run() {
    activity.scrollCategoryTo(position);
  }
}
