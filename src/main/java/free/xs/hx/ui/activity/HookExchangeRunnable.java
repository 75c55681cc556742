/*
 * Runs the page's hookExchange JavaScript function in the web view of the listener's activity,
 * then closes that activity's dialog.
 */
package free.xs.hx.ui.activity;

class HookExchangeRunnable implements Runnable {
  private final CashChangeWebActivity.ExchangeClickListener listener;

  HookExchangeRunnable(CashChangeWebActivity.ExchangeClickListener listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    listener.activity.mWebView.loadUrl("javascript:hookExchange()");
    listener.activity.dialog.dismiss();
  }
}
