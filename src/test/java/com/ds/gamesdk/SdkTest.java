/*
 * Base class for the Robolectric tests of the SDK. It starts one StubServer for the whole JVM and
 * puts its base URL in the ds.server system property before any test class runs. It tees
 * System.out into received, so tests can wait for the callback lines the example game prints.
 * After each test it drains the main looper and clears static singletons by reflection. Tests call
 * startGame or loggedIn first. The view helpers need a dialog already returned by dialog, so that
 * getDialog is non-null.
 */
package com.ds.gamesdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.ds.example.GameActivity;

import com.ds.stub.StubServer;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * Starts the backend stand-in once and names it in the setting that the game's application reads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTest {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = StubServer.start(0);
            // Set only when the server is first started, so every test class sees the same base
            // URL for the rest of the run.
            System.setProperty("ds.server", server.baseUrl());
        }
    }

    /** Idles the main looper while the stand-in answers, until the condition holds. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls up to 500 times with a 20 ms sleep between checks, which is about 10 seconds plus
        // the time the idles take. The main looper is idled before each check so that work posted
        // to it, such as reply callbacks, runs before the condition is read.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // The sleep gives work on other threads time to move on between idles.
            Thread.sleep(20);
        }
        // fail throws, so a caller never continues past a condition that did not hold in time.
        fail("timed out");
    }

    /**
     * JUnit makes a new test object per test method, so this starts empty for each test. Within a
     * test it is cleared only by relogin in UserCenterTest.
     */
    protected final StringBuilder received = new StringBuilder();

    /**
     * Starts the example game with consent stored and permissions granted; what the game prints
     * of its callbacks is collected in {@link #received}.
     */
    protected GameActivity startGame() throws Exception {
        // Granted before the activity is built, so the permissions are already held when the game
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Writes the same flag that SplashTest checks after the preface's agree button, so the
        // game starts as if consent had been given earlier. commit rather than apply makes the
        // write finish before the activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("ds_share_data", 0).edit()
                .putBoolean("ds_agree_services", true).commit();
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Returning only after this line appears means callers always get a game whose init
        // callback has been printed with 1.
        waitForGame("onInitResult(1)");
        return game;
    }

    /** Waits until the game has printed that callback. */
    protected void waitForGame(final String callback) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // A substring search over everything printed so far, so a line printed before the
                // wait began also ends it.
                return received.indexOf(callback) >= 0;
            }
        });
    }

    /** Starts the game and logs in from the login dialog with a saved-or-typed account. */
    protected GameActivity loggedIn(String uname, String pwd) throws Exception {
        GameActivity game = startGame();
        DialogFragment login = dialog(game, "logindialog");
        // view returns null when the shown layout has no view with that id. In that case
        // ds_account_alreadyhave is clicked to reach the account form, and both paths then fill
        // the same fields.
        if (view(login, "ds_btn_login_account") == null) {
            click(login, "ds_account_alreadyhave");
        }
        type(login, "ds_account_login_account", uname);
        type(login, "ds_account_login_password", pwd);
        click(login, "ds_btn_login_account");
        // Waits only for the prefix, so either outcome ends the wait; callers check the result
        // themselves.
        waitForGame("onLoginResult(");
        return game;
    }

    /**
     * The real stream is kept so releaseGame can put it back. Otherwise the next captureGame would
     * wrap this test's wrapper.
     */
    private PrintStream out;

    @Before
    public void captureGame() {
        out = System.out;
        // Only println(String) is overridden, so text written through print or the other println
        // overloads is not recorded. super.println still sends it to the real console.
        System.setOut(new PrintStream(out) {
            @Override
            public void println(String x) {
                received.append(x).append('\n');
                super.println(x);
            }
        });
    }

    /**
     * Each test is a fresh launch: answers still on their way are taken in, and the login
     * controller, which keeps its dialog for the process, and the event bus, which keeps the
     * dialogs of earlier tests subscribed, start anew.
     */
    @After
    public void releaseGame() throws Exception {
        // Ten idles 20 ms apart, about 200 ms in all. Replies still in flight can land here,
        // before the singletons are cleared, rather than in the next test.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        System.setOut(out);
        // If either private field is renamed, getDeclaredField throws NoSuchFieldException and
        // every test fails in teardown.
        Field login = LoginControl.class.getDeclaredField("mLoginControl");
        login.setAccessible(true);
        login.set(null, null);
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Waits for the dialog shown under that tag. */
    protected static <T extends DialogFragment> T dialog(final Activity activity, final String tag) throws Exception {
        // Checks the fragment, its Dialog and that the dialog is showing. A fragment that has been
        // added but whose dialog is not yet made would make view throw later.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                DialogFragment d = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
                return d != null && d.getDialog() != null && d.getDialog().isShowing();
            }
        });
        // The cast is unchecked, so a wrong T only fails with ClassCastException where the caller
        // assigns the result.
        return (T) activity.getFragmentManager().findFragmentByTag(tag);
    }

    protected static View view(DialogFragment dialog, String id) {
        // Ids are found by name in the com.ds.sdk resources; getIdentifier gives 0 for an unknown
        // name.
        return dialog.getDialog().findViewById(RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(id, "id", "com.ds.sdk"));
    }

    /**
     * Throws ClassCastException if the id names a view that is not an EditText.
     */
    protected static void type(DialogFragment dialog, String id, String text) {
        ((EditText) view(dialog, id)).setText(text);
    }

    protected static void click(DialogFragment dialog, String id) {
        // performClick runs the listener at once. The idle then runs what the listener posted,
        // such as a pending dialog show, so the next lookup can find it.
        view(dialog, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
