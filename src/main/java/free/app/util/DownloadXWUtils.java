/*
 * A caller creates it with a context and a package name, then calls download with a display name
 * and an APK URL. The request is saved in the app's external Downloads folder. A receiver
 * registered for that call waits for the completion broadcast that carries this download's id, and
 * then starts the package installer on the file.
 */
package free.app.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

/**
 * Downloads an APK that a web page offers through the system DownloadManager and opens the
 * installer when it is done.
 */
public class DownloadXWUtils {
    private final Context context;
    private final String packageName;
    private final DownloadManager manager;
    /**
     * Id of the most recent enqueue, or -1 before any. The receivers compare each completion
     * broadcast against this field.
     */
    private long downloadId = -1;

    public DownloadXWUtils(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
        manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    public void download(String name, String url) {
        Uri uri = Uri.parse(url);
        // A URL with no path segment, such as one that ends at the host, gets the file name
        // app.apk.
        String fileName = uri.getLastPathSegment() == null ? "app.apk" : uri.getLastPathSegment();
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // A null or empty name falls back to the file name as the notification title.
        request.setTitle(TextUtils.isEmpty(name) ? fileName : name);
        // The package name is shown as the notification's description.
        request.setDescription(packageName);
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file is saved as Downloads/<fileName> inside the app's external files dir.
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, fileName);
        downloadId = manager.enqueue(request);
        ToastUtil.show("开始下载" + (TextUtils.isEmpty(name) ? "" : name));
        // A receiver is registered on each call and stays registered until the broadcast for its
        // own id arrives.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                // Completion broadcasts for other downloads are ignored, and the receiver stays
                // registered.
                if (id != downloadId) {
                    return;
                }
                // The receiver is unregistered before installing, so it handles only one
                // completion.
                context.unregisterReceiver(this);
                // DownloadManager returns null here when the download did not succeed, and install
                // reports that as a failure.
                install(manager.getUriForDownloadedFile(id));
            }
        }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    private void install(Uri apk) {
        if (apk == null) {
            ToastUtil.show("下载失败");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(apk, "application/vnd.android.package-archive");
        // NEW_TASK is needed because the context need not be an activity. The read grant lets the
        // installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
