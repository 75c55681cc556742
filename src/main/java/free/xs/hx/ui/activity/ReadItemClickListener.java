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
  public void onItemClick(android.widget.AdapterView parent, android.view.View view, int position, long id) {
    activity.onListItemClick(parent, view, position, id);
  }
}
