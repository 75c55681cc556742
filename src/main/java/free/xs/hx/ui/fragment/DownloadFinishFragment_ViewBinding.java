/*
 * Assigns DownloadFinishFragment's RecyclerView from its layout and nulls it on unbind. The lookup
 * throws at bind time if finish_down_list is missing or is not a RecyclerView, and a second unbind
 * throws.
 */
package free.xs.hx.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import free.xs.hx.R;

public class DownloadFinishFragment_ViewBinding implements Unbinder {
  private DownloadFinishFragment target;

  @UiThread
  public DownloadFinishFragment_ViewBinding(DownloadFinishFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.finish_down_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadFinishFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
