/*
 * Item click listener that hands the adapter view, clicked view, position and row id unchanged to
 * onListItemClick of the ReadActivity given to create, adding no logic of its own.
 */
package free.xs.hx.ui.activity;

import android.view.View;
import android.widget.AdapterView;

final class ReadItemClickListener implements AdapterView.OnItemClickListener {
  private final ReadActivity activity;

  private ReadItemClickListener(ReadActivity activity) {
    this.activity = activity;
  }

  public static AdapterView.OnItemClickListener create(
      ReadActivity activity) {
    return new ReadItemClickListener(activity);
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    activity.onListItemClick(parent, view, position, id);
  }
}
