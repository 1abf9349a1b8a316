package com.ixvevex.remittance.auth;

import A3.v_2;

import org.json.JSONObject;

import r0.k_2;
import r0.m_2;

/**
 * Serves two roles. a receives phone-validity changes from the country picker, and i receives
 * failed login requests.
 */
public final class LoginCallback implements v_2, k_2 {
    public final LoginActivity loginActivity;

    public LoginCallback(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void a(boolean valid) {
        LoginActivity loginActivity = this.loginActivity;
        String phone = (loginActivity.phoneInput == null || loginActivity.phoneInput.getText() == null) ? "" : loginActivity.phoneInput.getText().toString().trim();
        if (phone.isEmpty()) {
            loginActivity.phoneInput.setError(null);
        } else if (!valid) {
            loginActivity.phoneInput.setError(loginActivity.getString(2131951834));
        } else {
            loginActivity.phoneInput.setError(null);
        }
        loginActivity.updateLoginButton();
    }

    @Override
    public void i(m_2 error) {
        LoginActivity loginActivity = this.loginActivity;
        loginActivity.loadingDialog.dismiss();
        String string = loginActivity.getString(2131952092);
        r0.g response = error.f;
        // The server's "message" is used only when the body parses as UTF-8 JSON and contains that
        // key. Otherwise the default string is shown.
        if (response != null && response.b != null) {
            try {
                JSONObject json = new JSONObject(new String(error.f.b, "UTF-8"));
                if (json.has("message")) {
                    string = json.getString("message");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        loginActivity.responseMsg.show();
        loginActivity.responseMsg.setContent(loginActivity.getString(2131951776), string);
        loginActivity.responseMsg.applyErrorStyle();
    }
}
