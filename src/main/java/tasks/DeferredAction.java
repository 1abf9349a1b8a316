/*
 * Keeps an activity and the number and password given at construction in final fields. run passes
 * exactly those strings to the activity's requestLogin, so later edits to the form never reach
 * that request.
 */
package tasks;

import com.ixvevex.remittance.auth.LoginActivity;

/**
 * Runs the login request once the login button's delay has passed.
 */
public final class DeferredAction implements Runnable {
    public final int kind;
    public final LoginActivity activity;
    public final String number, password;

    public DeferredAction(LoginActivity activity, String number, String password, int kind) {
        this.activity = activity;
        this.number = number;
        this.password = password;
        this.kind = kind;
    }

    @Override
    public final void run() {
        activity.requestLogin(number, password);
    }
}
