/*
 * Reports connectivity from the system ConnectivityManager. The first two checks go through the
 * application context and return false when no network is active. The Wi-Fi check uses the
 * caller's context.
 */
package free.app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import free.xs.hx.AppApplication;

public class NetworkUtils {

    
    public static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager connectivity = (ConnectivityManager) AppApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivity.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = getActiveNetworkInfo();
        // isAvailable only says a network could be used, while isNetworkConnected also requires an
        // established connection.
        return (info != null && info.isAvailable());
    }

    public static boolean isNetworkConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        return (info != null && info.isConnected());
    }

    //wifi网络状体判断
    public static boolean isWifiConnected(Context context) {
        // Queries the active network twice. A null manager or no active network gives false, and
        // only the Wi-Fi type counts.
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // 获取WiFi网络连接状态
        return connectivityManager != null
                && connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI;
    }


}
