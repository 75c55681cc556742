package free.xs.hx.ui.activity;

final class ReadPositionRunnable implements java.lang.Runnable {
  private final free.xs.hx.ui.activity.ReadActivity$25 activity;

  private final int position;

  private ReadPositionRunnable(ReadActivity$25 activity, int position) {
    this.activity = activity;
    this.position = position;
  }

  public static java.lang.Runnable create(ReadActivity$25 activity, int position) {
    return new ReadPositionRunnable(activity, position);
  }

  @Override
  public void run() {
    ReadActivity$25.access$2000(activity, position);
  }
}
