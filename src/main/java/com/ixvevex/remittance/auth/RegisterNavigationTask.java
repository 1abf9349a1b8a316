/*
 * A Runnable bound to a RegisterActivity. Mode 0 leaves registration for MainActivity, and any
 * other mode re-runs the activity's phone-number validation.
 */
package com.ixvevex.remittance.auth;

import android.content.Intent;

import com.ixvevex.remittance.MainActivity;

public final class RegisterNavigationTask implements Runnable {
    public final int mode;
    public final RegisterActivity activity;

    public RegisterNavigationTask(RegisterActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                int i = RegisterActivity.defaultValue;
                this.activity.getClass();
                Intent intent = new Intent(this.activity, (Class<?>) MainActivity.class);
                this.activity.startActivity(intent);
                // Finishing after starting MainActivity removes the registration screen from the
                // back stack, so Back does not return to it.
                this.activity.finish();
                break;
            default:
                int i2 = RegisterActivity.defaultValue;
                this.activity.validateNumber();
                break;
        }
    }
}
