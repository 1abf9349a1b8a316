/*
 * Base for the screen tests. Before each test it starts an ApiServer and points the api.base
 * property at it, and it stops the server afterwards. waitFor drives the main looper until a
 * condition holds. signIn and next chain the login screen into home through the intents each
 * activity starts.
 */
package com.ixvevex.remittance;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.ixvevex.remittance.auth.LoginActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;

/** Runs each test against a fresh API stand-in server on a free loopback port. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ApiServer server;

    @Before
    public void startServer() {
        // Port 0 lets the system pick a free port, which port() then reports.
        server = ApiServer.start(0);
        System.setProperty("api.base", "http://127.0.0.1:" + server.port() + "/");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper, with time passing, until done holds (10 s at most). */
    protected static void waitFor(BooleanSupplier done) {
        // The condition is checked before any idling, so one that already holds returns at once.
        // The ten-second limit is wall-clock time, not looper time.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // Idling only advances the looper's clock, so this short real sleep gives other
                // threads, such as those doing network calls, time to finish.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static void type(EditText field, String text) {
        field.setText(text);
    }

    /** Signs in as the seeded user from the login screen and opens the home it starts. */
    protected static MainActivity signIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login.phoneInput, "1712345678");
        type(login.passwordInput, "123456");
        login.loginButton.performClick();
        waitFor(login::isFinishing);
        MainActivity home = next(login, MainActivity.class);
        // Home counts as ready only once both the offer list and the balance text have been
        // filled.
        waitFor(() -> home.offers.size() > 0 && home.balanceView.getText().length() > 0);
        return home;
    }

    /** Starts the activity that from started last. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off the recorded queue, so each call sees the
        // next start. The same intent is reused so that its extras reach the new activity.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", intent != null && type.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
