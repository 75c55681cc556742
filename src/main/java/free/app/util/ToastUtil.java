/*
 * Shows short toasts through the application context, so callers need no activity. showToast is
 * the same call under another name.
 */
package free.app.util;

import android.widget.Toast;

import free.xs.hx.AppApplication;

public class ToastUtil {
    public static void show(String msg) {
        Toast.makeText(AppApplication.getAppContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String msg) {
        show(msg);
    }
}
