// Stand-in for the offer-wall SDK (its obfuscated entry, as the caller names it): no offer wall is shown.
package fsa.wes.ddt.c;

import android.content.Context;

public class d_2 {
    private static final d_2 INSTANCE = new d_2();

    private d_2() {
    }

    public static d_2 a(Context context) {
        return INSTANCE;
    }

    public void f() {
    }
}
