package quavatra.qh.com.quavatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;

import org.junit.Test;

import app.api.RequestParams;
import util.PrefsUtil;

/**
 * The password forms of PrefsUtil against each other, as the server compares them: a password set
 * by any path (phone/email/name registration, password change, email or phone reset) must accept
 * the login that LoginActivity sends for the same password, and refuse another password. Every
 * form is compared after left-padding with '0' to 32 characters.
 */
public class PasswordFormsTest {

    private static String pad32(String hex) {
        StringBuilder sb = new StringBuilder(hex.toLowerCase());
        while (sb.length() < 32) {
            sb.insert(0, '0');
        }
        return sb.toString();
    }

    private static boolean loginAccepted(String stored, HashMap login) {
        return pad32(stored).equals(pad32((String) login.get("password")));
    }

    @Test
    public void loginMatchesEveryWayOfSettingThePassword() {
        // "pass11" has an MD5 starting with 0: its hashPassword is shorter than 32 characters and
        // the login also sends new_passwd.
        assertTrue(PrefsUtil.hashPassword("pass11").length() < 32);
        for (String password : new String[]{"secret1", "pass11"}) {
            HashMap login = RequestParams.buildAccountParams("user@example.com", password, 3, "", "en");
            HashMap wrongLogin = RequestParams.buildAccountParams("user@example.com", password + "x", 3, "", "en");
            if (login.containsKey("new_passwd")) {
                assertEquals(pad32((String) login.get("password")), login.get("new_passwd"));
            }
            String[] storedForms = {
                    PrefsUtil.encodePassword(password),  // phone registration, phone reset
                    PrefsUtil.hashPassword(password),    // email registration
                    PrefsUtil.encrypt(password),         // name registration, password change
                    PrefsUtil.encryptPassword(password)  // email reset
            };
            for (String stored : storedForms) {
                assertTrue(loginAccepted(stored, login));
                assertFalse(loginAccepted(stored, wrongLogin));
                // account deletion checks encode(password) against the stored form
                assertEquals(pad32(stored), pad32(PrefsUtil.encode(password)));
            }
        }
    }
}
