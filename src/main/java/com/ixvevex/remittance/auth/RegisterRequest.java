package com.ixvevex.remittance.auth;

import app.remittance.events.EventTask;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Sends the registration body to registerUrl with method code 1. e() adds a "code-key" entry
 * holding the app's package name.
 */
class RegisterRequest extends s0.f_2 {
    public final RegisterActivity activity;

    public RegisterRequest(
            RegisterActivity activity,
            String registerUrl,
            JSONObject jsonObject,
            EventTask successListener,
            RegisterCallback errorListener) {
        super(1, registerUrl, jsonObject, successListener, errorListener);
        this.activity = activity;
    }

    @Override
    public final HashMap e() {
        final HashMap<String, String> params = new HashMap<>();
        params.put("code-key", activity.getPackageName());
        return params;
    }

}
