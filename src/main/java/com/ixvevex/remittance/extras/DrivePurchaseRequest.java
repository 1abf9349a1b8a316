/*
 * Ties a JSON POST to a DrivePurchase so that its headers can be read from that dialog when Volley
 * sends the request.
 */
package com.ixvevex.remittance.extras;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import java.util.HashMap;

import org.json.JSONObject;


/**
 * POST request for DrivePurchase. It sends the same bearer token and code-key headers as
 * the dialog's other requests.
 */
class DrivePurchaseRequest extends JsonObjectRequest {

    public final DrivePurchase purchase;

    public DrivePurchaseRequest(DrivePurchase purchase, String url, JSONObject jsonRequest,
                                Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super( Request.Method.POST, url, jsonRequest, listener, errorListener );
        this.purchase = purchase;
    }

    @Override
    public HashMap getHeaders() {
        HashMap<String, String> params = new HashMap<>();
        // The dialog's preferences must already be set by onCreate, or building the headers throws
        // NullPointerException.
        params.put( "Authorization", "Bearer " + purchase.preferences.getToken() );
        params.put( "code-key", purchase.getContext().getPackageName() );

        return params;
    }
}
