/*
 * Wraps the private remittance_prefs file; every instance opens the same file, so values written
 * through one are read by all.
 */
package com.ixvevex.remittance.extras;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences file, with its editor, the saved token and the saved credentials.
 */
public class SharedPreferenceManager {
    public final SharedPreferences preferences;
    /**
     * One editor per instance; callers put values on it and call apply themselves, as MainActivity
     * does for user_id.
     */
    public final SharedPreferences.Editor editor;

    public SharedPreferenceManager(Context context) {
        preferences = context.getSharedPreferences("remittance_prefs", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public String getToken() {
        // Empty string when no token is saved.
        return preferences.getString("auth_token", "");
    }

    public void saveCredentials(String username, String password) {
        editor.putString("username", username);
        editor.putString("password", password);
        editor.apply();
    }

    public String getPassword() {
        // null, not empty, when none is saved; FingerprintCallback checks for that.
        return preferences.getString("password", null);
    }
}
