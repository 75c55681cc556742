package free.xs.hx.ui.activity;

final class InvitateWebRefreshClickListener implements android.view.View.OnClickListener {
  private final free.xs.hx.ui.activity.InvitateWebActivity activity;

  private InvitateWebRefreshClickListener(free.xs.hx.ui.activity.InvitateWebActivity activity) {
    this.activity = activity;
  }

  public static android.view.View.OnClickListener create(
      free.xs.hx.ui.activity.InvitateWebActivity activity) {
    return new InvitateWebRefreshClickListener(activity);
  }

  @Override
  public void onClick(android.view.View view) {
    activity.onRefreshClick(view);
  }
}
