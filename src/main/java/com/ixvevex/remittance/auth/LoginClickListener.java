/*
 * Handles taps on login-screen controls, chosen by actionType. Mode 0 validates the phone number
 * and a password of at least six characters. It then disables the button, hides the keyboard,
 * shows the loading dialog and schedules a DeferredAction carrying the number and password one
 * second later. Every other mode only shows a short toast.
 */
package com.ixvevex.remittance.auth;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.ixvevex.remittance.extras.Helper;

import tasks.DeferredAction;

public final class LoginClickListener implements View.OnClickListener {
    public final int actionType;
    public final LoginActivity loginActivity;

    public LoginClickListener(LoginActivity loginActivity, int actionType) {
        this.actionType = actionType;
        this.loginActivity = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        LoginActivity loginActivity = this.loginActivity;
        switch (actionType) {
            case 0:
                String fullNumber = loginActivity.countryPicker.getFullNumber();
                String password = loginActivity.passwordInput.getText().toString().trim();
                // The phone check comes first, so an empty or invalid number is flagged even when
                // the password is also too short.
                if (!fullNumber.isEmpty() && loginActivity.countryPicker.isValidFullNumber()) {
                    // Length is counted after trimming, so " 12345 " has 5 characters and is
                    // rejected.
                    if (password.length() < 6) {
                        loginActivity.passwordInput.setError(loginActivity.getString(2131951892));
                        loginActivity.passwordInput.requestFocus();
                        return;
                    }
                    // Disabling the button before the 1000 ms delay means further taps are ignored
                    // while the deferred action is pending.
                    loginActivity.loginButton.setEnabled(false);
                    Helper.hideKeyboard(loginActivity);
                    loginActivity.loadingDialog.show();
                    new Handler().postDelayed(new DeferredAction(loginActivity, fullNumber, password, 2), 1000L);
                    return;
                }
                loginActivity.phoneInput.setError(loginActivity.getString(2131951834));
                loginActivity.phoneInput.requestFocus();
                return;
            default:
                Toast.makeText(loginActivity, 2131951747, 0).show();
                return;
        }
    }
}
