package com.ixvevex.remittance.auth;

import app.remittance.events.EventTask;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Sends the registration body to registerUrl as a POST. getHeaders() adds a "code-key" entry
 * holding the app's package name.
 */
class RegisterRequest extends JsonObjectRequest {
    public final RegisterActivity activity;

    public RegisterRequest(
            RegisterActivity activity,
            String registerUrl,
            JSONObject jsonObject,
            EventTask successListener,
            RegisterCallback errorListener) {
        super(Request.Method.POST, registerUrl, jsonObject, successListener, errorListener);
        this.activity = activity;
    }

    @Override
    public final HashMap getHeaders() {
        final HashMap<String, String> params = new HashMap<>();
        params.put("code-key", activity.getPackageName());
        return params;
    }

}
