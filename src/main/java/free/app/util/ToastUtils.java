/*
 * Passes each message to ToastUtil.show unchanged.
 */
package free.app.util;

/** The same toast as ToastUtil, under the name MainActivity uses. */
public class ToastUtils {
    public static void show(String msg) {
        ToastUtil.show(msg);
    }
}
