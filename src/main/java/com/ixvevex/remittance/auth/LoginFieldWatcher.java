/*
 * Text watcher on the login fields that keeps LoginActivity's login button in step with what is
 * typed; it holds only the activity to call back.
 */
package com.ixvevex.remittance.auth;

import android.text.Editable;
import android.text.TextWatcher;

class LoginFieldWatcher implements TextWatcher {
    public final LoginActivity activity;

    public LoginFieldWatcher(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        // Every keystroke in either field rechecks the login button. The before and after
        // callbacks do nothing.
        activity.updateLoginButton();
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }
}
