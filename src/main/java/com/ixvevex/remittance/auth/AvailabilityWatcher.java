/*
 * Watches one input field and, after each edit, sends its current value to that field's check URL
 * through RegisterActivity.checkAvailability, passing the field along so the reply can be matched
 * to it. Blank or whitespace-only text sends nothing.
 */
package com.ixvevex.remittance.auth;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputEditText;

import org.json.JSONException;

class AvailabilityWatcher implements TextWatcher {
    public final RegisterActivity activity;
    /**
     * This string is compared below and also becomes the JSON key of the request body, so "email"
     * sends {"email": value}.
     */
    public final String type;
    public final String checkUrl;
    public final TextInputEditText input;

    public AvailabilityWatcher(
            RegisterActivity activity,
            String type,
            String checkUrl,
            TextInputEditText input) {
        this.activity = activity;
        this.type = type;
        this.checkUrl = checkUrl;
        this.input = input;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {}

    @Override
    public final void afterTextChanged(Editable editable) {
        try {
            if (editable.toString().trim().isEmpty()) return;
            // NID lookups only run while NID is the selected document type.
            if ("nid".equals(type) && !"nid".equals(activity.documentType)) return;
            String value = editable.toString().trim();
            // For the phone field, the picker's full number with the country code is sent in place
            // of the typed local part.
            if ("number".equals(type)) value = activity.countryPicker.getFullNumber();
            RegisterActivity.checkAvailability(activity, value, checkUrl, input, type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
