/*
 * Clickable span set on the login screen's link text: a tap starts RegisterActivity from the
 * LoginActivity it holds, and its draw state replaces the default link look.
 */
package com.ixvevex.remittance.auth;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

// Opens the registration screen from the "create account" link
class CreateAccountSpan extends ClickableSpan {

    public final LoginActivity activity;

    public CreateAccountSpan(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, RegisterActivity.class);
        this.activity.startActivity(intent);
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        // The super call first applies the default link colour and underline, so the two settings
        // below must follow it to take effect.
        super.updateDrawState(textPaint);
        // The same red as the span's colour. Dropping the underline makes the link look like
        // plain red text.
        textPaint.setUnderlineText(false);
        textPaint.setColor(Color.RED);
    }
}
