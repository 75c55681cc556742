/*
 * Checks the app's cash and reward web pages. Each activity loads its page into a WebView and
 * answers calls the page makes to the AndroidWebView bridge with toasts, dialogs, or scripts
 * loaded back into the page. The page tests idle the main looper after a bridge call because the
 * effects land there. A last test lays out the coin-rain view on an 800 dp wide screen to check
 * where its coins are placed.
 */
package free.xs.hx.rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import free.xs.hx.R;
import free.xs.hx.support.Backend;
import free.xs.hx.ui.activity.CashChangeWebActivity;
import free.xs.hx.ui.activity.RewardReadWebActivity;
import free.xs.hx.widget.RPEarnCashEntranceView;

@RunWith(RobolectricTestRunner.class)
public class CashPagesTest {

    @Before
    public void setUp() {
        Backend.start();
        Js.login(1);
    }

    /**
     * Goes through CashChangeWebActivity.start from a plain activity and builds the screen from
     * the intent it fired. That way the extras start writes for the page number are exactly the
     * ones under test.
     */
    private static CashChangeWebActivity open(int page) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CashChangeWebActivity.start(from, page);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(CashChangeWebActivity.class, intent).setup().get();
    }

    @Test
    public void cashPagesOpenByNumberAndTheExchangeDialogCallsThePageBack() throws Exception {
        // Page 2 is the withdrawal record: it gets its own title and a record page URL that
        // carries the user id.
        CashChangeWebActivity record = open(2);
        assertEquals("提现记录", ((TextView) record.findViewById(R.id.cash_title)).getText().toString());
        assertTrue(Js.lastUrl(record, R.id.cash_web).startsWith("https://h5.novel.example/activity/cash/record.html?userid="));
        assertTrue(Js.page(Js.lastUrl(record, R.id.cash_web)).contains("暂无提现记录"));

        CashChangeWebActivity withdraw = open(1);
        WebView web = withdraw.findViewById(R.id.cash_web);
        // A warning modal is only a toast. An exchange modal opens a dialog whose confirm button
        // loads javascript:hookExchange() into the page and then closes the dialog.
        Js.call(web, "AndroidWebView", "hookModal", "warning", "提现", "余额不足");
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        Js.call(web, "AndroidWebView", "hookModal", "exchange", "提现", "确认提现1元？");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确认提现1元？", ((TextView) dialog.findViewById(R.id.dialog_h5_message)).getText().toString());
        dialog.findViewById(R.id.dialog_h5_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:hookExchange()", shadowOf(web).getLastLoadedUrl());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rewardReadingPageShowsTheRewardItReports() {
        // Built with no intent extras, yet the page it loads still carries a userid parameter.
        RewardReadWebActivity activity = Robolectric.buildActivity(RewardReadWebActivity.class).setup().get();
        WebView web = activity.findViewById(R.id.reward_web);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://h5.novel.example/activity/rewardread.html?userid="));

        // hookReward shows the reported reward text in a dialog, and its confirm button dismisses
        // that dialog.
        Js.call(web, "AndroidWebView", "hookReward", "阅读奖励", "+30金币");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("+30金币", ((TextView) dialog.findViewById(R.id.dialog_h5_message)).getText().toString());
        dialog.findViewById(R.id.dialog_h5_sure).performClick();
        assertFalse(dialog.isShowing());
    }

    /**
     * The screen is 800 dp wide, with the view's height fixed at 1280 px for layout.
     */
    @Test
    @Config(qualifiers = "w800dp-h1280dp")
    public void theCoinRainLaysItsCoinsOutWithinTheScreen() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        RPEarnCashEntranceView rain = new RPEarnCashEntranceView(screen);
        int width = screen.getResources().getDisplayMetrics().widthPixels;
        rain.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rain.layout(0, 0, width, 1280);
        ViewGroup coins = rain.findViewById(R.id.earn_cash_coins_rain);
        // The first coin must not start left of the screen, and coin 8 must not end past its right
        // edge.
        assertTrue(coins.getChildAt(0).getLeft() >= 0);
        assertTrue(coins.getChildAt(8).getRight() <= width);
    }
}
