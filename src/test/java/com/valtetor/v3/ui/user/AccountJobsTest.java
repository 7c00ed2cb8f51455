/*
 * Drives login, sign-up, password reset, visitor check-in, logout and token expiry through the
 * app's screens, view models and service, against the API server from StandIns.startApi. Before
 * each test, start stores the empty user and clears any pending check-in email, so the app opens
 * at the login screen and no check-in carries over from an earlier test. The public static helpers
 * (idle, await, open, fragment) are also used by ActivationAndStickersTest. A test opens the next
 * screen from the intent the current one queues, then reaches the screen's fragment and its view
 * model directly. LiveData values are posted to the main looper, so a test calls idle before
 * reading them.
 */
package com.valtetor.v3.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.valtetor.printer.R;
import com.valtetor.printer.databinding.UiLoginBinding;
import com.valtetor.testing.StandIns;
import com.valtetor.v2code.App;
import com.valtetor.v2code.activity.V3MainActivity;
import com.valtetor.v3.data.User;
import com.valtetor.v3.data.UserManager;
import com.valtetor.v3.data.api.ApiException;
import com.valtetor.v3.data.api.RenririoService;
import com.valtetor.v3.ui.setting.SettingFragment;
import com.valtetor.v3.ui.setting.UserSettingFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import standin.api.StandInApiServer;
import standin.printer.StandInPrinter;

/** The account jobs, from the app's start, through its screens and VMs against the stand-in web API. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * One API server, printer and application per test, set in start; stop stops the printer.
     */
    private StandInApiServer api;
    private StandInPrinter printer;
    private Application app;

    @Before
    public void start() throws Exception {
        api = StandIns.startApi();
        app = RuntimeEnvironment.getApplication();
        // Every test begins logged out; startAtLogin relies on this to find the login screen as
        // the next activity.
        App.Companion.getUserManager().setUser(User.Companion.getEMPTY());
        // A pending email left by the visitor test would otherwise be retried on a later test's
        // start.
        App.Companion.getGlobalPrefManager().setPendingCheckInEmail(null);
        printer = StandIns.startPrinter();
        idle();
    }

    @After
    public void stop() {
        idle();                          // App's LiveData live on across tests: leave no value pending
        printer.stop();
    }

    /**
     * Runs every task now queued on the main looper, which is how posted LiveData values and
     * clicks take effect in these tests.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits up to five seconds for the condition, naming it in the failure message.
     */
    public static void await(String what, BooleanSupplier done) {
        StandIns.await(what, Duration.ofSeconds(5), Duration.ZERO, done);
    }

    /** Starts the activity an intent names, as the system would, and returns it. */
    @SuppressWarnings("unchecked")
    public static FragmentActivity open(Intent intent) throws Exception {
        assertNotNull("an activity was started", intent);
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        FragmentActivity a = (FragmentActivity) Robolectric.buildActivity(cls, intent).setup().get();
        // Lets tasks queued during setup, such as fragment transactions, run before the caller
        // looks for fragments.
        idle();
        return a;
    }

    /**
     * Only the activity's top-level fragments are searched, so a fragment nested in another one is
     * not found here.
     */
    public static <F extends Fragment> F fragment(FragmentActivity a, Class<F> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (cls.isInstance(f)) return cls.cast(f);
        // fail throws, so the null return is never reached.
        fail(cls.getSimpleName() + " not shown");
        return null;
    }

    /**
     * Gets the view model scoped to the fragment, the same instance that the fragment itself uses.
     */
    static <T extends ViewModel> T vm(Fragment f, Class<T> cls) {
        return new ViewModelProvider(f).get(cls);
    }

    /** The app's start without a user: the launcher hands over to the login screen. */
    FragmentActivity startAtLogin() throws Exception {
        // With the empty user, the launcher activity's next started activity is the login screen.
        return open(shadowOf(StandIns.startApp()).getNextStartedActivity());
    }

    /** Waits until the screen starts the editor (V3MainActivity). */
    static void awaitMain(Activity screen) throws InterruptedException {
        Intent[] next = new Intent[1];
        // getNextStartedActivity takes each intent off the queue, so the intent is captured in an
        // array for the check below.
        await("the editor", () -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(V3MainActivity.class.getName(), next[0].getComponent().getClassName());
    }

    /** The text view that shows the text. */
    static TextView textView(Activity screen, String text) {
        ArrayList<View> views = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        // The text must match exactly one view; otherwise the assertion fails with the text as its
        // message.
        assertEquals(text, 1, views.size());
        return (TextView) views.get(0);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void loginWithWrongPasswordUnknownUserAndEmptyFieldsThenRight() throws Exception {
        api.addUser("alice@example.com", "secret-1", "Alice");
        FragmentActivity screen = startAtLogin();
        LoginFragment login = fragment(screen, LoginFragment.class);
        LoginVm vm = vm(login, LoginVm.class);
        UiLoginBinding binding = login.getBinding();

        vm.getUsername().setValue("");
        vm.getPassword().setValue("");
        idle();
        // Both fields empty must keep the login button disabled.
        assertFalse("empty fields: login is off", binding.login.isEnabled());

        vm.getUsername().setValue("alice@example.com");
        vm.getPassword().setValue("wrong");
        idle();
        assertTrue(binding.login.isEnabled());
        binding.login.performClick();
        // The server's error message is shown as a toast; await polls for it because the request
        // runs off the main thread.
        await("wrong password", () -> "wrong password".equals(toast()));

        vm.getUsername().setValue("nobody@example.com");
        binding.login.performClick();
        await("unknown user", () -> "account not registered".equals(toast()));
        // A failed login leaves the user logged out.
        assertFalse(App.Companion.getUserManager().getUser().isLogin());

        vm.getUsername().setValue("Alice");               // the nickname logs in too
        vm.getPassword().setValue("secret-1");
        binding.login.performClick();
        awaitMain(screen);
        User user = App.Companion.getUserManager().getUser();
        assertTrue(user.isLogin());
        assertEquals("alice@example.com", user.getInfo().getUsername());
        assertEquals("secret-1", user.getPassword());
        // The password travels encoded by UserManager.encodePassword, while the stored user keeps
        // the plain password.
        assertEquals(UserManager.Companion.encodePassword("secret-1"), api.lastRequest("/user/login").params().get("pwd"));
    }

    @Test
    public void signUpWithTheMailedCodeCountsDown300s() throws Exception {
        FragmentActivity login = startAtLogin();
        vm(fragment(login, LoginFragment.class), LoginVm.class).onSignUpClick(login.getWindow().getDecorView());
        FragmentActivity screen = open(shadowOf(login).getNextStartedActivity());
        SignUpVm vm = vm(fragment(screen, SignUpFragment.class), SignUpVm.class);

        vm.getEmail().setValue("bob@example.com");
        vm.fetchCode();
        // Asking for a code starts a 300-second countdown.
        await("the code countdown", () -> Integer.valueOf(300).equals(vm.getCountDownLiveData().getValue()));
        // Advancing the looper clock by three seconds moves the countdown from 300 to 297, one
        // step per second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(Integer.valueOf(297), vm.getCountDownLiveData().getValue());
        // no second code during the countdown, also after the email is edited
        vm.getEmail().setValue("bob@example.net");
        vm.getEmail().setValue("bob@example.com");
        idle();
        // The fetch-code button shows the remaining seconds through format_s, so it is found by
        // the text for 297.
        TextView fetchCode = textView(screen, app.getString(R.string.format_s, 297));
        assertFalse(fetchCode.isEnabled());
        String code = api.lastRegisterCode("bob@example.com");
        assertNotNull("the stand-in 'mailed' a code", code);

        vm.getUsername().setValue("Bob");
        vm.getPassword().setValue("pw-bob");
        // The wrong code never equals the one that was mailed: when the real code is "000000",
        // "111111" is used instead.
        vm.getCode().setValue("000000".equals(code) ? "111111" : "000000");
        idle();
        // The button is enabled once every field is filled, whether the code is right or not.
        assertTrue(vm.isSignUpButtonEnabled().getValue());
        vm.register();
        await("wrong code", () -> "wrong verification code".equals(toast()));

        vm.getCode().setValue(code);
        vm.register();
        awaitMain(screen);
        assertTrue(api.hasUser("bob@example.com"));
        assertEquals("Bob", App.Companion.getUserManager().getUser().getInfo().getNickname());
    }

    @Test
    public void forgottenPasswordIsResetWithTheMailedCode() throws Exception {
        api.addUser("carol@example.com", "old-pw", "Carol");
        FragmentActivity login = startAtLogin();
        LoginVm loginVm = vm(fragment(login, LoginFragment.class), LoginVm.class);
        loginVm.getUsername().setValue("carol@example.com");
        loginVm.onResetPasswordClick(login.getWindow().getDecorView());
        FragmentActivity screen = open(shadowOf(login).getNextStartedActivity());
        ForgetPasswordVm vm = vm(fragment(screen, ForgetPasswordFragment.class), ForgetPasswordVm.class);
        // The reset screen starts with the email that was typed on the login screen.
        assertEquals("carol@example.com", vm.getEmail().getValue());

        vm.fetchCode();
        await("the code countdown", () -> Integer.valueOf(300).equals(vm.getCountDownLiveData().getValue()));
        vm.getCode().setValue(api.lastResetCode("carol@example.com"));
        vm.getPassword().setValue("new-pw");
        vm.getPassword2().setValue("new-pw2");
        vm.reset();
        idle();
        // Mismatched passwords are caught on the device, without a request, so a single idle is
        // enough to see the toast.
        assertEquals(app.getString(R.string.two_password_is_diff), toast());

        vm.getPassword2().setValue("new-pw");
        vm.reset();
        awaitMain(screen);
        assertTrue(App.Companion.getUserManager().getUser().isLogin());
        // The new password is sent encoded, as it is at login.
        assertEquals(UserManager.Companion.encodePassword("new-pw"), api.lastRequest("/user/reset-pwd").params().get("pwd"));
    }

    @Test
    public void visitorCheckInThatFailsIsKeptAndRetriedOnTheNextStart() throws Exception {
        FragmentActivity login = startAtLogin();
        vm(fragment(login, LoginFragment.class), LoginVm.class).onVisitorLogin(login.getWindow().getDecorView());
        FragmentActivity screen = open(shadowOf(login).getNextStartedActivity());
        VisitorLoginVm vm = vm(fragment(screen, VisitorCheckInFragment.class), VisitorLoginVm.class);

        // Only the first visitor check-in request fails.
        api.failNext("/app/user/visitor", 1);
        vm.getEmail().setValue("dave@example.com");
        idle();
        vm.checkInEmail();
        Intent[] next = new Intent[1];
        await("the editor", () -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        // The failed check-in still lets the visitor into the editor; the email is kept as
        // pending, and the server has no check-in yet.
        assertEquals("dave@example.com", App.Companion.getGlobalPrefManager().getPendingCheckInEmail());
        assertTrue(App.Companion.getUserManager().getUser().isVisitor());
        assertTrue(api.visitorCheckIns().isEmpty());

        // Opening the editor with a pending email sends the check-in again, and the pending email
        // is cleared once it succeeds.
        open(next[0]);                                   // the editor starts with the visitor and retries
        await("the retried check-in", () -> api.visitorCheckIns().contains("dave@example.com"));
        await("the pending check-in cleared", () -> App.Companion.getGlobalPrefManager().getPendingCheckInEmail() == null);
    }

    @Test
    public void logoutFromUserSettingsKeepsTheNameAndOpensLogin() throws Exception {
        api.addUser("erin@example.com", "pw-erin", "Erin");
        FragmentActivity login = startAtLogin();
        LoginVm loginVm = vm(fragment(login, LoginFragment.class), LoginVm.class);
        loginVm.getUsername().setValue("erin@example.com");
        loginVm.getPassword().setValue("pw-erin");
        // Logs in through the view model directly, without clicking the button.
        loginVm.login();
        awaitMain(login);

        SettingFragment.Companion.start(login, UserSettingFragment.class.getName(), false);
        FragmentActivity settings = open(shadowOf(login).getNextStartedActivity());
        // The user settings screen is a child of SettingFragment, so it is found in that
        // fragment's child manager rather than with fragment().
        UserSettingFragment user = fragment(settings, SettingFragment.class).getChildFragmentManager().getFragments().stream().filter(f -> f instanceof UserSettingFragment)
                .map(f -> (UserSettingFragment) f).findFirst().orElseThrow();
        assertEquals("Erin", ((TextView) user.getBinding().username).getText().toString());

        user.onLogoutClick(user.getView());
        idle();
        // Logout first asks for confirmation in a dialog fragment that shares the user settings
        // fragment's manager.
        DialogFragment confirm = (DialogFragment) user.getParentFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogFragment).findFirst().orElseThrow();
        confirm.getDialog().findViewById(R.id.ok).performClick();
        idle();
        User after = App.Companion.getUserManager().getUser();
        assertFalse(after.isLogin());
        // After logout the user is no longer logged in, but the username is kept.
        assertEquals("erin@example.com", after.getInfo().getUsername());
        Intent next = shadowOf(app).getNextStartedActivity();
        // Other activities may have been started from the application first, so intents are
        // skipped until the login container appears.
        while (next != null && !next.getComponent().getClassName().endsWith("NotLoggedInContainerActivity"))
            next = shadowOf(app).getNextStartedActivity();
        assertNotNull("login opened", next);
    }

    @Test
    public void expiredOrWrongTokenSurfacesAsTokenInvalid() throws Exception {
        api.addUser("frank@example.com", "pw-frank", "Frank");
        RenririoService service = App.Companion.getRenririoService();
        // Logs in through the service directly, so the test has a valid token without going
        // through any screen.
        User user = new User(service.login("frank@example.com", UserManager.Companion.encodePassword("pw-frank"))
                .blockingFirst(), "pw-frank");
        App.Companion.getUserManager().setUser(user);
        // The fresh token is accepted at first.
        assertFalse(service.getStickers().blockingFirst().getList().isEmpty());

        api.expireToken(user.getInfo().getToken());
        // Both the expired token and a token the server never issued must be refused.
        for (String token : new String[]{user.getInfo().getToken(), "not-a-token"}) {
            App.Companion.getUserManager().setUser(new User(user.getInfo().copy("1", "frank@example.com", token, "Frank"), ""));
            try {
                service.getStickers().blockingFirst();
                fail("token " + token + " accepted");
            } catch (RuntimeException e) {
                // The test expects blockingFirst to throw a RuntimeException whose cause is an
                // ApiException that carries the server's code.
                ApiException cause = (ApiException) e.getCause();
                assertEquals(RenririoService.CODE_TOKEN_INVALID, cause.getCode());
            }
        }
    }
}
