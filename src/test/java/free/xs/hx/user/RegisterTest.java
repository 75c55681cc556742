/*
 * Robolectric tests that drive RegisterActivity through its bind-phone and register branches
 * against the Backend fake, which is started before each test. Each test seeds SharedPrefs and
 * opens the screen from TaskCenterActivity. It then builds RegisterActivity from the intent that
 * screen started, so the mode chosen there carries over. The steps always run in this order: type
 * the phone, tap get-code, type the code BackendServer recorded for that phone, tap next.
 * Backend.waitFor sits between steps because the replies only show up after waiting. The last two
 * tests use Backend.edit to swap one backend route for a throwing handler and check how the
 * failure is reported.
 */
package free.xs.hx.user;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import free.app.util.SharedPrefs;
import free.xs.hx.R;
import free.xs.hx.RxBus;
import free.xs.hx.model.bean.TaskJumpBean;
import free.xs.hx.support.Backend;
import free.xs.hx.ui.activity.CompleteRegisterActivity;
import free.xs.hx.ui.activity.RegisterActivity;
import free.xs.hx.ui.activity.TaskCenterActivity;
import stub.backend.BackendServer;

/** Issue 11 job 6: binding a phone from the task center's "完善资料", and the register branch. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private static final String PHONE = "13911112222";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same SharedPrefs instance the app code reads, so login state written here before an
     * activity is built is what that activity sees.
     */
    private final SharedPrefs prefs = SharedPrefs.getInstance();

    @Before
    public void setUp() {
        // Runs before every test because every request the screens make in these tests goes to
        // this backend.
        Backend.start();
    }

    /**
     * Casts the found view to EditText, so an id that names another kind of view throws
     * ClassCastException rather than failing an assertion.
     */
    private static void fill(RegisterActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String getCodeText(RegisterActivity a) {
        return ((TextView) a.findViewById(R.id.register_getcode_btn_text)).getText().toString();
    }

    @Test
    public void bindsAPhoneToTheLoggedInUser() {
        // Login state must be written before TaskCenterActivity is built so that the bind branch
        // works on behalf of user 1.
        prefs.putBoolean("is_login", true);
        prefs.putInt("ID", 1);
        Robolectric.buildActivity(TaskCenterActivity.class).setup();
        TaskJumpBean bind = new TaskJumpBean();
        bind.setId(7);
        // A TaskJumpBean with id 7 on the bus is the task center's route to the bind screen; the
        // main looper is idled next so the queued work runs before the started intent is read.
        RxBus.getInstance().post(bind);
        shadowOf(getMainLooper()).idle();
        Intent toRegister = shadowOf(app).getNextStartedActivity();
        // Building from the captured intent, not a bare one, is what puts the screen in bind mode,
        // as the title check below shows.
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();
        assertEquals("绑定手机", ((TextView) a.findViewById(R.id.register_title_tv)).getText().toString());

        fill(a, R.id.register_phone_number, PHONE);
        a.findViewById(R.id.register_get_code).performClick();
        // The get-code button shows a 180-second countdown once the request succeeds, and stays
        // disabled while it runs.
        Backend.waitFor(() -> getCodeText(a).equals("180秒后重新获取"));
        assertFalse(a.findViewById(R.id.register_get_code).isEnabled());
        String code = BackendServer.smsCode(PHONE);

        // Picks a code guaranteed to differ from the real one: if the server sent "1111" the test
        // types "2222", otherwise "1111".
        fill(a, R.id.register_et_code, code.equals("1111") ? "2222" : "1111");
        a.findViewById(R.id.register_ll_next).performClick();
        // A wrong code is reported by this toast and leaves the screen open, so the same activity
        // is reused for the correct code.
        Backend.waitFor(() -> "435:验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        fill(a, R.id.register_et_code, code);
        a.findViewById(R.id.register_ll_next).performClick();
        // Finishing the activity is the sign that binding succeeded. Afterwards the phone is
        // stored under UserTel while ID stays 1, so binding keeps the existing user rather than
        // switching to a new one.
        Backend.waitFor(a::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(PHONE, prefs.getString("UserTel"));
        assertEquals(1, prefs.getInt("ID", 0));
    }

    @Test
    public void registerFlowCompletesIntoALogin() {
        // Mode "1" opens the register branch, as the title check shows; mode "2" in
        // bindScreenWithTheCode opens the bind branch.
        RegisterActivity.start(Robolectric.buildActivity(TaskCenterActivity.class).setup().get(), "1");
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
        assertEquals("注册", ((TextView) a.findViewById(R.id.register_title_tv)).getText().toString());
        fill(a, R.id.register_phone_number, PHONE);
        a.findViewById(R.id.register_get_code).performClick();
        // Waits for the server to have a code for PHONE rather than for the countdown text, since
        // only the code is needed here.
        Backend.waitFor(() -> BackendServer.smsCode(PHONE) != null);
        fill(a, R.id.register_et_code, BackendServer.smsCode(PHONE));
        a.findViewById(R.id.register_ll_next).performClick();
        Backend.waitFor(a::isFinishing);
        Intent next = shadowOf(app).getNextStartedActivity();
        // The register branch ends by starting CompleteRegisterActivity instead of logging in on
        // the spot.
        assertEquals(CompleteRegisterActivity.class.getName(), next.getComponent().getClassName());

        CompleteRegisterActivity done = Robolectric.buildActivity(CompleteRegisterActivity.class, next).setup().get();
        assertEquals(PHONE, ((TextView) done.findViewById(R.id.complete_register_phone)).getText().toString());
        done.findViewById(R.id.complete_register_done).performClick();
        // Only the done tap on the complete-register screen sets is_login, which is why both prefs
        // are checked after this screen finishes.
        Backend.waitFor(done::isFinishing);
        assertTrue(prefs.getBoolean("is_login", false));
        assertEquals(PHONE, prefs.getString("UserTel"));
    }

    /** The bind screen of the logged-in user 1, with the code sent to PHONE typed in. */
    private RegisterActivity bindScreenWithTheCode() {
        prefs.putBoolean("is_login", true);
        prefs.putInt("ID", 1);
        // Starts in bind mode for user 1 without going through the bus event of the first test.
        RegisterActivity.start(Robolectric.buildActivity(TaskCenterActivity.class).setup().get(), "2");
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
        fill(a, R.id.register_phone_number, PHONE);
        a.findViewById(R.id.register_get_code).performClick();
        Backend.waitFor(() -> BackendServer.smsCode(PHONE) != null);
        fill(a, R.id.register_et_code, BackendServer.smsCode(PHONE));
        return a;
    }

    @Test
    public void aNetworkErrorWhileCheckingTheCodeIsShown() {
        RegisterActivity a = bindScreenWithTheCode();
        // Installed after the code was fetched, so only later checksms calls throw; the code
        // request itself already succeeded.
        Backend.edit("/novel/checksms", o -> {
            throw new IOException("connection reset");
        });
        a.findViewById(R.id.register_ll_next).performClick();
        Backend.waitFor(() -> "678:获取失败，请检查网络是否畅通".equals(ShadowToast.getTextOfLatestToast()));
        // The failure is shown as a toast and the screen stays open rather than finishing.
        assertFalse(a.isFinishing());
    }

    @Test
    public void aNetworkErrorWhileBindingIsShown() {
        RegisterActivity a = bindScreenWithTheCode();
        // Here checksms still answers normally and only the later bindphone call throws, so this
        // covers a failure after the code was accepted.
        Backend.edit("/novel/bindphone", o -> {
            throw new IOException("connection reset");
        });
        a.findViewById(R.id.register_ll_next).performClick();
        Backend.waitFor(() -> "678:获取失败，请检查网络是否畅通".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        // A failed bind leaves the stored user ID at 1.
        assertEquals(1, prefs.getInt("ID", 0));
    }
}
