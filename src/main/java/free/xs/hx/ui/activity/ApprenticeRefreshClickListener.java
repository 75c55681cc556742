package free.xs.hx.ui.activity;

final class ApprenticeRefreshClickListener implements android.view.View.OnClickListener {
  private final free.xs.hx.ui.activity.ApprenticeActivity activity;

  private ApprenticeRefreshClickListener(free.xs.hx.ui.activity.ApprenticeActivity activity) {
    this.activity = activity;
  }

  public static android.view.View.OnClickListener create(
      free.xs.hx.ui.activity.ApprenticeActivity activity) {
    return new ApprenticeRefreshClickListener(activity);
  }

  @Override
  public void onClick(android.view.View view) {
    activity.onRefreshClick(view);
  }
}
