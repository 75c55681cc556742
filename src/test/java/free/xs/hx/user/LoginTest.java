/*
 * Robolectric tests of phone login against the BackendServer stub: the full path from
 * MainActivity's user tab through LoginActivity and LoginCodeActivity to a logged-in user tab,
 * plus the phone field's formatting and the code boxes' key handling. Robolectric does not launch
 * the next screen, so each screen is built from the intent the previous one started. Network
 * answers arrive on OkHttp's threads, so every check that depends on one waits through
 * Backend.waitFor.
 */
package free.xs.hx.user;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.Editable;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import free.app.util.SharedPrefs;
import free.xs.hx.R;
import free.xs.hx.support.Backend;
import free.xs.hx.ui.activity.LoginActivity;
import free.xs.hx.ui.activity.LoginCodeActivity;
import free.xs.hx.ui.activity.MainActivity;
import free.xs.hx.ui.activity.UserProtocolActivity;
import free.xs.hx.widget.PhoneEditText;
import stub.backend.BackendServer;

/** Issue 11 jobs 4 and 5: from the user tab, a new phone gets a code, a wrong code is refused, the right one logs in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * The login field shows this as 139 0000 1234, but BackendServer.smsCode looks the sent code
     * up by the plain digits.
     */
    private static final String PHONE = "13900001234";
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPrefs prefs = SharedPrefs.getInstance();

    @Before
    public void setUp() {
        // Resetting the server makes smsCode return null until this test asks for a code.
        Backend.start();
        prefs.putBoolean("isFirstEnterHome", true);
    }

    /** Types the code into the code screen's four boxes, as the keyboard does. */
    static void typeCode(LoginCodeActivity a, String code) {
        // The code needs at least four characters, or substring throws. One character goes into
        // each box in order, as typing would fill them.
        int[] boxes = {R.id.login_code_et_num1, R.id.login_code_et_num2, R.id.login_code_et_num3, R.id.login_code_et_num4};
        for (int i = 0; i < 4; i++) {
            ((EditText) a.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        }
    }

    @Test
    public void newPhoneLogsInBySmsCodeAndLandsOnTheUserTab() {
        ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = host.get();
        main.findViewById(R.id.rb_user).performClick();
        // Clicking the user tab while logged out starts LoginActivity. The host is paused and
        // stopped as it would be behind that screen, and it is restarted once login ends.
        host.pause().stop();
        Intent toLogin = shadowOf(app).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();

        ((EditText) login.findViewById(R.id.et_login_username)).setText(PHONE);
        assertEquals("139 0000 1234", ((EditText) login.findViewById(R.id.et_login_username)).getText().toString());
        // Without the agreement ticked, the login click only shows a toast and sends no request,
        // so no code exists yet.
        login.findViewById(R.id.ll_login_common).performClick();
        assertEquals("请同意用户协议", ShadowToast.getTextOfLatestToast());
        assertNull(BackendServer.smsCode(PHONE));

        login.findViewById(R.id.login_agreement_tv).performClick();
        // Reading this intent also takes it off the started list, so the next read returns the
        // code screen.
        assertEquals(UserProtocolActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        login.findViewById(R.id.login_agree_ll).performClick();
        login.findViewById(R.id.ll_login_common).performClick();
        // The code request runs on OkHttp's thread, and LoginActivity finishes only once its
        // answer is handled.
        Backend.waitFor(login::isFinishing);
        Intent toCode = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginCodeActivity.class.getName(), toCode.getComponent().getClassName());
        String code = BackendServer.smsCode(PHONE);

        LoginCodeActivity codeScreen = Robolectric.buildActivity(LoginCodeActivity.class, toCode).setup().get();
        assertEquals(PHONE, ((TextView) codeScreen.findViewById(R.id.login_code_phone)).getText().toString());
        assertEquals("180s", ((TextView) codeScreen.findViewById(R.id.login_code_wait_second)).getText().toString());
        // Picks a four-digit code that surely differs from the real one: if the server sent 1111,
        // then 2222 is typed.
        String wrong = code.equals("1111") ? "2222" : "1111";
        typeCode(codeScreen, wrong);
        // The refusal toast puts the server's error number before the message. The screen stays
        // open and no login is stored.
        Backend.waitFor(() -> "435:验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(prefs.getBoolean("is_login", false));
        assertFalse(codeScreen.isFinishing());

        typeCode(codeScreen, code);
        Backend.waitFor(codeScreen::isFinishing);
        assertTrue(prefs.getBoolean("is_login", false));
        assertTrue(prefs.getInt("ID", 0) > 0);
        assertEquals(PHONE, prefs.getString("UserTel"));
        // Restarting the host lets MainActivity read the new login state, and idling runs the
        // posted UI updates before the checks.
        host.restart().resume();
        shadowOf(getMainLooper()).idle();
        assertTrue(((RadioButton) main.findViewById(R.id.rb_user)).isChecked());
        TextView name = main.findViewById(R.id.user_name);
        assertEquals(prefs.getString("NickName"), name.getText().toString());
        TextView reading = main.findViewById(R.id.user_reading_btn);
        // This value comes from a later request, so it is polled rather than asserted at once.
        Backend.waitFor(() -> "+0.3元".equals(reading.getText().toString()));
        host.pause().stop().destroy();
    }

    @Test
    public void aSpaceTypedAfterTheFirstDigitIsDropped() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = login.findViewById(R.id.et_login_username);
        phone.setText("1");
        phone.append(" ");
        assertEquals("1", phone.getText().toString());
        phone.append("3");
        assertEquals("13", phone.getText().toString());
    }

    @Test
    public void oneBackspaceInAnEmptyBoxClearsOnlyTheBoxBefore() {
        LoginCodeActivity codeScreen = Robolectric.buildActivity(LoginCodeActivity.class,
                new Intent(app, LoginCodeActivity.class).putExtra("CODE_PHONE_NM", PHONE)).setup().get();
        EditText first = codeScreen.findViewById(R.id.login_code_et_num1);
        EditText second = codeScreen.findViewById(R.id.login_code_et_num2);
        first.setText("1");
        second.setText("2");
        // Filling a box moves focus to the next one, so after two digits the empty third box has
        // focus.
        assertTrue(codeScreen.findViewById(R.id.login_code_et_num3).isFocused());
        // A down and up pair counts as one press. It clears only the previous box and moves focus
        // there, and the first box keeps its digit.
        codeScreen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        codeScreen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        assertEquals("", second.getText().toString());
        assertTrue(second.isFocused());
        assertEquals("1", first.getText().toString());
    }

    @Test
    public void resendAfterTheCountdownAsksTheServerAgain() {
        LoginCodeActivity codeScreen = Robolectric.buildActivity(LoginCodeActivity.class,
                new Intent(app, LoginCodeActivity.class).putExtra("CODE_PHONE_NM", PHONE)).setup().get();
        // Running the looper past the 180-second countdown shown on opening makes the resend link
        // visible.
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(181));
        assertEquals(android.view.View.VISIBLE, codeScreen.findViewById(R.id.login_code_resend).getVisibility());
        codeScreen.findViewById(R.id.login_code_resend).performClick();
        // Because start reset the server, a non-null code proves this click sent a request, and
        // the countdown row showing again proves the timer restarted.
        Backend.waitFor(() -> BackendServer.smsCode(PHONE) != null
                && codeScreen.findViewById(R.id.login_code_wait_ll).getVisibility() == android.view.View.VISIBLE);
    }

    /** A phone field grouped 4, 3, 4, as the keyboard edits it. */
    private static PhoneEditText phoneField(String text) {
        PhoneEditText field = new PhoneEditText(RuntimeEnvironment.getApplication());
        field.setText(text);
        return field;
    }

    @Test
    public void aPhoneFieldTellsItsListenerBeforeAndAfterEachChange() {
        PhoneEditText field = phoneField("");
        final StringBuilder heard = new StringBuilder();
        field.setOnTextChangedListener(new PhoneEditText.PhoneTextListener() {
            @Override
            public void onBeforeTextChanged(CharSequence s, int start, int count, int after) {
                heard.append("before;");
            }

            @Override
            public void onTextChange(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onAfterTextChanged(Editable s) {
                heard.append("after ").append(s).append(';');
            }
        });
        field.getText().append("1");
        // One edit yields exactly one before call and one after call, in that order, with the
        // finished text.
        assertEquals("before;after 1;", heard.toString());
    }

    @Test
    public void aPhoneFieldRegroupsTheNumberWhenTheFourthDigitIsDeleted() {
        PhoneEditText field = phoneField("13800001234");
        assertEquals("1380 000 1234", field.getText().toString());
        // Deleting the 0 at index 3 of 1380 000 1234 leaves the ten digits 1380001234, which
        // regroup four, three, rest as 1380 001 234.
        field.getText().delete(3, 4);
        assertEquals("1380 001 234", field.getText().toString());
    }

    @Test
    public void aPhoneFieldIsErasedDigitByDigit() {
        PhoneEditText field = phoneField("1234");
        field.getText().delete(3, 4);
        // After the fourth digit of 1234 is deleted, a separator stays behind 123. Deleting the 3
        // then takes that trailing space along and leaves 12.
        assertEquals("123 ", field.getText().toString());
        field.getText().delete(2, 3);
        assertEquals("12", field.getText().toString());
    }
}
