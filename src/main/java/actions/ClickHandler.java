/*
 * Click listener shared by two auth screens: the kind fixed at construction picks which activity a
 * click opens, and the activity it holds starts it.
 */
package actions;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixvevex.remittance.auth.NewPasswordSetupActivity;
import com.ixvevex.remittance.auth.VerifyOtpActivity;

/**
 * Kind 12 is the forgot screen's submit: it opens the OTP check. Kind 13 is the OTP verify
 * button: it opens the new-password screen.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Activity activity;

    public ClickHandler(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Any kind other than 12 opens the new-password screen, so kind 13 needs no check of its
        // own.
        Class<?> next = kind == 12 ? VerifyOtpActivity.class : NewPasswordSetupActivity.class;
        activity.startActivity(new Intent(activity, next));
    }
}
