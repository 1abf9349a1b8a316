package com.ixvevex.remittance.auth;

import app.remittance.events.EventTask;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Sends the JSON body to the check URL with method code 1. e() adds a "code-key" entry holding the
 * app's package name.
 */
class AvailabilityRequest extends s0.f_2 {
    public final RegisterActivity activity;

    public AvailabilityRequest(
            RegisterActivity activity,
            String checkUrl,
            JSONObject jsonObject,
            EventTask successListener,
            RegisterCallback errorListener) {
        super(1, checkUrl, jsonObject, successListener, errorListener);
        this.activity = activity;
    }

    @Override
    public final HashMap e() {
        final HashMap<String, String> params = new HashMap<>();
        params.put("code-key", activity.getPackageName());
        return params;
    }
}
