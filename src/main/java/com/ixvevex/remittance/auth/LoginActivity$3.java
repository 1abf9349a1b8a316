package com.ixvevex.remittance.auth;

import android.text.Editable;
import android.text.TextWatcher;

 class LoginActivity$3 implements TextWatcher {
    public final LoginActivity activity;

    public LoginActivity$3(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void beforeTextChanged(CharSequence CharSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence CharSequence, int i, int i2, int i3) {
        // Every keystroke in either field rechecks the login button. The before and after
        // callbacks do nothing.
        activity.updateLoginButton();
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }
}
