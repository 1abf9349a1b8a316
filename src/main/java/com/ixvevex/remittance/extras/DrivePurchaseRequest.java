package com.ixvevex.remittance.extras;

import java.util.HashMap;

import org.json.JSONObject;

import r0.k_2;
import r0.l_2;

import s0.f_2;

/**
 * Request with method 1 for DrivePurchase. It sends the same bearer token and code-key headers as
 * the dialog's other requests.
 */
class DrivePurchaseRequest extends f_2 {

    public final DrivePurchase purchase;

    public DrivePurchaseRequest(DrivePurchase purchase, String url, JSONObject jsonRequest,
                                l_2 listener, k_2 errorListener) {
        super( 1, url, jsonRequest, listener, errorListener );
        this.purchase = purchase;
    }

    @Override
    public HashMap e() {
        HashMap<String, String> params = new HashMap<>();
        params.put( "Authorization", "Bearer " + purchase.preferences.getToken() );
        params.put( "code-key", purchase.getContext().getPackageName() );

        return params;
    }
}
