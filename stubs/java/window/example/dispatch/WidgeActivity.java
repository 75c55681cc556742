// Stand-in for the app-market guide SDK: no guide dialog is shown.
package window.example.dispatch;

import android.content.Context;

public class WidgeActivity {
    private static final WidgeActivity INSTANCE = new WidgeActivity();

    private WidgeActivity() {
    }

    public static WidgeActivity getInstance() {
        return INSTANCE;
    }

    public void setDialog(Context context, String market) {
    }
}
