package quavatra.qh.com.quavatra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.api2.ApiClient;
import quavatra.qh.com.quavatra.ui.MainActivity;
import quavatra.qh.com.quavatra.ui.activity.LoginActivity;
import quavatra.qh.com.techlifepro.R;
import standin.CloudServer;
import util.PrefsUtil;

/** Account jobs through the app's own screens against the stand-in cloud server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    CloudServer cloud;

    @Before
    public void startServer() throws Exception {
        cloud = new CloudServer();
        ApiClient.baseUrl = cloud.start(0);
        ApiClient.instance = null;
    }

    @After
    public void stopServer() {
        cloud.stop();
    }

    /** The texts shown in the latest dialog, one after another. */
    static String dialogText() {
        StringBuilder b = new StringBuilder();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), b);
        return b.toString();
    }

    static void collect(android.view.View v, StringBuilder b) {
        if (v instanceof android.widget.TextView) b.append(((android.widget.TextView) v).getText()).append('\n');
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), b);
        }
    }

    /** Runs the main looper until the app has started another screen or shown a toast, or 5 s have passed. */
    static Intent await(Activity from) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(from).peekNextStartedActivity();
            if (next != null || ShadowToast.getLatestToast() != null || ShadowDialog.getLatestDialog() != null) return next;
            Thread.sleep(50);
        }
        return null;
    }

    static Intent logIn(String account, String password) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.binding.etAccount.setText(account);
        login.binding.etPassword.setText(password);
        login.binding.cbAgreement.setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        return await(login);
    }

    @Test
    public void logInWithTheRightPasswordOpensHome() throws Exception {
        cloud.newUser(null, "ann@example.com", PrefsUtil.encrypt("secret12"));
        Intent next = logIn("ann@example.com", "secret12");
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void logInWithAWrongPasswordStaysWithAMessage() throws Exception {
        cloud.newUser(null, "ann@example.com", PrefsUtil.encrypt("secret12"));
        assertNull(logIn("ann@example.com", "wrong123"));
        String wrong = org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.login_name_or_password_is_wrong);
        org.junit.Assert.assertTrue(dialogText().contains(wrong));
    }
}
