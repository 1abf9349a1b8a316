/*
 * One object acts as the purchase button's click handler and as its own request's success and
 * error listener, so it runs the whole round trip. A click builds the body from the DrivePurchase
 * dialog's selectedId, convertedAmount and toCurrency, shows the loading dialog and queues the
 * request. Either answer hides the loading dialog and shows a toast.
 */
package com.ixvevex.remittance.extras;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixvevex.remittance.R;

import org.json.JSONException;
import org.json.JSONObject;


/**
 * Action 0 is the dialog's purchase button: it posts the selected drive with the converted amount
 * and shows the server's answer; a successful purchase closes the dialog.
 */
public final class DrivePurchaseClickListener implements View.OnClickListener, Response.Listener<JSONObject>, Response.ErrorListener {
    /**
     * Not read by any method here; every instance acts as the purchase button.
     */
    public final int action;
    public final DrivePurchase purchase;

    public DrivePurchaseClickListener(DrivePurchase purchase, int action) {
        this.action = action;
        this.purchase = purchase;
    }

    @Override
    public final void onClick(View view) {
        JSONObject body = new JSONObject();
        try {
            // The values are read at click time, so they reflect the drive and conversion the
            // dialog holds then.
            body.put("drive_id", purchase.selectedId);
            body.put("amount", purchase.convertedAmount);
            body.put("currency", purchase.toCurrency);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        // Stays up until one of the two callbacks below dismisses it.
        purchase.loadingDialog.show();
        AppRequestQueue.get(purchase.getContext()).add(new DrivePurchaseRequest(purchase, purchase.drivePurchaseUrl, body, this, this));
    }

    @Override
    public final void onResponse(JSONObject response) {
        purchase.loadingDialog.dismiss();
        // optString gives an empty string when the answer has no message.
        CustomToast.showToast(purchase.getContext(), response.optString("message"));
        // Only success true closes the dialog, which in MainActivity also reloads the balance;
        // otherwise the dialog stays open for another try.
        if (response.optBoolean("success")) {
            purchase.dismiss();
        }
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        purchase.loadingDialog.dismiss();
        String message = purchase.getContext().getString(R.string.something_wrong);
        try {
            // networkResponse is null on a timeout or no connection; that exception is caught just
            // like a body that is not JSON or has no message.
            message = new JSONObject(new String(error.networkResponse.data, "UTF-8")).getString("message");
        } catch (Exception e) {
            // no readable answer: the default message stays
        }
        CustomToast.showToast(purchase.getContext(), message);
    }
}
