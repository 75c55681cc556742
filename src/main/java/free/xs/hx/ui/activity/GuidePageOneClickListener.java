package free.xs.hx.ui.activity;

final class GuidePageOneClickListener implements android.view.View.OnClickListener {
  private final free.xs.hx.ui.activity.GuidePageOneActivity activity;

  private GuidePageOneClickListener(free.xs.hx.ui.activity.GuidePageOneActivity activity) {
    this.activity = activity;
  }

  public static android.view.View.OnClickListener create(
      free.xs.hx.ui.activity.GuidePageOneActivity activity) {
    return new GuidePageOneClickListener(activity);
  }

  @Override
  public void onClick(android.view.View view) {
    free.xs.hx.ui.activity.GuidePageOneActivity.onEnterClick(activity, view);
  }
}
