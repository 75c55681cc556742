package free.xs.hx.ui.activity;

final class ReadCategoryClickListener implements android.view.View.OnClickListener {
  private final free.xs.hx.ui.activity.ReadActivity activity;

  private ReadCategoryClickListener(free.xs.hx.ui.activity.ReadActivity activity) {
    this.activity = activity;
  }

  public static android.view.View.OnClickListener create(
      free.xs.hx.ui.activity.ReadActivity activity) {
    return new ReadCategoryClickListener(activity);
  }

  @Override
  public void onClick(android.view.View view) {
    activity.onCategoryClick(view);
  }
}
