/*
 * Reacts to phone-number validity, country changes and failed registration requests for a
 * RegisterActivity, and writes the results back into that activity's fields and dialogs. Validity
 * and country events both end with the activity re-checking its form. Errors become either a
 * document-image alert or the activity's response message.
 */
package com.ixvevex.remittance.auth;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.hbb20.CountryCodePicker;
import com.ixvevex.remittance.R;

import dialogs.DismissListener;

import org.json.JSONObject;


/**
 * Serves as the phone-validity listener through onValidityChanged(), as the country-change
 * listener through onCountrySelected() and as the request error listener through
 * onErrorResponse(). The mode selects which error handling runs.
 */
public final class RegisterCallback implements Response.ErrorListener,
        CountryCodePicker.PhoneNumberValidityChangeListener, CountryCodePicker.OnCountryChangeListener {
    public final int mode;
    public final RegisterActivity activity;

    public RegisterCallback(RegisterActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onValidityChanged(boolean valid) {
        RegisterActivity activity = this.activity;
        // A blank phone field clears the error whatever the validity flag says, so an untouched
        // field is never marked wrong.
        if (RegisterActivity.getTrimmedText(activity.phoneInput).isEmpty()) {
            activity.phoneInput.setError(null);
        } else if (valid) {
            activity.phoneInput.setError(null);
        } else {
            activity.phoneInput.setError(activity.getString(R.string.number_not));
        }
        // Runs on every validity change, so the submit control follows the phone state.
        activity.updateSubmitState();
    }

    @Override
    public final void onCountrySelected() {
        // Mode 3 is the country picker's change listener: the new country is read and the number
        // revalidated against it.
        RegisterActivity activity = this.activity;
        activity.countryName = activity.countryPicker.getSelectedCountryName();
        activity.validateNumber();
    }

    @Override // Response.ErrorListener
    public final void onErrorResponse(VolleyError error) {
        switch (this.mode) {
            case 0:
                RegisterActivity activity = this.activity;
                // The loader is closed first so it does not stay on screen over the error UI.
                activity.loading.dismiss();
                String message = activity.getString(R.string.something_wrong);
                String title = "Error";
                NetworkResponse response = error.networkResponse;
                // The server body is read as UTF-8 JSON, and a "message" key, when present,
                // replaces the default text. For example, {"message":"Email already used"} ends in
                // the response message with the title "Error" and that text.
                if (response != null && response.data != null) {
                    try {
                        String body = new String(response.data, "UTF-8");
                        JSONObject jsonObject = new JSONObject(body);
                        if (jsonObject.has("message")) {
                            message = jsonObject.getString("message");
                        }
                        // The match ignores case, so "Invalid Image size" shows the alert titled
                        // "Document Image Error" and returns without showing the response message.
                        if (message.toLowerCase().contains("image")) {
                            title = activity.getString(R.string.error);
                            MaterialAlertDialogBuilder builder =
                                    new MaterialAlertDialogBuilder(activity);
                            builder.setTitle("Document Image Error");
                            builder.setMessage(message);
                            builder.setPositiveButton("OK", new DismissListener(4));
                            builder.show();
                            return;
                        }
                    } catch (Exception e) {
                        // A body that is not JSON is logged, and the default message, or the one
                        // already read, falls through to the response message below.
                        Log.e("@@@", "Error parsing error response: " + e.getMessage());
                    }
                }
                activity.responseMsg.show();
                activity.responseMsg.setContent(title, message);
                activity.responseMsg.applyErrorStyle();
                Log.e("@@@", message);
                return;
            default:
                // Other modes show only the generic error text and log Volley's message; the
                // server body is not read.
                RegisterActivity registerActivity = this.activity;
                registerActivity.responseMsg.show();
                registerActivity.responseMsg.setContent(registerActivity.getString(R.string.error), registerActivity.getString(R.string.something_wrong));
                registerActivity.responseMsg.applyErrorStyle();
                Log.e("@@@", "Volley error: " + error.getMessage());
                return;
        }
    }
}
