/*
 * POST request for the login call that sends only the code-key header, with no bearer token; the
 * answer goes to the given EventTask and errors to LoginCallback.
 */
package com.ixvevex.remittance.auth;

import app.remittance.events.EventTask;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import java.util.HashMap;

import org.json.JSONObject;

class LoginRequest extends JsonObjectRequest {
    public final LoginActivity activity;

    public LoginRequest(LoginActivity loginActivity, String url, JSONObject body, EventTask listener, LoginCallback errorListener) {
        // The method is fixed to POST, and the body is sent as JSON.
        super(Request.Method.POST, url, body, listener, errorListener);
        this.activity = loginActivity;
    }

    @Override
    public final HashMap getHeaders() {
        // A new map is built per call, so each request carries a code-key header set to the
        // package name.
        HashMap hashMap = new HashMap();
        // The value is the package name of the activity this request holds.
        hashMap.put("code-key", this.activity.getPackageName());
        return hashMap;
    }
}
