package free.xs.hx.ui.activity;

final class InvitateWebBackClickListener implements android.view.View.OnClickListener {
  private final free.xs.hx.ui.activity.InvitateWebActivity activity;

  private InvitateWebBackClickListener(free.xs.hx.ui.activity.InvitateWebActivity activity) {
    this.activity = activity;
  }

  public static android.view.View.OnClickListener create(
      free.xs.hx.ui.activity.InvitateWebActivity activity) {
    return new InvitateWebBackClickListener(activity);
  }

  @Override
  public void onClick(android.view.View view) {
    activity.onBackClick(view);
  }
}
