/*
 * Tells whether the app may post notifications by asking AppOpsManager through reflection. The
 * checkOpNoThrow method and the OP_POST_NOTIFICATION constant are looked up by name.
 */
package free.app.util;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NotificationUtils {

	private static final String OP_POST_NOTIFICATION_NAME = "OP_POST_NOTIFICATION";
	private static final String METHOD_CHECK_OP_NO_THROW = "checkOpNoThrow";
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@SuppressLint("NewApi")
	public static boolean isNotificationEnabled(Context context) {
		AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
		ApplicationInfo appInfo = context.getApplicationInfo();
		String pkg = context.getApplicationContext().getPackageName();
		int uid = appInfo.uid;
		Class appOpsClass = null;
		try {
			appOpsClass = Class.forName(AppOpsManager.class.getName());
			Method checkOpNoThrowMethod = appOpsClass.getMethod(METHOD_CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String.class);
			// The op constant is a static field, so the argument passed to get is ignored and the
			// field's int value is read.
			Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION_NAME);
			int value = (int) opPostNotificationValue.get(Integer.class);
			// Only MODE_ALLOWED counts as enabled; any other mode returns false.
			return ((int) checkOpNoThrowMethod.invoke(mAppOps,value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
		} catch (Exception e) {
			// Any reflection failure, such as a method or field missing on a platform version, is
			// logged and reported as false, just like notifications being off.
			e.printStackTrace();
		}
		return false;
	}

	public void noop() {
	}
	
}
