package rs.mobile.delta.honda.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;

/**
 * Runs the app as its launcher would, against the backend stand-in, for the start and the tests.
 */
public class AppRun {

    private final List<ActivityController<?>> controllers = new ArrayList<>();

    /** Idles the main looper until the supplier gives something other than null or false. */
    public static <T> T waitFor(Supplier<T> what) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = what.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public <A extends Activity> A open(Class<A> type, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** The controller of an activity this run opened, to take it through its lifecycle. */
    public ActivityController<?> controller(Activity activity) {
        for (ActivityController<?> controller : controllers) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        throw new AssertionError("not opened here");
    }

    /** Starts LoadingActivity from the launcher intent and follows the intent it starts. */
    public HomeActivity start() {
        BackendServer.start();
        Intent launcher = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), LoadingActivity.class);
        LoadingActivity loading = open(LoadingActivity.class, launcher);
        Intent next = waitFor(() -> shadowOf(loading).getNextStartedActivity());
        return open(HomeActivity.class, next);
    }

    /** Follows the activity that the given one started last. */
    public <A extends Activity> A follow(Activity from, Class<A> type) {
        Intent next = waitFor(() -> shadowOf(from).getNextStartedActivity());
        return open(type, next);
    }

    /** Destroys what was opened, so that the app's shared fragments are free for the next run. */
    public void close() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = controllers.get(i);
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        controllers.clear();
    }
}
