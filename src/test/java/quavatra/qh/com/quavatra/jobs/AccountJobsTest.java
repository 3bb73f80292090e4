/*
 * Drives account tasks end to end through the app's real screens under Robolectric, against a
 * CloudServer started before each test and set as ApiClient's base URL. Each test creates its
 * users directly on the server, with passwords stored in PrefsUtil.encrypt form, then taps views
 * found through the screens' bindings and ids. A tapped screen only records the Intent it starts,
 * so the opened helper walks Robolectric's queue of started activities and builds the wanted
 * screen itself; a flow is therefore a chain of opened calls. Jobs.until polls for results that
 * arrive later, such as toasts, dialogs and finishing screens, and @After resets the static state
 * a test changes.
 */
package quavatra.qh.com.quavatra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.api2.ApiClient;
import quavatra.qh.com.quavatra.BuildConfig;
import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.bean.UserData;
import quavatra.qh.com.quavatra.databinding.ActivityAboutBinding;
import quavatra.qh.com.quavatra.databinding.ActivityAreaselectBinding;
import quavatra.qh.com.quavatra.databinding.ActivityCodeBinding;
import quavatra.qh.com.quavatra.databinding.ActivityEmailBinding;
import quavatra.qh.com.quavatra.databinding.ActivityInputpwdBinding;
import quavatra.qh.com.quavatra.databinding.ActivityLogOutBinding;
import quavatra.qh.com.quavatra.databinding.ActivityReSetBinding;
import quavatra.qh.com.quavatra.databinding.ActivityRegisterBinding;
import quavatra.qh.com.quavatra.databinding.ActivityResetPwdBinding;
import quavatra.qh.com.quavatra.databinding.ActivityUserinfoBinding;
import quavatra.qh.com.quavatra.databinding.FragmentMineBinding;
import quavatra.qh.com.quavatra.databinding.ThirdManageBinding;
import quavatra.qh.com.quavatra.ui.MainActivity;
import quavatra.qh.com.quavatra.ui.activity.AboutActivity;
import quavatra.qh.com.quavatra.ui.activity.AreaSelectActivity;
import quavatra.qh.com.quavatra.ui.activity.CodeActivity;
import quavatra.qh.com.quavatra.ui.activity.EmailActivity;
import quavatra.qh.com.quavatra.ui.activity.FristActivity;
import quavatra.qh.com.quavatra.ui.activity.InputPwdActivity;
import quavatra.qh.com.quavatra.ui.activity.LogOutAvtivity;
import quavatra.qh.com.quavatra.ui.activity.LoginActivity;
import quavatra.qh.com.quavatra.ui.activity.ReSetEmailActivity;
import quavatra.qh.com.quavatra.ui.activity.RegisterActivity;
import quavatra.qh.com.quavatra.ui.activity.ResetPwdActivity;
import quavatra.qh.com.quavatra.ui.activity.ThirdManageActivity;
import quavatra.qh.com.quavatra.ui.activity.UserInfoActivity;
import quavatra.qh.com.quavatra.ui.activity.WebActivity;
import quavatra.qh.com.quavatra.ui.fragment.MineFragment;
import quavatra.qh.com.techlifepro.R;
import standin.CloudServer;
import util.PrefsUtil;

/** Account jobs through the app's own screens against the stand-in cloud server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * The server for the current test; startServer makes a fresh one and stopServer stops it.
     */
    CloudServer cloud;

    /**
     * Runs before every test, so no test sees a server, base URL or tap time left by another.
     */
    @Before
    public void startServer() throws Exception {
        // Paired with Jobs.closeScreens in stopServer.
        Jobs.trackScreens();
        cloud = new CloudServer();
        // ApiClient.baseUrl is static, so it must be set before any screen that calls the server
        // is built.
        ApiClient.baseUrl = cloud.start(0);
        // Cleared each time baseUrl is set, so both static fields start every test in the same
        // state.
        ApiClient.instance = null;
        // Resets the tap debounce for the whole test; logIn and
        // forgottenPasswordIsResetByAMailedCode reset it again right before their own taps.
        PrefsUtil.lastClickTime = 0;
    }

    /**
     * Runs after every test, including failed ones.
     */
    @After
    public void stopServer() {
        Jobs.closeScreens();
        cloud.stop();
        // codeLifeMillis is static, and wrongAndExpiredCodesAreRefusedOnTheCodeScreen sets it to 1
        // ms; restoring 5 * 60 * 1000 = 300000 ms here keeps later tests from seeing every code
        // expire at once.
        CloudServer.codeLifeMillis = 5 * 60 * 1000;
    }

    /**
     * Fills the login form, ticks the agreement box and taps login, then returns the screen so a
     * test can inspect the Intent it starts or the dialog it shows; it does not wait for the
     * server's answer.
     */
    static LoginActivity logIn(String account, String password) {
        PrefsUtil.lastClickTime = 0; // the login screen drops a tap within 500 ms of the last one, even the test before's
        // setup() takes the activity through create, start and resume, so its binding and click
        // listeners exist before the fields are filled.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.binding.etAccount.setText(account);
        login.binding.etPassword.setText(password);
        login.binding.cbAgreement.setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** Waits until the app starts a screen of this class, then opens it as the system would. */
    static <T extends Activity> T opened(Class<T> screen) throws Exception {
        // Started intents queue up in order; each one for another class is taken off and dropped,
        // so a screen started earlier (Home before the one wanted, for instance) cannot block the
        // wait. The loop stops at the first match and leaves it at the head.
        assertTrue(screen.getSimpleName() + " not started", Jobs.until(() -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()) != null
                    && !next.getComponent().getClassName().equals(screen.getName())) {
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            // True only when the head is the wanted class, because the loop above stops only at a
            // match or an empty queue.
            return next != null;
        }));
        // The matching Intent is passed to buildActivity, so the new screen sees the extras the
        // app put in it.
        return Robolectric.buildActivity(screen, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }

    /**
     * Resolves the string resource in the app's locale, then waits for a toast with exactly that
     * text; the tests assert on the boolean Jobs.until returns.
     */
    static boolean toasted(int text) throws InterruptedException {
        String s = RuntimeEnvironment.getApplication().getString(text);
        return Jobs.until(() -> ShadowToast.showedToast(s));
    }

    /** Logs in through the login screen, as the user did before the job starts; gives the user's info screen. */
    UserInfoActivity loggedIn(String name, String email, String password) throws Exception {
        // The server stores the password in encrypt form, the form the name-registration and
        // password-change paths produce, so logging in with the plain password must match it.
        cloud.newUser(name, email, PrefsUtil.encrypt(password));
        // The e-mail is the login account when there is one, otherwise the user name is:
        // loggedIn("eve12", null, ...) logs in as eve12.
        logIn(email != null ? email : name, password);
        // Waiting for Home means the login answer has arrived before the info screen is built.
        opened(MainActivity.class);
        // Built directly rather than reached through the Mine tab.
        return Robolectric.buildActivity(UserInfoActivity.class).setup().get();
    }

    /**
     * The binding field is typed more generally, so each test casts it to the info screen's
     * binding class here.
     */
    static ActivityUserinfoBinding binding(UserInfoActivity a) {
        return (ActivityUserinfoBinding) a.binding;
    }

    @Test
    public void logInWithTheRightPasswordOpensHome() throws Exception {
        cloud.newUser(null, "ann@example.com", PrefsUtil.encrypt("secret12"));
        LoginActivity login = logIn("ann@example.com", "secret12");
        // The login screen records the Intent itself, so shadowOf(login) sees Home without going
        // through opened.
        assertTrue(Jobs.until(() -> shadowOf(login).peekNextStartedActivity() != null));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logInWithAWrongPasswordStaysWithAMessage() throws Exception {
        cloud.newUser(null, "ann@example.com", PrefsUtil.encrypt("secret12"));
        LoginActivity login = logIn("ann@example.com", "wrong123");
        String wrong = login.getString(R.string.login_name_or_password_is_wrong);
        // The refusal appears in a dialog rather than a toast; the assertNull below then confirms
        // no screen was started.
        assertTrue(Jobs.until(() -> Jobs.dialogText().contains(wrong)));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void registerAUserNameLogsInAndOpensHome() throws Exception {
        Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.btn_create_account).performClick();
        RegisterActivity register = opened(RegisterActivity.class);
        ActivityRegisterBinding b = (ActivityRegisterBinding) register.binding;
        // In this mode the name goes in confirmEdit and the password in both emailEdit and
        // passwordEdit, and btn_getCode is the button that submits them.
        b.confirmEdit.setText("Bob77");
        b.emailEdit.setText("secret12");
        b.passwordEdit.setText("secret12");
        b.agreeCheckBox.setChecked(true);
        register.findViewById(R.id.btn_getCode).performClick();
        opened(MainActivity.class);
        // The name was typed as Bob77; the test expects the account to be found as bob77.
        assertNotNull(cloud.findUser("bob77"));
        // The new account is also the one the app now holds as its current user.
        assertEquals(cloud.findUser("bob77").userId, MyApplication.getCurrentUserId());
    }

    /** Sends a code to the address from the register screen in e-mail mode; gives the code screen. */
    CodeActivity askCodeToRegister(String email) throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ActivityRegisterBinding b = (ActivityRegisterBinding) register.binding;
        // Checking radiobutton2 switches the screen to its e-mail mode, where nameEdit takes the
        // address and the same button asks the server for a code.
        b.genderGroup.check(R.id.radiobutton2);
        b.nameEdit.setText(email);
        b.agreeCheckBox.setChecked(true);
        register.findViewById(R.id.btn_getCode).performClick();
        return opened(CodeActivity.class);
    }

    /**
     * Fills both password fields with the same text so the confirmation matches, then submits with
     * the screen's btn_getCode button.
     */
    static void typePasswords(InputPwdActivity screen, String password) {
        ((ActivityInputpwdBinding) screen.binding).passwordEdit.setText(password);
        ((ActivityInputpwdBinding) screen.binding).confirmPasswordEdit.setText(password);
        screen.findViewById(R.id.btn_getCode).performClick();
    }

    @Test
    public void registerWithAMailedCodeThenAPasswordKeepsHomeOpen() throws Exception {
        CodeActivity code = askCodeToRegister("cat@example.com");
        ((ActivityCodeBinding) code.binding).etCode.setText(cloud.lastCode("cat@example.com"));
        typePasswords(opened(InputPwdActivity.class), "secret12");
        MainActivity home = opened(MainActivity.class);
        assertNotNull(cloud.findUser("cat@example.com"));
        assertEquals(cloud.findUser("cat@example.com").userId, MyApplication.getCurrentUserId());
        // Runs every pending main-thread task, so anything Home posted after opening, such as a
        // move to FristActivity, has already happened before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Passes when no screen was started after Home or when the one started is not
        // FristActivity.
        assertTrue(next == null || !next.getComponent().getClassName().equals(FristActivity.class.getName()));
    }

    @Test
    public void forgottenPasswordIsResetByAMailedCode() throws Exception {
        // The account must exist with a known old password before it can be reset.
        loggedIn(null, "dan@example.com", "oldpass1");
        // A separate login screen, as the user would see after signing out; it must finish once
        // the reset is done.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        PrefsUtil.lastClickTime = 0; // the login screen drops a tap within 500 ms of the last one
        login.findViewById(R.id.btn_setpwd).performClick();
        EmailActivity email = opened(EmailActivity.class);
        ((ActivityEmailBinding) email.binding).phoneEdit.setText("dan@example.com");
        email.findViewById(R.id.btn_getCode).performClick();
        CodeActivity code = opened(CodeActivity.class);
        ((ActivityCodeBinding) code.binding).etCode.setText(cloud.lastCode("dan@example.com"));
        typePasswords(opened(InputPwdActivity.class), "newpass1");
        assertTrue(toasted(R.string.Password_reset_complete));
        // Compared in encrypt form, the form loggedIn also stores, so a later login with newpass1
        // matches.
        assertEquals(PrefsUtil.encrypt("newpass1"), cloud.findUser("dan@example.com").password);
        assertTrue(login.isFinishing());
    }

    @Test
    public void changePasswordFromTheUserScreen() throws Exception {
        UserInfoActivity info = loggedIn("eve12", null, "oldpass1");
        // thirdActionView opens the password-change screen.
        binding(info).thirdActionView.performClick();
        ResetPwdActivity reset = opened(ResetPwdActivity.class);
        ActivityResetPwdBinding b = (ActivityResetPwdBinding) reset.binding;
        b.oldPwdEdit.setText("oldpass1");
        b.newPwdEdit.setText("newpass1");
        b.confirmPwdEdit.setText("newpass1");
        reset.findViewById(R.id.btn_ok).performClick();
        // The screen finishes only after the server has answered, so the server check below runs
        // after the change.
        assertTrue(Jobs.until(reset::isFinishing));
        assertEquals(PrefsUtil.encrypt("newpass1"), cloud.findUser("eve12").password);
        // The plain new password is also kept locally under login_pwd; "" is the default passed to
        // get.
        assertEquals("newpass1", PrefsUtil.get("", "login_pwd"));
    }

    @Test
    public void bindAnEmailByItsCode() throws Exception {
        UserInfoActivity info = loggedIn("fay12", null, "secret12");
        // For an account with no e-mail, secondActionView opens EmailActivity to bind one; with an
        // e-mail it opens ReSetEmailActivity, as changeTheBoundEmail shows.
        binding(info).secondActionView.performClick();
        EmailActivity email = opened(EmailActivity.class);
        ((ActivityEmailBinding) email.binding).phoneEdit.setText("fay@example.com");
        email.findViewById(R.id.btn_getCode).performClick();
        CodeActivity code = opened(CodeActivity.class);
        ((ActivityCodeBinding) code.binding).etCode.setText(cloud.lastCode("fay@example.com"));
        // Typing the code alone completes the binding; no confirm button is tapped.
        assertTrue(toasted(R.string.setsuccess));
        assertEquals("fay@example.com", cloud.findUser("fay12").email);
        assertTrue(email.isFinishing());
        // A freshly built info screen must show the bound address.
        UserInfoActivity back = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        assertEquals("fay@example.com", binding(back).emailText.getText().toString());
    }

    @Test
    public void changeTheBoundEmail() throws Exception {
        UserInfoActivity info = loggedIn(null, "gus@example.com", "secret12");
        binding(info).secondActionView.performClick();
        ReSetEmailActivity reset = opened(ReSetEmailActivity.class);
        ActivityReSetBinding b = (ActivityReSetBinding) reset.binding;
        b.passwordEdit.setText("gus@example.org");
        reset.findViewById(R.id.btn_send_code).performClick();
        assertTrue(toasted(R.string.Send_successfully));
        b.emailEdit.setText("secret12");
        b.codeEdit.setText(cloud.lastCode("gus@example.org"));
        reset.findViewById(R.id.btn_ok).performClick();
        assertTrue(Jobs.until(reset::isFinishing));
        assertNotNull(cloud.findUser("gus@example.org"));
        // The current user the app holds follows the server's change.
        assertEquals("gus@example.org", MyApplication.getCurrentUser().email);
    }

    @Test
    public void unbindTheEmail() throws Exception {
        UserInfoActivity info = loggedIn("hal12", "hal@example.com", "secret12");
        // fourthActionView opens ReSetEmailActivity for unbinding; the code goes to the bound
        // address without any address being typed.
        binding(info).fourthActionView.performClick();
        ReSetEmailActivity unbind = opened(ReSetEmailActivity.class);
        unbind.findViewById(R.id.btn_send_code).performClick();
        assertTrue(toasted(R.string.Send_successfully));
        ((ActivityReSetBinding) unbind.binding).codeEdit.setText(cloud.lastCode("hal@example.com"));
        unbind.findViewById(R.id.btn_ok).performClick();
        assertTrue(Jobs.until(unbind::isFinishing));
        // Unbinding leaves an empty string, not null, both on the server and on the current user.
        assertEquals("", cloud.findUser("hal12").email);
        assertEquals("", MyApplication.getCurrentUser().email);
    }

    @Test
    public void theUnbindScreenOffersMailSuffixesAfterAnAt() throws Exception {
        UserInfoActivity info = loggedIn("kim12", "kim@example.com", "secret12");
        binding(info).fourthActionView.performClick();
        ReSetEmailActivity unbind = opened(ReSetEmailActivity.class);
        ((ActivityReSetBinding) unbind.binding).passwordEdit.setText("kim@");
        assertTrue(unbind.emailSuggestPopup.isShowing());
    }

    @Test
    public void deleteTheAccountByAMailedCode() throws Exception {
        UserInfoActivity info = loggedIn(null, "ivy@example.com", "secret12");
        // fifthActionView opens the account-deletion screen.
        binding(info).fifthActionView.performClick();
        LogOutAvtivity logOut = opened(LogOutAvtivity.class);
        ActivityLogOutBinding b = (ActivityLogOutBinding) logOut.binding;
        b.btnSendCode.performClick();
        // The send button is disabled once a code has been sent, so waiting on it ensures lastCode
        // below returns this code.
        assertTrue(Jobs.until(() -> !b.btnSendCode.isEnabled()));
        b.etEmailCode.setText(cloud.lastCode("ivy@example.com"));
        b.btnConfirm.performClick();
        // After deletion the app returns to the login screen, drops the current user and clears
        // the saved login name.
        opened(LoginActivity.class);
        assertNull(cloud.findUser("ivy@example.com"));
        assertNull(MyApplication.getCurrentUser());
        assertEquals("", PrefsUtil.get("", "login_name"));
    }

    @Test
    public void anAccountWithoutEmailIsDeletedByItsPasswordOnly() throws Exception {
        UserInfoActivity info = loggedIn("ned12", null, "secret12");
        binding(info).fifthActionView.performClick();
        LogOutAvtivity logOut = opened(LogOutAvtivity.class);
        ActivityLogOutBinding b = (ActivityLogOutBinding) logOut.binding;
        // Without an e-mail the screen takes the password in etPhoneCode instead of a code, and a
        // wrong one must leave the account on the server.
        b.etPhoneCode.setText("wrong123");
        b.btnConfirm.performClick();
        assertTrue(toasted(R.string.pwd_err));
        assertNotNull(cloud.findUser("ned12"));
        b.etPhoneCode.setText("secret12");
        b.btnConfirm.performClick();
        opened(LoginActivity.class);
        assertNull(cloud.findUser("ned12"));
    }

    @Test
    public void signOutOpensLoginAndKeepsTheStoredUser() throws Exception {
        UserInfoActivity info = loggedIn("jon12", null, "secret12");
        // firstActionView signs out.
        binding(info).firstActionView.performClick();
        LoginActivity login = opened(LoginActivity.class);
        // Signing out clears the application's enabled flag, but keeps the user stored and the
        // account name filled in on the login screen.
        assertFalse(((MyApplication) RuntimeEnvironment.getApplication()).enabled);
        assertEquals("jon12", login.binding.etAccount.getText().toString());
        assertNotNull(MyApplication.getCurrentUser());
    }

    @Test
    public void pickAnAreaCodeFoundBySearch() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // rel_country opens the area list from the register screen.
        register.findViewById(R.id.rel_country).performClick();
        AreaSelectActivity area = opened(AreaSelectActivity.class);
        ActivityAreaselectBinding b = (ActivityAreaselectBinding) area.binding;
        // The search field stays hidden until img_search is tapped.
        area.findViewById(R.id.img_search).performClick();
        assertEquals(View.VISIBLE, b.etSearch.getVisibility());
        b.etSearch.setText("germ");
        ListView list = b.areaList;
        // After the search text filters the list, the test clicks the position the list reports as
        // selected, building that row's view to pass to performItemClick.
        int at = list.getSelectedItemPosition();
        list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
        assertTrue(area.isFinishing());
        // Picking Germany puts 49 in the application's count field and the name in status, and
        // stores 49 again under CountryCode in prefs.
        assertEquals(49, ((MyApplication) RuntimeEnvironment.getApplication()).count);
        assertEquals("Germany", ((MyApplication) RuntimeEnvironment.getApplication()).status);
        assertEquals(Integer.valueOf(49), PrefsUtil.get(0, "CountryCode"));
    }

    @Test
    public void mineTabShowsTheAccountAndOpensTheUserScreen() throws Exception {
        cloud.newUser("kim12", null, PrefsUtil.encrypt("secret12"));
        logIn("kim12", "secret12");
        MainActivity home = opened(MainActivity.class);
        // relative_tab_3 shows the Mine tab, whose fragment is found under the tag "1"; idling the
        // looper lets the fragment transaction run first.
        home.findViewById(R.id.relative_tab_3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MineFragment mine = (MineFragment) home.getSupportFragmentManager().findFragmentByTag("1");
        assertTrue(mine.isVisible());
        FragmentMineBinding b = (FragmentMineBinding) mine.binding;
        assertEquals("kim12", b.accountText.getText().toString());
        assertEquals(View.VISIBLE, b.tvDian.getVisibility());
        // Each tap on the Mine tab starts a screen, and opened drops earlier intents, so the three
        // checks run one after another.
        mine.getView().findViewById(R.id.rel_user).performClick();
        opened(UserInfoActivity.class);
        mine.getView().findViewById(R.id.re_about).performClick();
        AboutActivity about = opened(AboutActivity.class);
        assertEquals(BuildConfig.VERSION_NAME, ((ActivityAboutBinding) about.binding).tvVersion.getText().toString());
        mine.getView().findViewById(R.id.rel_3).performClick();
        ThirdManageActivity third = opened(ThirdManageActivity.class);
        // The third-party services screen lists 7 entries.
        assertEquals(7, ((ThirdManageBinding) third.binding).serviceListView.getAdapter().getCount());
    }

    @Test
    public void wrongAndExpiredCodesAreRefusedOnTheCodeScreen() throws Exception {
        CodeActivity code = askCodeToRegister("leo@example.com");
        ActivityCodeBinding b = (ActivityCodeBinding) code.binding;
        String right = cloud.lastCode("leo@example.com");
        // A code sure to differ from the right one: if the server's code is 000000, 111111 is
        // typed instead.
        b.etCode.setText(right.equals("000000") ? "111111" : "000000");
        assertTrue(toasted(R.string.Verification_code_error));
        assertEquals(View.VISIBLE, b.tvError.getVisibility());
        // From here on each new code expires 1 ms after it is made; stopServer restores the normal
        // life.
        CloudServer.codeLifeMillis = 1;
        // tv_ss asks for a new code, and the wait below ends once the server's last code for the
        // address has changed.
        code.findViewById(R.id.tv_ss).performClick();
        assertTrue(Jobs.until(() -> !right.equals(cloud.lastCode("leo@example.com"))));
        // 20 ms of real time outlasts the 1 ms code life, and idling the main looper through 2 s
        // of its clock runs the screen's delayed tasks before the new code is typed.
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        b.etCode.setText(cloud.lastCode("leo@example.com"));
        assertTrue(toasted(R.string.verification_code_timeout));
        // An expired code must not move registration on to the password screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void emptyFieldsAndATakenAddressStopRegistration() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // With every field empty, the first tap stops at the account check.
        register.findViewById(R.id.btn_getCode).performClick();
        assertTrue(toasted(R.string.Please_enter_the_account_number));
        cloud.newUser(null, "max@example.com", PrefsUtil.encrypt("secret12"));
        // The address is already taken, but the code and password screens still come before the
        // server refuses it.
        CodeActivity code = askCodeToRegister("max@example.com");
        ((ActivityCodeBinding) code.binding).etCode.setText(cloud.lastCode("max@example.com"));
        typePasswords(opened(InputPwdActivity.class), "other123");
        assertTrue(toasted(R.string.this_email_is_alrealdy_registered));
        // The existing account keeps its old password, and nothing is saved in the local UserData
        // table.
        assertEquals(PrefsUtil.encrypt("secret12"), cloud.findUser("max@example.com").password);
        assertTrue(LitePal.findAll(UserData.class).isEmpty());
    }

    /** The server's notice for this app language, as the login answer carries it. */
    String notice(String title, String content) {
        // With the language string L, notice("Version 1.1", "Faster lights") gives
        // {"L":{"title":"Version 1.1","content":"Faster lights"}}; title and content are put in as
        // they are.
        return "{\"" + RuntimeEnvironment.getApplication().getString(R.string.language) + "\":{\"title\":\"" + title
                + "\",\"content\":\"" + content + "\"}}";
    }

    /** Whether a dialog on screen (Home may stack its own notices over it) shows this text. */
    static boolean showing(String text) {
        // getShownDialogs also keeps dialogs that have since closed, so a match counts only while
        // its dialog is still showing.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            StringBuilder b = new StringBuilder();
            // Jobs.collect gathers the dialog's view text into b; the tests expect title and
            // content joined by a newline.
            Jobs.collect(d.getWindow().getDecorView(), b);
            if (d.isShowing() && b.toString().contains(text)) return true;
        }
        return false;
    }

    @Test
    public void aNewerAppVersionAtLoginShowsTheUpgradeNotice() throws Exception {
        // A version code one above the running build, sent back with the notice in the login
        // answer.
        cloud.appVersion = BuildConfig.VERSION_CODE + 1;
        cloud.notice = notice("Version 1.1", "Faster lights");
        cloud.newUser("pia12", null, PrefsUtil.encrypt("secret12"));
        logIn("pia12", "secret12");
        opened(MainActivity.class);
        assertTrue(Jobs.until(() -> showing("Version 1.1\nFaster lights")));
    }

    @Test
    public void homeLogsInAgainWhenItOpensAndTakesUpANewerVersionTheServerPublished() throws Exception {
        cloud.newUser("oli12", null, PrefsUtil.encrypt("secret12"));
        LoginActivity login = logIn("oli12", "secret12");
        assertTrue(Jobs.until(() -> shadowOf(login).peekNextStartedActivity() != null));
        // The newer version is published only after login succeeded, so the login itself answered
        // with the old version.
        cloud.appVersion = BuildConfig.VERSION_CODE + 1;
        cloud.notice = notice("Version 1.1", "Faster lights");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        // Right after opening, Home shows no notice yet.
        assertFalse(showing("Faster lights"));
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // Home logs in again in the background, and flags reaching the new version code shows that
        // it took up the published version.
        assertTrue(Jobs.until(() -> app.flags == BuildConfig.VERSION_CODE + 1));
        // The notice is expected only after Home goes through pause, stop, restart and resume,
        // which this chain drives.
        home.pause().stop().restart().start().resume();
        assertTrue(Jobs.until(() -> showing("Version 1.1\nFaster lights")));
    }

    @Test
    public void theAgreementLinkOnLoginOpensThePage() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_ra2).performClick();
        WebActivity page = opened(WebActivity.class);
        assertFalse(page.isFinishing());
        // The page loads the server's base URL followed by the agreement path string.
        assertEquals(ApiClient.baseUrl + login.getString(R.string.serviceAgreemenPro), shadowOf(page.binding.webView).getLastLoadedUrl());
    }
}
