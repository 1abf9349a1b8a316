/*
 * A fixed-size, non-cancelable dialog that shows the loading layout centred horizontally. Callers
 * show and dismiss it themselves.
 */
package com.ixvevex.remittance.extras;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import com.ixvevex.remittance.R;

import java.util.Objects;

public class Loading extends Dialog {
    public Loading(Context context) {
        super(context);

        WindowManager.LayoutParams layoutParams = Objects.requireNonNull(this.getWindow()).getAttributes();
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        this.getWindow().setAttributes(layoutParams);

        this.setTitle(null);
        // Back presses and outside taps cannot close it, so only dismiss() removes it.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        this.setOnCancelListener(null);

        int dialog_width = 140;
        int dialog_height =130;
        setContentView(LayoutInflater.from(context).inflate(R.layout.loading,null));
        // The sizes are in dp, scaled by screen density. At density 2.0 the window is 280 by 260
        // px.
        this.getWindow().setLayout((int) (dialog_width * context.getResources().getDisplayMetrics().density), (int) (dialog_height * context.getResources().getDisplayMetrics().density));
        setCancelable(false);
        setCanceledOnTouchOutside(false);

    }
}
