/*
 * JSON request for signed-in screens: callers give the method, URL, optional body and both
 * listeners, and getHeaders supplies Authorization and code-key.
 */
package com.ixvevex.remittance.extras;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import java.util.HashMap;

import org.json.JSONObject;


/**
 * Request for the signed-in screens. It sends the saved bearer token and the code-key header.
 */
public class BearerRequest extends JsonObjectRequest {

    public final Context context;
    public final SharedPreferenceManager preferences;

    public BearerRequest(Context context, SharedPreferenceManager preferences, int method, String url,
                         JSONObject body, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, body, listener, errorListener);
        this.context = context;
        this.preferences = preferences;
    }

    @Override
    public HashMap getHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        // getToken gives an empty string when no token is saved, so the header is then "Bearer "
        // with nothing after it.
        headers.put("Authorization", "Bearer " + preferences.getToken());
        headers.put("code-key", context.getPackageName());
        return headers;
    }
}
