package M;

import android.app.Activity;
import android.content.DialogInterface;
import android.hardware.biometrics.BiometricPrompt;

import java.util.concurrent.Executor;

/**
 * Stand-in for the shrunk helpers (M.h) that build the fingerprint prompt on the framework
 * BiometricPrompt.Builder: d starts it, b sets the title, r the subtitle, c the negative button.
 */
public class h {

    public static BiometricPrompt.Builder d(Activity activity) {
        return new BiometricPrompt.Builder(activity);
    }

    public static BiometricPrompt.Builder b(BiometricPrompt.Builder builder) {
        return builder.setTitle("Fingerprint sign-in");
    }

    public static BiometricPrompt.Builder r(BiometricPrompt.Builder builder) {
        return builder.setSubtitle("Touch the sensor to sign in");
    }

    public static BiometricPrompt.Builder c(BiometricPrompt.Builder builder, Executor executor,
                                            DialogInterface.OnClickListener listener) {
        return builder.setNegativeButton("Use PIN", executor, listener);
    }
}
