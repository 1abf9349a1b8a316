package com.ixvevex.remittance.auth;

import A3.t_2;
import A3.v_2;

import G4.l_2;

import android.util.Log;

import com.ixvevex.remittance.R;

import org.json.JSONObject;

import r0.k_2;
import r0.m_2;

/**
 * Serves as the phone-validity listener through a() and as the request error listener through i().
 * The mode selects which error handling runs.
 */
public final class RegisterCallback implements k_2, v_2, t_2 {
    public final int mode;
    public final RegisterActivity activity;

    public RegisterCallback(RegisterActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // A3.v_2
    public final void a(boolean valid) {
        RegisterActivity activity = this.activity;
        // An empty phone field shows no error, whatever the validity result. The submit state is
        // refreshed in every case.
        if (RegisterActivity.getTrimmedText(activity.phoneInput).isEmpty()) {
            activity.phoneInput.setError(null);
        } else if (valid) {
            activity.phoneInput.setError(null);
        } else {
            activity.phoneInput.setError(activity.getString(R.string.number_not));
        }
        activity.updateSubmitState();
    }

    @Override // A3.t_2
    public final void b() {
        // Mode 3 is the country picker's change listener: the new country is read and the number
        // revalidated against it.
        RegisterActivity activity = this.activity;
        activity.countryName = activity.countryPicker.getSelectedCountryName();
        activity.validateNumber();
    }

    @Override // r0.k_2
    public final void i(m_2 error) {
        switch (this.mode) {
            case 0:
                RegisterActivity activity = this.activity;
                activity.loading.dismiss();
                String message = activity.getString(R.string.something_wrong);
                String title = "Error";
                // If the error carries a body, its "message" field replaces the default text.
                r0.g response = error.f;
                if (response != null && response.b != null) {
                    try {
                        String body = new String(response.b, "UTF-8");
                        JSONObject jsonObject = new JSONObject(body);
                        if (jsonObject.has("message")) {
                            message = jsonObject.getString("message");
                        }
                        // Messages containing "image" in any case get their own alert and skip the
                        // generic response dialog.
                        if (message.toLowerCase().contains("image")) {
                            title = activity.getString(R.string.error);
                            l_2 builder = new l_2(activity);
                            f.b_2 params = (f.b_2) builder.g;
                            params.d = "Document Image Error";
                            params.f = message;
                            builder.d("OK", new T0.e_2(4));
                            builder.e();
                            return;
                        }
                    } catch (Exception e) {
                        Log.e("@@@", "Error parsing error response: " + e.getMessage());
                    }
                }
                activity.responseMsg.show();
                activity.responseMsg.setContent(title, message);
                activity.responseMsg.applyErrorStyle();
                Log.e("@@@", message);
                return;
            // Other modes ignore the response body and always show the generic error.
            default:
                RegisterActivity registerActivity = this.activity;
                registerActivity.responseMsg.show();
                registerActivity.responseMsg.setContent(registerActivity.getString(R.string.error), registerActivity.getString(R.string.something_wrong));
                registerActivity.responseMsg.applyErrorStyle();
                Log.e("@@@", "Volley error: " + error.getMessage());
                return;
        }
    }
}
