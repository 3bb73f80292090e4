package standin;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import app.api2.ApiClient;
import quavatra.qh.com.quavatra.ui.activity.FristActivity;

/**
 * The program's start under Robolectric (README: mvn test -Dtest=Start): starts the stand-in cloud server on this
 * machine and points the app at it, builds MyApplication, launches the launcher activity, lets its delay run and
 * prints the screen it leads to, with its visible texts, and saves a screenshot in target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        CloudServer cloud = new CloudServer();
        ApiClient.baseUrl = cloud.start(0);
        try {
            Robolectric.buildActivity(FristActivity.class).setup();
            // Runs main-looper tasks due within two simulated seconds; if the launcher starts
            // nothing by then, next is null and the next line throws.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            android.content.Intent next = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The intent itself is passed on, so the new activity sees its extras.
            Activity shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            System.out.println("Screen: " + shown.getClass().getSimpleName());
            printTexts(shown.getWindow().getDecorView());
            View root = shown.getWindow().getDecorView();
            // Width and height are at least 1, as createBitmap does not accept a zero size when
            // the view was not laid out.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/start.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        } finally {
            cloud.stop();
        }
    }

    static void printTexts(View v) {
        // An invisible or gone view is skipped along with all its children.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // Text wins over hint: empty text with hint "Name" prints "[Name]", and empty text
            // with no hint prints nothing.
            String s = t.getText().length() > 0 ? t.getText().toString() : t.getHint() == null ? "" : "[" + t.getHint() + "]";
            if (!s.isEmpty()) System.out.println("  " + v.getClass().getSimpleName() + ": " + s);
        }
        if (v instanceof ViewGroup) {
            // Children are visited depth-first in layout order.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) printTexts(((ViewGroup) v).getChildAt(i));
        }
    }
}
