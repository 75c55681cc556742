/*
 * Robolectric tests of PersonalCenterActivity against the BackendServer stub. The screen shows the
 * stored user, starts a picker for a new avatar, uploads the chosen file once the result comes
 * back, and logs out after confirmation. setUp writes a logged-in user to SharedPrefs before each
 * activity is built, because the screen reads those values on creation. Upload success shows only
 * as a toast raised after an OkHttp answer, so the tests await it with Backend.waitFor.
 */
package free.xs.hx.user;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import free.app.util.SharedPrefs;
import free.xs.hx.R;
import free.xs.hx.support.Backend;
import free.xs.hx.ui.activity.PersonalCenterActivity;

/** Issue 11 job 7: the personal center shows the user, uploads a picked avatar and logs out. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest {
    private final SharedPrefs prefs = SharedPrefs.getInstance();

    @Before
    public void setUp() {
        // Resets the server and drops any answer edits, so each test starts from the data file.
        Backend.start();
        prefs.putBoolean("is_login", true);
        prefs.putInt("ID", 2);
        prefs.putString("NickName", "晚风");
        prefs.putString("UserTel", "13800000002");
    }

    @Test
    public void uploadsThePickedAvatarAndLogsOut() throws Exception {
        // The nickname and phone shown come straight from the prefs written in setUp.
        PersonalCenterActivity a = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        assertEquals("晚风", ((TextView) a.findViewById(R.id.personal_nickname)).getText().toString());
        assertEquals("13800000002", ((TextView) a.findViewById(R.id.personal_phone)).getText().toString());

        a.findViewById(R.id.personal_avatar_layout).performClick();
        // Robolectric only records the picker intent, so the result is delivered by hand below
        // with the file's URI.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A small file in the app's cache is enough for the upload, and the test asserts nothing
        // about its contents.
        File image = new File(a.getCacheDir(), "head.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        Backend.waitFor(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));

        a.findViewById(R.id.personal_logout).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Cancelling must only close the dialog, so the user is checked to still be logged in
        // before confirming on a fresh dialog.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(prefs.getBoolean("is_login", false));
        a.findViewById(R.id.personal_logout).performClick();
        // Confirming clears is_login and ID and finishes the screen, all once the looper has run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(prefs.getBoolean("is_login", false));
        assertEquals(0, prefs.getInt("ID", 0));
        assertTrue(a.isFinishing());
    }

    @Test
    public void anAvatarPickedFromTheDownloadsProviderIsUploaded() throws Exception {
        // The downloads provider of newer Android names a file by "raw:" and its path.
        ProviderInfo downloads = new ProviderInfo();
        // Registering a provider under this authority with a documents-provider intent filter lets
        // DocumentsContract recognise the picked URI as a document URI rather than a plain content
        // URI.
        downloads.authority = "com.android.providers.downloads.documents";
        downloads.packageName = "com.android.providers.downloads";
        downloads.name = "DownloadStorageProvider";
        downloads.exported = true;
        PersonalCenterActivity a = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        shadowOf(a.getPackageManager()).addOrUpdateProvider(downloads);
        shadowOf(a.getPackageManager()).addIntentFilterForProvider(
                new ComponentName(downloads.packageName, downloads.name), new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
        File image = new File(a.getCacheDir(), "head.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        a.findViewById(R.id.personal_avatar_layout).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        // The document id is raw: followed by the file's full path in the cache directory. The
        // upload succeeding shows that this id was turned back into the readable file.
        Uri picked = DocumentsContract.buildDocumentUri(downloads.authority, "raw:" + image.getPath());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Backend.waitFor(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
