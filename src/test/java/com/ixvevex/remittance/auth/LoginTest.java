/*
 * Covers the login screen against the server: PIN sign-in and what it saves, field checks before
 * and after a request, server failures, the prefilled number and country, the links, and quick
 * sign-in by pattern or fingerprint. saveQuickSignIn writes the quick sign-in state to the
 * remittance_prefs preferences before the activity starts. The pattern tests draw on a PatternView
 * treated as a three by three grid, with cells numbered 1 to 9 row by row.
 */
package com.ixvevex.remittance.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.ixvevex.remittance.AppTest;
import com.ixvevex.remittance.MainActivity;
import com.ixvevex.remittance.R;
import com.ixvevex.remittance.extras.PatternView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowToast;

import dialogs.ChoiceListener;

public class LoginTest extends AppTest {

    /**
     * Mode 0 is private mode. The login screen writes the saved session into this same file.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("remittance_prefs", 0);
    }

    private static LoginActivity start() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void draw(PatternView view, int... cells) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            // Cell n sits at column (n-1)%3 and row (n-1)/3, and (2k+1)/6 gives the centre of
            // column or row k. Cell 5 lands at half the width and height, and cell 9 at five
            // sixths of each.
            float x = view.getWidth() * (((cells[i] - 1) % 3) * 2 + 1) / 6f;
            float y = view.getHeight() * (((cells[i] - 1) / 3) * 2 + 1) / 6f;
            // The first cell presses down and later cells move, and an up at the last cell ends
            // the stroke. A one-cell pattern is therefore a down followed by an up.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
            if (i == cells.length - 1) {
                view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    private static void saveQuickSignIn(int method) {
        // auth_method 1 serves the pattern tests and 2 the fingerprint test. The saved pattern
        // "1596" matches the cells 1, 5, 9, 6 drawn below. commit writes synchronously, so the
        // values are stored before start builds the activity.
        prefs().edit().putInt("auth_method", method).putString("pattern", "1596")
                .putString("username", "1712345678").putString("password", "123456").commit();
    }

    @Test
    public void pinSignInSavesTheSessionAndOpensHome() {
        LoginActivity login = start();
        type(login.phoneInput, "1712345678");
        type(login.passwordInput, "123456");
        assertTrue(login.loginButton.isEnabled());
        login.loginButton.performClick();
        // While the request runs, the button stays disabled and the loading dialog shows, so a
        // disabled button cannot send it a second time.
        assertFalse(login.loginButton.isEnabled());
        assertTrue(login.loadingDialog.isShowing());
        waitFor(login::isFinishing);
        assertFalse(login.loadingDialog.isShowing());
        SharedPreferences prefs = prefs();
        assertFalse(prefs.getString("auth_token", "").isEmpty());
        assertEquals("1712345678", prefs.getString("username", null));
        assertEquals("123456", prefs.getString("password", null));
        assertEquals("1712345678", prefs.getString("auth_phone", null));
        assertEquals("BD", prefs.getString("country_code", null));
        // The -1 default tells a missing count apart from a stored zero.
        assertEquals(0, prefs.getInt("failed_attempts", -1));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginButtonNeedsAValidNumberAndSixDigitPin() {
        LoginActivity login = start();
        type(login.phoneInput, "17123");
        type(login.passwordInput, "123456");
        assertFalse(login.loginButton.isEnabled());
        assertEquals(login.getString(R.string.number_not), login.phoneInput.getError().toString());
        type(login.phoneInput, "1712345678");
        assertNull(login.phoneInput.getError());
        // " 12345 " holds five digits and " 123456 " six, so the PIN is judged after the spaces
        // are trimmed.
        type(login.passwordInput, " 12345 ");
        assertFalse(login.loginButton.isEnabled());
        type(login.passwordInput, " 123456 ");
        assertTrue(login.loginButton.isEnabled());
    }

    @Test
    public void fieldErrorsComeBeforeAnyRequestAndFromTheServer() {
        LoginActivity login = start();
        type(login.phoneInput, "17");
        login.loginButton.performClick();
        assertEquals(login.getString(R.string.number_not), login.phoneInput.getError().toString());
        type(login.phoneInput, "1712345678");
        type(login.passwordInput, "123");
        login.loginButton.performClick();
        assertEquals(login.getString(R.string.pin_lenth_notice), login.passwordInput.getError().toString());
        // Local field errors stop before any request, so no loading dialog appears.
        assertFalse(login.loadingDialog.isShowing());

        type(login.passwordInput, "654321");
        login.loginButton.performClick();
        // Waiting for the button to be enabled again, as well as for the error, makes sure the
        // whole response has been handled.
        waitFor(() -> login.passwordInput.getError() != null && login.loginButton.isEnabled());
        assertEquals("Wrong PIN", login.passwordInput.getError().toString());
        assertEquals("Wrong PIN", ShadowToast.getTextOfLatestToast());

        // An unknown number is reported on the phone field, and the screen stays open.
        type(login.phoneInput, "1812345678");
        login.loginButton.performClick();
        waitFor(() -> login.phoneInput.getError() != null && login.loginButton.isEnabled());
        assertEquals("No account with this number", login.phoneInput.getError().toString());
        assertFalse(login.isFinishing());
    }

    @Test
    public void serverErrorShowsItsMessageOrTheDefault() {
        LoginActivity login = start();
        // Appending /unknown makes the server reply with an error whose message begins "No route",
        // and that message is shown as it comes.
        login.api = login.api + "/unknown";
        login.requestLogin("1712345678", "123456");
        waitFor(login.responseMsg::isShowing);
        assertTrue(login.responseMsg.messageView.getText().toString().startsWith("No route"));
        login.responseMsg.dismiss();
        // With the server stopped no reply arrives at all, so the default message and the error
        // title are shown instead.
        server.stop();
        login.requestLogin("1712345678", "123456");
        waitFor(login.responseMsg::isShowing);
        assertEquals(login.getString(R.string.something_wrong), login.responseMsg.messageView.getText().toString());
        assertEquals(login.getString(R.string.error), login.responseMsg.titleView.getText().toString());
    }

    @Test
    public void savedNumberAndCountryAreFilledIn() {
        prefs().edit().putString("auth_phone", "501234567").putString("country_code", "SA").commit();
        LoginActivity login = start();
        assertEquals("501234567", login.phoneInput.getText().toString());
        assertEquals("SA", login.countryPicker.getSelectedCountryNameCode());
        // The saved number must count as valid for the saved country SA.
        assertTrue(login.countryPicker.isValidFullNumber());
    }

    @Test
    public void createAccountOpensRegistrationAndForgotShowsItsNotice() {
        LoginActivity login = start();
        TextView link = login.findViewById(R.id.create_account_link);
        android.text.Spanned text = (android.text.Spanned) link.getText();
        // The create-account link is a clickable span inside the text, so its onClick is called
        // directly instead of clicking the view.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(link);
        assertEquals(RegisterActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        login.findViewById(R.id.forgot_password_link).performClick();
        assertEquals(login.getString(0x7f130083), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void patternSignsInWithTheSavedCredentials() {
        saveQuickSignIn(1);
        LoginActivity login = start();
        PatternView pattern = login.findViewById(R.id.patternView);
        assertTrue(pattern.isShown());
        // While the pattern view shows, the PIN form is hidden.
        assertEquals(View.GONE, login.mainLayout.getVisibility());
        draw(pattern, 1, 5, 9, 6);
        waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thirdWrongPatternFallsBackToPinForGood() {
        saveQuickSignIn(1);
        LoginActivity login = start();
        PatternView pattern = login.findViewById(R.id.patternView);
        // Cells 1, 2, 3 do not match the saved 1596, and the first miss only shows a notice.
        draw(pattern, 1, 2, 3);
        assertEquals(login.getString(0x7f1301dd), ShadowToast.getTextOfLatestToast());
        draw(pattern, 1, 2, 3);
        draw(pattern, 1, 2, 3);
        // The third miss stores a count of 3, hides the pattern and the quick sign-in layout, and
        // shows the PIN form. A new screen built afterwards reads the stored count and opens
        // straight on the PIN form.
        assertEquals(3, prefs().getInt("failed_attempts", 0));
        assertEquals(View.VISIBLE, login.mainLayout.getVisibility());
        assertEquals(View.GONE, pattern.getVisibility());
        assertEquals(View.GONE, login.authLayout.getVisibility());
        LoginActivity again = start();
        assertEquals(View.GONE, again.authLayout.getVisibility());
        assertEquals(View.VISIBLE, again.mainLayout.getVisibility());
    }

    @Test
    public void fingerprintSignsInWithTheSavedCredentials() {
        saveQuickSignIn(2);
        LoginActivity login = start();
        assertTrue(login.fingerprintIcon.isShown());
        assertEquals("Use PIN", ShadowBiometricPrompt.getCurrentPrompt().getNegativeButtonText());
        // Choosing the PIN option through ChoiceListener must focus the PIN field and show the PIN
        // form.
        new ChoiceListener(login, 1).onClick(null, 0);
        assertTrue(login.passwordInput.isFocused());
        assertTrue(login.mainLayout.isShown());
        // A later successful fingerprint result still signs in with the saved credentials.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
