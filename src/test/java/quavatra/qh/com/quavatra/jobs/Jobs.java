package quavatra.qh.com.quavatra.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** What the job tests share: waiting for the app's answers, and reading what a dialog shows. */
final class Jobs {
    private Jobs() {
    }

    /** The screens open in this test, each with how far it came: 1 created, 2 started, 3 resumed. */
    static final Map<Activity, Integer> screens = new LinkedHashMap<>();

    /** Keeps count of the screens the test opens (first in @Before), so that closeScreens() can close them. */
    static void trackScreens() {
        screens.clear();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle state) { screens.put(a, 1); }
            @Override public void onActivityStarted(Activity a) { screens.put(a, 2); }
            @Override public void onActivityResumed(Activity a) { screens.put(a, 3); }
            @Override public void onActivityPaused(Activity a) { screens.put(a, 2); }
            @Override public void onActivityStopped(Activity a) { screens.put(a, 1); }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle state) { }
            @Override public void onActivityDestroyed(Activity a) { screens.remove(a); }
        });
    }

    /**
     * Leaves every screen still open, newest first, as the system does (pause, stop, destroy, the steps Robolectric's
     * ActivityController takes), so that the app's own clean-up runs (first in @After, before the hosts stop); then
     * runs the main looper.
     */
    static void closeScreens() {
        List<Activity> open = new ArrayList<>(screens.keySet());
        Collections.reverse(open);
        for (Activity a : open) {
            if (!screens.containsKey(a)) continue;
            if (screens.get(a) == 3) InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
            if (screens.get(a) == 2) ReflectionHelpers.callInstanceMethod(Activity.class, a, "performStop",
                    ClassParameter.from(boolean.class, true), ClassParameter.from(String.class, "stop()"));
            InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(a);
        }
        screens.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper, its clock going with the wall clock (50 ms a round), until the condition holds or 10 s of
     * it have passed; says whether it holds. The clock must go for the app's delayed posts (the BLE code's, the
     * microphone's reading every 100 ms) to run; going no faster than the wall clock, it gives the app's timeouts as
     * long as a phone would on a busy machine too.
     */
    static boolean until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return false;
    }

    /** The texts shown in the latest dialog, one a line ("" when there is none). */
    static String dialogText() {
        StringBuilder b = new StringBuilder();
        if (ShadowDialog.getLatestDialog() != null) collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), b);
        return b.toString();
    }

    static void collect(View v, StringBuilder b) {
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), b);
        }
    }
}
