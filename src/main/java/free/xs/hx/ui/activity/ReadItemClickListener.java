package free.xs.hx.ui.activity;

final class ReadItemClickListener implements android.widget.AdapterView.OnItemClickListener {
  private final free.xs.hx.ui.activity.ReadActivity activity;

  private ReadItemClickListener(free.xs.hx.ui.activity.ReadActivity activity) {
    this.activity = activity;
  }

  public static android.widget.AdapterView.OnItemClickListener create(
      free.xs.hx.ui.activity.ReadActivity activity) {
    return new ReadItemClickListener(activity);
  }

  @Override
  public void onItemClick(android.widget.AdapterView p0, android.view.View p1, int p2, long p3) {
    activity.onListItemClick(p0, p1, p2, p3);
  }
}
