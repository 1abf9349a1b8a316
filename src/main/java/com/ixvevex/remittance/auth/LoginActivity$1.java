package com.ixvevex.remittance.auth;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

// Opens the registration screen from the "create account" link
class LoginActivity$1 extends ClickableSpan {

    public final LoginActivity activity;

    public LoginActivity$1(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, RegisterActivity.class);
        LoginActivity loginActivity = this.activity;
        loginActivity.startActivity(intent);
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        // -65536 is 0xFFFF0000, opaque red, the same as Color.RED on the span. Dropping the
        // underline makes the link look like plain red text.
        textPaint.setUnderlineText(false);
        textPaint.setColor(-65536);
    }
}
