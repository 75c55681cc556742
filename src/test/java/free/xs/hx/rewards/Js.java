/*
 * Test helpers that drive the app's screens from outside. `call` invokes the JavaScript bridge
 * object that Robolectric's shadow WebView recorded under a name. `backsForOnePress` and `lastUrl`
 * read what the shadow web view was asked to do. `page`, `totalCoin` and `user` talk to the
 * backend over blocking OkHttp calls so a test can compare server state before and after an
 * action. `login` writes the is_login and ID preferences, so tests call it before building an
 * activity that should see a logged-in user.
 */
package free.xs.hx.rewards;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.webkit.WebView;

import java.lang.reflect.Method;

/** Calls a method of the JavaScript bridge an activity registered on its WebView, as the page would. */
final class Js {
    private Js() {
    }

    /**
     * Matches by name and parameter count only, taking the first hit among the public methods;
     * argument types are not compared. If the bridge name was never registered, target is null and
     * the loop fails with a NullPointerException rather than the assertion below.
     */
    static void call(WebView webView, String bridge, String method, Object... args) {
        Object target = shadowOf(webView).getJavascriptInterface(bridge);
        try {
            for (Method m : target.getClass().getMethods()) {
                if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                    // `getMethods` lists public methods, but the bridge's own class may not be
                    // public, and invoking through it would then throw IllegalAccessException.
                    m.setAccessible(true);
                    m.invoke(target, args);
                    return;
                }
            }
        } catch (ReflectiveOperationException e) {
            // Also catches InvocationTargetException, so an exception thrown inside the bridge
            // method fails the test with that cause attached.
            throw new AssertionError(e);
        }
        // Reached only when no method had both the name and the number of arguments given.
        throw new AssertionError("no bridge method " + method);
    }

    /** Gives the web view three pages of history, presses back once (down and up) and says how often it went back. */
    static int backsForOnePress(Activity activity, WebView webView) {
        // Three entries leave room to go back more than once, so a handler that calls goBack on
        // both the down and the up event is counted twice instead of being stopped by the start of
        // history.
        shadowOf(webView).pushEntryToHistory("https://h5.example/1.html");
        shadowOf(webView).pushEntryToHistory("https://h5.example/2.html");
        shadowOf(webView).pushEntryToHistory("https://h5.example/3.html");
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The count covers both key events of the single press; the tests expect exactly 1.
        return shadowOf(webView).getGoBackInvocations();
    }

    /**
     * Looks the web view up by id each time, so it reads whatever URL the shadow last recorded for
     * that view.
     */
    static String lastUrl(Activity activity, int webViewId) {
        return shadowOf((WebView) activity.findViewById(webViewId)).getLastLoadedUrl();
    }

    /** The page at url, as the backend stand-in serves it. */
    static String page(String url) throws Exception {
        // Synchronous call; try-with-resources closes the response once the body has been read
        // into a string.
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute()) {
            return r.body().string();
        }
    }

    static int totalCoin(int id) throws Exception {
        // Throws JSONException if the data object has no TotalCoin field.
        return user(id).getInt("TotalCoin");
    }

    /** The user's info as the backend stand-in has it. */
    static org.json.JSONObject user(int id) throws Exception {
        // Both form fields go through CryptoUtil.encrypt: uid is the id as text, and sign is the
        // current time in whole seconds, so 12345678 ms becomes "12345".
        okhttp3.RequestBody form = new okhttp3.FormBody.Builder()
                .add("uid", free.app.util.CryptoUtil.encrypt("" + id))
                .add("sign", free.app.util.CryptoUtil.encrypt("" + System.currentTimeMillis() / 1000)).build();
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url("http://api.novel.example/Novel/UserInfo").post(form).build()).execute()) {
            // The body is passed through CryptoUtil.decrypt before parsing, and only its data
            // object is returned.
            return new org.json.JSONObject(free.app.util.CryptoUtil.decrypt(r.body().string()))
                    .getJSONObject("data");
        }
    }

    static void login(int id) {
        // Sets only these two keys and leaves any other stored user fields untouched.
        free.app.util.SharedPrefs.getInstance().putBoolean("is_login", true);
        free.app.util.SharedPrefs.getInstance().putInt("ID", id);
    }
}
