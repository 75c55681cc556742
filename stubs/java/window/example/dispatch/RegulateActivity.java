// Stand-in for the app-market guide SDK: keeps the listener; no guide ever calls it.
package window.example.dispatch;

import window.example.dispatch.util.UmUtils;

public class RegulateActivity {
    private static UmUtils listener;

    public static void setListener(UmUtils umUtils) {
        listener = umUtils;
    }
}
