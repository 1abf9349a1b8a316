/*
 * Keeps the activity's documentType in step with the document radio group, then refreshes the
 * document layouts and the submit state.
 */
package com.ixvevex.remittance.auth;

import android.widget.RadioGroup;

import com.ixvevex.remittance.R;

public final class RegisterTypeChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final RegisterActivity activity;

    public RegisterTypeChangeListener(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        RegisterActivity registerActivity = this.activity;
        if (checkedId == R.id.rb_nid_o) {
            registerActivity.documentType = "nid";
        } else if (checkedId == R.id.rb_passport_o) {
            registerActivity.documentType = "passport";
        } else {
            // Any other id, including -1 from a cleared group, becomes "akama".
            registerActivity.documentType = "akama";
        }
        // The value set above is what RegisterButtonListener checks when it decides which images
        // are required.
        registerActivity.updateDocumentLayouts();
        registerActivity.updateSubmitState();
    }
}
