package quavatra.qh.com.quavatra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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

    /** Runs the main looper until the condition holds or 5 s have passed; says whether it holds. */
    static boolean until(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return false;
    }

    static LoginActivity logIn(String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.binding.etAccount.setText(account);
        login.binding.etPassword.setText(password);
        login.binding.cbAgreement.setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void logInWithTheRightPasswordOpensHome() throws Exception {
        cloud.newUser(null, "ann@example.com", PrefsUtil.encrypt("secret12"));
        LoginActivity login = logIn("ann@example.com", "secret12");
        assertTrue(until(() -> shadowOf(login).peekNextStartedActivity() != null));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logInWithAWrongPasswordStaysWithAMessage() throws Exception {
        cloud.newUser(null, "ann@example.com", PrefsUtil.encrypt("secret12"));
        LoginActivity login = logIn("ann@example.com", "wrong123");
        String wrong = login.getString(R.string.login_name_or_password_is_wrong);
        assertTrue(until(() -> ShadowDialog.getLatestDialog() != null && dialogText().contains(wrong)));
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
