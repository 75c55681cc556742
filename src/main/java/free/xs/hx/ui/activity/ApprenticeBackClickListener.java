package free.xs.hx.ui.activity;

final class ApprenticeBackClickListener implements android.view.View.OnClickListener {
  private final free.xs.hx.ui.activity.ApprenticeActivity activity;

  private ApprenticeBackClickListener(free.xs.hx.ui.activity.ApprenticeActivity activity) {
    this.activity = activity;
  }

  public static android.view.View.OnClickListener create(free.xs.hx.ui.activity.ApprenticeActivity activity) {
    return new ApprenticeBackClickListener(activity);
  }

  @Override
  public void onClick(android.view.View view) {
    activity.onBackClick(view);
  }
}
