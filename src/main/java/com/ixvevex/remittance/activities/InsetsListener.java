/*
 * One class serves two roles: as an insets listener it pads the view it is set on by the system
 * bars, and as a Volley error listener it logs the failure.
 */
package com.ixvevex.remittance.activities;

import android.graphics.Insets;
import android.util.Log;
import android.view.View;
import android.view.WindowInsets;
import com.android.volley.Response;
import com.android.volley.VolleyError;


/**
 * Kinds 4 to 8 pad a screen's root view by the system bars. Kind 9 is the error listener of the
 * drive dialog's rate request: it logs the error.
 */
public final class InsetsListener implements View.OnApplyWindowInsetsListener, Response.ErrorListener {
    /**
     * Neither method reads kind; the role depends on which interface the caller registers it as.
     */
    public final int kind;

    public InsetsListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        // Only system bar insets are taken, so the keyboard's inset does not pad the view.
        Insets bars = insets.getInsets(WindowInsets.Type.systemBars());
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        // Returned unconsumed, so child views still receive the insets.
        return insets;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Log.e("@@@", "Currency error: " + error.getMessage());
    }
}
