package free.xs.hx.ui.activity;

final class ReadAutoPageClickListener implements android.view.View.OnClickListener {
  private final free.xs.hx.ui.activity.ReadActivity activity;

  private ReadAutoPageClickListener(free.xs.hx.ui.activity.ReadActivity activity) {
    this.activity = activity;
  }

  public static android.view.View.OnClickListener create(
      free.xs.hx.ui.activity.ReadActivity activity) {
    return new ReadAutoPageClickListener(activity);
  }

  @Override
  public void onClick(android.view.View view) {
    activity.onAutoPageClick(view);
  }
}
