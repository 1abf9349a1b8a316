/*
 * Sets up the OTP verification screen. It enables edge-to-edge drawing and configures the window
 * through a controller chosen by SDK level. It then inflates the layout, attaches an insets
 * listener to the root view and wires the verify button to ClickHandler mode 13. No input is read
 * or validated here, so everything a verify tap does is left to ClickHandler.
 */
package com.ixvevex.remittance.auth;

import L3.l_2;

import M.v0_2;
import M.w0_2;
import M.y0_2;

import actions.ClickHandler;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.view.ViewCompat;

import com.ixvevex.remittance.activities.InsetsListener;


public class VerifyOtpActivity extends AppCompatActivity {
    public AppCompatButton verifyButton;

    public static final int defaultValue = 0;

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        EdgeToEdge.enable(this);
        final Window window = getWindow();
        final View decorView = getWindow().getDecorView();
        final x3.c_2 insets = new x3.c_2(decorView);
        final l_2 windowController;
        final int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= 30) {
            final y0_2 apiController = new y0_2(window.getInsetsController(), insets);
            windowController = apiController;
            apiController.c = window;
        } else if (sdkVersion >= 26) {
            windowController = new w0_2(window, insets);
        } else {
            windowController = new v0_2(window, insets);
        }
        windowController.Q(false);
        setContentView(2131558475);
        // Uses insets mode 8 on the same root view id where the registration screen uses mode 7.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(2131362360), new InsetsListener(8));
        verifyButton = findViewById(2131362816);
        // Enabled from the start, unlike the registration submit button, which stays disabled
        // until its form is complete.
        verifyButton.setEnabled(true);
        verifyButton.setOnClickListener(new ClickHandler(13, this));
    }
}
