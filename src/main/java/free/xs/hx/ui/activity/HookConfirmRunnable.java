/*
 * Runs the page's hookConfirm JavaScript function in the web view of the activity reached through
 * the listener, then dismisses that activity's dialog.
 */
package free.xs.hx.ui.activity;

class HookConfirmRunnable implements Runnable {
  private final CashChangeWebActivity.ExchangeClickListener listener;

  HookConfirmRunnable(CashChangeWebActivity.ExchangeClickListener listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    listener.activity.mWebView.loadUrl("javascript:hookConfirm()");
    listener.activity.dialog.dismiss();
  }
}
