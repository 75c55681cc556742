package free.xs.hx.ui.activity;

final class ReadFourthClickListener implements android.view.View.OnClickListener {
  private final free.xs.hx.ui.activity.ReadActivity activity;

  private ReadFourthClickListener(free.xs.hx.ui.activity.ReadActivity activity) {
    this.activity = activity;
  }

  public static android.view.View.OnClickListener create(
      free.xs.hx.ui.activity.ReadActivity activity) {
    return new ReadFourthClickListener(activity);
  }

  @Override
  public void onClick(android.view.View p0) {
    activity.onAutoPageClick(p0);
  }
}
