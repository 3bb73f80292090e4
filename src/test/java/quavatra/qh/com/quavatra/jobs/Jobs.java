package quavatra.qh.com.quavatra.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;

/** What the job tests share: waiting for the app's answers, and reading what a dialog shows. */
final class Jobs {
    private Jobs() {
    }

    /** Runs the main looper until the condition holds or 10 s have passed; says whether it holds. */
    static boolean until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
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
