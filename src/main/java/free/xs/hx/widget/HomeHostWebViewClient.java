/*
 * Subclasses supply the page URL, and every link the page opens is checked against that page's
 * host.
 */
package free.xs.hx.widget;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Follows a link on the host of its page in the WebView and opens a link to any other host in the
 * browser, so a page's script bridge is never handed to another site.
 */
public abstract class HomeHostWebViewClient extends WebViewClient {

    /** The URL of the page this client serves. */
    protected abstract String homeUrl();

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri target = Uri.parse(url);
        String homeHost = Uri.parse(homeUrl()).getHost();
        // Hosts are compared ignoring case. A link with no host, or a homeUrl with none, never
        // matches and is sent out of the app.
        if (homeHost != null && homeHost.equalsIgnoreCase(target.getHost())) {
            view.loadUrl(url);
        } else {
            try {
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, target));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Returning true stops the WebView's own loading; same-host links were loaded through
        // loadUrl above. An outside link that no app can open is only logged.
        return true;
    }
}
