/*
 * Bridges a successful biometric check to LoginActivity.requestLogin, using the username and
 * password that SharedPreferenceManager saved earlier.
 */
package com.ixvevex.remittance.auth;

import android.hardware.biometrics.BiometricPrompt;

// Signs in with the saved credentials once the fingerprint is recognised. An error or a failed
// match leaves the PIN entry in place.
class FingerprintCallback extends BiometricPrompt.AuthenticationCallback {

    public final LoginActivity activity;

    public FingerprintCallback(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        // A username never saved comes back as an empty string.
        String username = activity.prefManager.preferences.getString("username", "");
        String password = activity.prefManager.getPassword();
        // getPassword gives null when no password was saved, and then no login is attempted even
        // though the fingerprint matched.
        if (password != null) {
            activity.requestLogin(username, password);
        }
    }
}
