/*
 * One click handler serves several RegisterActivity buttons, and the mode picks the action. Modes
 * 0, 1, 2 and any unlisted mode open the image picker, each with a different slot number. Mode 4
 * closes the screen, and mode 3 validates the form and submits it. Submission reads the inputs,
 * the selected document type, the encoded images, the country and the address straight from the
 * activity's fields, so those fields must already be set when the click arrives.
 */
package com.ixvevex.remittance.auth;

import android.util.Patterns;
import android.view.View;
import android.widget.Toast;

import com.ixvevex.remittance.R;
import com.ixvevex.remittance.extras.Helper;

import org.json.JSONException;

public final class RegisterButtonListener implements View.OnClickListener {
    public final int mode;
    public final RegisterActivity activity;

    public RegisterButtonListener(RegisterActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        RegisterActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                int i = RegisterActivity.defaultValue;
                activity.showImagePickerDialog(2);
                return;
            case 1:
                int i2 = RegisterActivity.defaultValue;
                activity.showImagePickerDialog(3);
                return;
            case 2:
                int i3 = RegisterActivity.defaultValue;
                activity.showImagePickerDialog(4);
                return;
            case 3:
                String name = RegisterActivity.getTrimmedText(activity.nameInput);
                String email = RegisterActivity.getTrimmedText(activity.emailInput);
                String pin = RegisterActivity.getTrimmedText(activity.passwordInput);
                String confirmPin = RegisterActivity.getTrimmedText(activity.confirmPasswordInput);
                // An empty string means there is no document problem. Each branch below fills it
                // only when an image that the chosen type needs is still null. A type other than
                // nid, passport or akama needs no image at all.
                String documentError = "";
                if (!"nid".equals(activity.documentType)) {
                    if ("passport".equals(activity.documentType)) {
                        if (activity.passportBase64 == null) {
                            documentError = "Passport image is required.";
                        }
                    } else if ("akama".equals(activity.documentType) && activity.akamaBase64 == null) {
                        documentError = "Akama image is required.";
                    }
                } else if (activity.nidFrontBase64 == null) {
                    // For nid the front image is checked before the back, so when both are missing
                    // only the front message is shown.
                    documentError = "NID front image is required.";
                } else if (activity.nidBackBase64 == null) {
                    documentError = "NID back image is required.";
                }
                if (!documentError.isEmpty()) {
                    // The duration 1 is Toast.LENGTH_LONG. Returning here stops before any field
                    // is checked.
                    Toast.makeText(activity, documentError, 1).show();
                    return;
                }
                // Checks run in a fixed order: documents, phone, email, PIN length, then PIN
                // match. Each failure returns, so the user sees one error at a time, on the first
                // failing field.
                if (!activity.countryPicker.isValidFullNumber()) {
                    activity.phoneInput.setError(activity.getString(R.string.number_not));
                    activity.phoneInput.requestFocus();
                    return;
                }
                if (!email.matches(Patterns.EMAIL_ADDRESS.pattern())) {
                    activity.emailInput.setError("Invalid email address");
                    activity.emailInput.requestFocus();
                    return;
                }
                // Four characters is the minimum, so "123" stops here and "1234" goes on to the
                // match check.
                if (pin.length() < 4) {
                    activity.passwordInput.setError(activity.getString(R.string.pin_lenth_notice));
                    activity.passwordInput.requestFocus();
                    return;
                }
                if (!pin.equals(confirmPin)) {
                    activity.confirmPasswordInput.setError("PIN does not match");
                    activity.confirmPasswordInput.requestFocus();
                    return;
                }
                Helper.hideKeyboard(activity);
                String fullNumber = activity.countryPicker.getFullNumber();
                // The loader is shown before the request is built. A JSONException from
                // submitRegistration is rethrown as an unchecked exception instead of being
                // reported to the user.
                try {
                    activity.loading.show();
                    activity.submitRegistration(name, email, fullNumber, pin, activity.documentType, activity.nidFrontBase64, activity.nidBackBase64, activity.passportBase64, activity.akamaBase64, activity.countryName, activity.currentAddress);
                    return;
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            case 4:
                int i4 = RegisterActivity.defaultValue;
                activity.finish();
                return;
            default:
                int i5 = RegisterActivity.defaultValue;
                activity.showImagePickerDialog(1);
                return;
        }
    }
}
