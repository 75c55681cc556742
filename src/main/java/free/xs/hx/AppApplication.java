/*
 * Prepares the process: MultiDex is installed as the base context attaches, then onCreate keeps
 * the application context and creates the shared IWXAPI that other classes read statically.
 */
package free.xs.hx;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/** The application: installs MultiDex and keeps the application context for the utilities. */
public class AppApplication extends Application {
    private static Context appContext;
    public static IWXAPI wxApi;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Done here, before onCreate, so classes in secondary dex files can load.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        wxApi = WXAPIFactory.createWXAPI(this, null);
    }

    public static Context getAppContext() {
        // Null until onCreate has run.
        return appContext;
    }
}
