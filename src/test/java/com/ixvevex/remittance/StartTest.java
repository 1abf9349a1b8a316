/*
 * Builds the sign-in and account screens directly, without signing in, and checks how each one
 * first appears. It also walks the forgot-PIN path, where each step's button starts the next
 * screen.
 */
package com.ixvevex.remittance;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ixvevex.remittance.auth.ForgotActivity;
import com.ixvevex.remittance.auth.LoginActivity;
import com.ixvevex.remittance.auth.NewPasswordSetupActivity;
import com.ixvevex.remittance.auth.RegisterActivity;
import com.ixvevex.remittance.auth.VerifyOtpActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTest {

    @Test
    public void loginScreenStartsWithDisabledButton() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(login.phoneInput.isShown());
        assertTrue(login.passwordInput.isShown());
        assertTrue(login.loginButton.isShown());
        // With both fields empty the button starts disabled, and the request address ends in
        // /login.
        assertFalse(login.loginButton.isEnabled());
        assertTrue(login.api.endsWith("/login"));
    }

    @Test
    public void everyScreenShowsItsMainView() {
        for (Class<? extends android.app.Activity> type : java.util.List.of(RegisterActivity.class,
                ForgotActivity.class, VerifyOtpActivity.class, NewPasswordSetupActivity.class)) {
            // Each screen only has to set up and show the view with id main. The class name labels
            // any failing assertion.
            View main = Robolectric.buildActivity(type).setup().get().findViewById(R.id.main);
            assertNotNull(type.getSimpleName(), main);
            assertTrue(type.getSimpleName(), main.isShown());
        }
    }

    @Test
    public void forgotLeadsToVerifyThenNewPin() {
        ForgotActivity forgot = Robolectric.buildActivity(ForgotActivity.class).setup().get();
        // Submitting with nothing typed still leads to the code screen, and verifying with no code
        // leads on to the new PIN screen.
        forgot._submitButton.performClick();
        VerifyOtpActivity verify = next(forgot, VerifyOtpActivity.class);
        verify.verifyButton.performClick();
        assertTrue(next(verify, NewPasswordSetupActivity.class).findViewById(R.id.main).isShown());
    }
}
