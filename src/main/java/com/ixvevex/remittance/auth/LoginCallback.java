/*
 * Updates login-screen feedback from two sources. When the country picker reports a validity
 * change, it sets or clears the phone field's error and then has LoginActivity refresh its login
 * button. When a login request fails, it dismisses the loading dialog and shows an error message,
 * using the server's "message" text when the response body has one.
 */
package com.ixvevex.remittance.auth;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hbb20.CountryCodePicker;
import org.json.JSONObject;


/**
 * Serves two roles. onValidityChanged receives phone-validity changes from the country picker,
 * and onErrorResponse receives failed login requests.
 */
public final class LoginCallback implements CountryCodePicker.PhoneNumberValidityChangeListener, Response.ErrorListener {
    public final LoginActivity loginActivity;

    public LoginCallback(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onValidityChanged(boolean valid) {
        LoginActivity loginActivity = this.loginActivity;
        String phone = (loginActivity.phoneInput == null || loginActivity.phoneInput.getText() == null) ? "" : loginActivity.phoneInput.getText().toString().trim();
        // A blank number clears any error instead of flagging it as invalid, so an untouched field
        // shows no message.
        if (phone.isEmpty()) {
            loginActivity.phoneInput.setError(null);
        } else if (!valid) {
            loginActivity.phoneInput.setError(loginActivity.getString(2131951834));
        } else {
            loginActivity.phoneInput.setError(null);
        }
        // This runs after every branch, so the button state always reflects the error that was
        // just set or cleared.
        loginActivity.updateLoginButton();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LoginActivity loginActivity = this.loginActivity;
        loginActivity.loadingDialog.dismiss();
        // This fallback text stays if there is no response body, if the body is not JSON, or if it
        // has no "message" key.
        String string = loginActivity.getString(2131952092);
        NetworkResponse response = error.networkResponse;
        if (response != null && response.data != null) {
            try {
                // The raw bytes are decoded as UTF-8 before parsing. Any parse failure is logged
                // and the fallback text is kept.
                JSONObject json = new JSONObject(new String(error.networkResponse.data, "UTF-8"));
                if (json.has("message")) {
                    string = json.getString("message");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The dialog is shown first and then filled with a title, the chosen text and the error
        // style.
        loginActivity.responseMsg.show();
        loginActivity.responseMsg.setContent(loginActivity.getString(2131951776), string);
        loginActivity.responseMsg.applyErrorStyle();
    }
}
