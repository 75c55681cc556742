// Stand-in for the app-market guide SDK: what the guide reports.
package window.example.dispatch.util;

public interface UmUtils {
    void umPause();

    void umResume();

    void sureGoToMarket();

    void unGoToMarket();
}
