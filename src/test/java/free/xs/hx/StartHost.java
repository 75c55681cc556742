/*
 * Drives the app from its launcher activity through the first screens a new user sees, under
 * Robolectric with native graphics on a fixed 360x640dp screen. It saves a numbered PNG when each
 * screen opens and after each tap. Screens form a stack: a newly started activity is pushed and
 * handled first, and when the top one is finishing or has no taps left it is finished and popped,
 * returning to the one beneath. Each step lets the main looper run before it looks for started
 * activities, and the walk ends after 60 steps or when the stack empties.
 */
package free.xs.hx;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stub.backend.BackendServer;

/**
 * The start command's host (README): starts the backend stand-in, launches the activity that the
 * manifest names as launcher, lets the main looper and the clock run, follows every activity the
 * app starts, and writes a PNG of each screen it reaches to target/screens. Where a screen waits
 * for a person, it taps what a first-time user would: a guide page's enter button, the male
 * choice, each tab, the first book, the read button.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartHost {
    /** What a person taps on each screen, by view id name; "first-item" taps a list's first row. */
    private static final Map<String, List<String>> TAPS = new LinkedHashMap<>();

    static {
        // Keys are simple class names, looked up in open; a screen's taps run in list order, one
        // per loop step.
        TAPS.put("GuidePageOneActivity", Arrays.asList("guide1_imme_btn"));
        TAPS.put("GuidePageActivity", Arrays.asList("guide1_male"));
        // first-item comes last, so the row tapped is in whichever list is on screen after the
        // final tab tap.
        TAPS.put("MainActivity", Arrays.asList("rb_bookshelf", "rb_bookrecom", "rb_user", "rb_bookstore", "first-item"));
        TAPS.put("BookDetailActivity", Arrays.asList("book_detail_start_read"));
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Can be overridden with the screens.dir system property; the default is relative to the
     * working directory.
     */
    private final File screens = new File(System.getProperty("screens.dir", "target/screens"));
    /**
     * Running count that prefixes each PNG name, so the files sort in the order the screens were
     * reached.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        BackendServer.start();
        screens.mkdirs();
        // A person answers the permission prompts with "allow".
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Each screen reached, with what is still to tap on it; a screen done with goes back.
        Deque<Activity> screensOpen = new ArrayDeque<>();
        // Keyed by activity instance, so two instances of one class keep separate tap queues.
        Map<Activity, Deque<String>> taps = new LinkedHashMap<>();
        screensOpen.push(open(launch, taps));
        // The cap of 60 ends the walk even if screens keep starting one another.
        for (int step = 0; step < 60 && !screensOpen.isEmpty(); step++) {
            run(Duration.ofSeconds(4));
            // getNextStartedActivity consumes the intent, so each started activity is opened once;
            // an intent without a component is dropped.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                // Skips tapping, so the new screen is handled before the one that started it.
                screensOpen.push(open(next, taps));
                continue;
            }
            Activity current = screensOpen.peek();
            // An activity that finished itself is popped even if taps remain for it.
            if (current.isFinishing() || taps.get(current).isEmpty()) {
                screensOpen.pop();
                current.finish();
                continue;
            }
            // poll removes the tap, so a view that is not found is not retried.
            String tap = taps.get(current).poll();
            View view = "first-item".equals(tap) ? firstItem(current.getWindow().getDecorView())
                    : find(current, tap);
            if (view == null) {
                System.out.println("start: " + current.getClass().getSimpleName() + " has no " + tap);
                // The remaining taps run on later steps.
                continue;
            }
            view.performClick();
            run(Duration.ofSeconds(4));
            // Saves the screen that was tapped; a screen the tap started is saved by open on the
            // next step.
            save(current, tap);
        }
        System.out.println("start: screens written to " + screens.getAbsolutePath());
    }

    private Activity open(Intent intent, Map<Activity, Deque<String>> taps) throws Exception {
        // Loads the class by name so any activity the app starts can be built; a class that is not
        // an Activity makes asSubclass throw ClassCastException.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the activity through create, start, resume and visible, so its decor view
        // can be searched and drawn.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Screens not listed in TAPS get an empty queue and are popped on their next step.
        taps.put(activity, new ArrayDeque<>(TAPS.getOrDefault(type.getSimpleName(), List.of())));
        run(Duration.ofSeconds(4));
        save(activity, "");
        return activity;
    }

    /** Lets the clock move while the stand-in's answers arrive on OkHttp's threads. */
    private void run(Duration duration) throws InterruptedException {
        // Four seconds is 40 rounds of 100 ms of looper time, each followed by 10 ms of real sleep
        // so work on other threads can post its results.
        for (long ms = 0; ms < duration.toMillis(); ms += 100) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    private View find(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        // getIdentifier returns 0 for an unknown name, which is reported as a missing view.
        return id == 0 ? null : activity.findViewById(id);
    }

    /**
     * Depth-first in child order: returns the first child of the first RecyclerView that is
     * visible on screen and has children.
     */
    private View firstItem(View view) {
        if (view instanceof RecyclerView && view.getGlobalVisibleRect(new Rect()) && ((RecyclerView) view).getChildCount() > 0) {
            return ((RecyclerView) view).getChildAt(0);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = firstItem(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void save(Activity activity, String after) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Clamped to 1 because Bitmap.createBitmap rejects a width or height of zero, which a
        // decor view that has not been laid out would give.
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // shot is incremented first, so the first file is 01-MainActivity.png and a later tap
        // gives a name such as 03-MainActivity-rb_user.png.
        String name = String.format("%02d-%s%s.png", ++shot, activity.getClass().getSimpleName(),
                after.isEmpty() ? "" : "-" + after);
        try (FileOutputStream out = new FileOutputStream(new File(screens, name))) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("start: reached " + activity.getClass().getSimpleName()
                + (after.isEmpty() ? "" : " after tapping " + after) + " -> " + name);
    }
}
