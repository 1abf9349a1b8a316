package com.ixvevex.remittance.extras;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONObject;

import r0.k_2;
import r0.l_2;

import s0.f_2;

/**
 * Request for the signed-in screens. It sends the saved bearer token and the code-key header.
 */
public class BearerRequest extends f_2 {

    public final Context context;
    public final SharedPreferenceManager preferences;

    public BearerRequest(Context context, SharedPreferenceManager preferences, int method, String url,
                         JSONObject body, l_2 listener, k_2 errorListener) {
        super(method, url, body, listener, errorListener);
        this.context = context;
        this.preferences = preferences;
    }

    @Override
    public HashMap e() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + preferences.getToken());
        headers.put("code-key", context.getPackageName());
        return headers;
    }
}
