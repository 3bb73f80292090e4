package quavatra.qh.com.quavatra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        assertTrue(Jobs.until(() -> shadowOf(login).peekNextStartedActivity() != null));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logInWithAWrongPasswordStaysWithAMessage() throws Exception {
        cloud.newUser(null, "ann@example.com", PrefsUtil.encrypt("secret12"));
        LoginActivity login = logIn("ann@example.com", "wrong123");
        String wrong = login.getString(R.string.login_name_or_password_is_wrong);
        assertTrue(Jobs.until(() -> Jobs.dialogText().contains(wrong)));
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
