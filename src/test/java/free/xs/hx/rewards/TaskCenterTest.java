/*
 * Robolectric tests for TaskCenterActivity's two mission lists, welfare and today, which load from
 * the backend asynchronously. `row` finds a mission row by its exact title among the list's
 * attached children, and `button` reads that row's button text. One test claims the profile
 * mission and proves by the backend balance that a second click pays nothing more. Another sends
 * each row's button to the screen its mission needs. The last drives ReadingProgressView's touch
 * handling on a track set off from the parent's left edge.
 */
package free.xs.hx.rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import free.app.util.SharedPrefs;
import free.xs.hx.R;
import free.xs.hx.support.Backend;
import free.xs.hx.ui.activity.ReachergeActivity;
import free.xs.hx.ui.activity.RegisterActivity;
import free.xs.hx.ui.activity.SignInActivity;
import free.xs.hx.ui.activity.TaskCenterActivity;
import free.xs.hx.widget.ReadingProgressView;

@RunWith(RobolectricTestRunner.class)
public class TaskCenterTest {

    @Before
    public void setUp() {
        Backend.start();
        Js.login(1);
    }

    /**
     * Searches only the child views the RecyclerView has laid out, not the adapter, so an unbound
     * row or an inexact title gives null.
     */
    private static View row(TaskCenterActivity activity, int listId, String title) {
        RecyclerView list = activity.findViewById(listId);
        // Assumes every child has a task_center_title TextView; a child without one throws
        // NullPointerException.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (title.equals(((TextView) child.findViewById(R.id.task_center_title)).getText().toString())) {
                return child;
            }
        }
        return null;
    }

    private static String button(View row) {
        return ((TextView) row.findViewById(R.id.task_center_btn_text)).getText().toString();
    }

    @Test
    public void missionsShowAndAClaimPaysOnce() throws Exception {
        // With a phone number stored, the profile mission is claimable; the next test leaves it
        // unset and the same button opens phone binding.
        SharedPrefs.getInstance().putString("UserTel", "13800000001");
        TaskCenterActivity activity = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
        RecyclerView welfare = activity.findViewById(R.id.task_center_welfare);
        RecyclerView today = activity.findViewById(R.id.task_center_today);
        // The lists fill after the backend answers, so the test waits for the welfare list's three
        // rows.
        Backend.waitFor(() -> welfare.getChildCount() == 3);
        // the share mission (ID 6) is left out of today's list
        assertEquals(4, today.getAdapter().getItemCount());
        // Read after the lists load and before the claim, so the final check measures the claim
        // alone.
        int before = Js.totalCoin(1);

        // The title and button texts are the mission names and states the backend data and the row
        // show.
        View profile = row(activity, R.id.task_center_welfare, "完善资料");
        assertEquals("领取", button(profile));
        // The claim shows a completion dialog with the coin amount, here 100.
        profile.findViewById(R.id.task_center_btn).performClick();
        // Waits because the dialog appears only after the claim request answers.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("+100书币", ((TextView) dialog.findViewById(R.id.task_complete_coin)).getText().toString());
        // The row is looked up again on each poll, since the list may rebind its children after
        // the claim.
        Backend.waitFor(() -> "已完成".equals(button(row(activity, R.id.task_center_welfare, "完善资料"))));

        // A second click on the finished row; the sleep gives any request it might start time to
        // reach the backend before the balance is read.
        row(activity, R.id.task_center_welfare, "完善资料").findViewById(R.id.task_center_btn).performClick();
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Exactly 100 more than before: the first claim paid and the second did not.
        assertEquals(before + 100, Js.totalCoin(1));
    }

    @Test
    public void rowsActByTheirDirectCode() {
        // No phone number is stored here, unlike the previous test.
        TaskCenterActivity activity = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
        RecyclerView today = activity.findViewById(R.id.task_center_today);
        // Both lists are awaited so every row looked up below is bound.
        Backend.waitFor(() -> today.getChildCount() == 4);
        RecyclerView welfare = activity.findViewById(R.id.task_center_welfare);
        Backend.waitFor(() -> welfare.getChildCount() == 3);

        // The sign-in mission opens SignInActivity.
        row(activity, R.id.task_center_today, "每日签到").findViewById(R.id.task_center_btn).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(SignInActivity.class.getName(), started.getComponent().getClassName());

        row(activity, R.id.task_center_welfare, "充值满30元").findViewById(R.id.task_center_btn).performClick();
        assertEquals(ReachergeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // no phone bound yet: the profile mission opens phone binding
        row(activity, R.id.task_center_welfare, "完善资料").findViewById(R.id.task_center_btn).performClick();
        // The profile click's effect is posted, so the looper is idled before the intent is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(RegisterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // not read long enough: the reading mission sends the user off to read, closing the screen
        View reading = row(activity, R.id.task_center_today, "阅读30分钟");
        // The reading mission's button still shows its not-done state.
        assertEquals("去完成", button(reading));
        // Clicking it closes the task center, which is checked through isFinishing.
        reading.findViewById(R.id.task_center_btn).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aReadingTrackAwayFromTheScreensEdgeAnswersTheMarkerTapped() {
        // A bare Activity only supplies a context and window for the custom view.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(screen);
        // Built in code with its second constructor argument, then given a listener below.
        ReadingProgressView track = new ReadingProgressView(screen, 45);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(400, 100);
        // The 400-wide track sits at x 300 to 700 in a 1000-wide parent, so the touch at parent x
        // 400 lands 100 into the track, a quarter of its width, where the 30-minute marker is.
        params.leftMargin = 300;
        parent.addView(track, params);
        // Measuring and laying out the parent gives the track real bounds; without them the touch
        // would hit nothing.
        parent.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 1000, 100);
        // Each callback appends its minutes, so "30" proves exactly one call, to onThirtyMinutes.
        final StringBuilder heard = new StringBuilder();
        track.setListener(new ReadingProgressView.ProgressListener() {
            @Override
            public void onThirtyMinutes() {
                heard.append(30);
            }

            @Override
            public void onSixtyMinutes() {
                heard.append(60);
            }

            @Override
            public void onOneTwentyMinutes() {
                heard.append(120);
            }
        });
        // the 30-minute marker, a quarter into the track
        long now = SystemClock.uptimeMillis();
        // The down and up events are sent to the parent, which routes them to the track using the
        // track's offset.
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 400, 50, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 400, 50, 0));
        assertEquals("30", heard.toString());
    }
}
