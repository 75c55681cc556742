/*
 * Wires the views of DownloadingFragment's layout into its fields and clears them again. The
 * constructor looks up each id in source and casts it, failing with an exception naming the field
 * if a view is missing or of the wrong type; unbind nulls the same fields.
 */
package free.xs.hx.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import free.xs.hx.R;
import free.xs.hx.widget.RefreshLayout;

public class DownloadingFragment_ViewBinding implements Unbinder {
  private DownloadingFragment target;

  @UiThread
  public DownloadingFragment_ViewBinding(DownloadingFragment target, View source) {
    this.target = target;

    // Fields are assigned directly, so they must not be private in DownloadingFragment.
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.downing_refresh, "field 'mRefresh'", RefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.downloading_list, "field 'recyclerView'", RecyclerView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.downloading_pause_layout, "field 'bottomLayout'", RelativeLayout.class);
    target.delactAll = Utils.findRequiredViewAsType(source, R.id.downing_delect_all, "field 'delactAll'", TextView.class);
    target.pauseAll = Utils.findRequiredViewAsType(source, R.id.downing_pause_all, "field 'pauseAll'", TextView.class);
    target.downloadBg = Utils.findRequiredViewAsType(source, R.id.download_bg, "field 'downloadBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadingFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references means the fragment holds none of these views after unbinding.
    target.mRefresh = null;
    target.recyclerView = null;
    target.bottomLayout = null;
    target.delactAll = null;
    target.pauseAll = null;
    target.downloadBg = null;
  }
}
