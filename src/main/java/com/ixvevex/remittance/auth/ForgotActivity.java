/*
 * Builds a screen with a single submit button. onCreate enables edge-to-edge drawing, picks a
 * window insets controller by API level and calls Q(false) on it, inflates the layout, attaches an
 * InsetsListener to the root view and hands clicks on the button to ClickHandler with code 12.
 */
package com.ixvevex.remittance.auth;

import L3.l_2;

import actions.ClickHandler;

import M.v0_2;
import M.w0_2;
import M.y0_2;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.view.ViewCompat;

import com.ixvevex.remittance.R;
import com.ixvevex.remittance.activities.InsetsListener;


public class ForgotActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;

    public AppCompatButton _submitButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);

        // Configure the window insets controller for the running API level
        Window window = this.getWindow();
        View decorView = this.getWindow().getDecorView();
        x3.c_2 decorController = new x3.c_2(decorView);
        int sdkVersion = Build.VERSION.SDK_INT;
        l_2 insetsController;
        // API 30 and above use y0_2, built from the platform insets controller. Levels 26 to 29
        // use w0_2 and older ones use v0_2, and both of those are built from the window.
        if (sdkVersion >= 30) {
            y0_2 controllerApi30 = new y0_2(window.getInsetsController(), decorController);
            insetsController = controllerApi30;
            // The API 30 constructor takes no window, so the window is assigned to the object
            // after it is built.
            controllerApi30.c = window;
        } else {
            insetsController = sdkVersion >= 26 ? new w0_2(window, decorController) : new v0_2(window, decorController);
        }
        insetsController.Q(false);

        this.setContentView(R.layout.layout_forgot);

        View mainView = findViewById(R.id.main);
        InsetsListener insetsListener = new InsetsListener(DEFAULT_VALUE + 4);
        ViewCompat.setOnApplyWindowInsetsListener(mainView, insetsListener);


        _submitButton = findViewById(R.id.buttonSubmit);
        // The button is enabled at once, with no input check before a click reaches ClickHandler.
        _submitButton.setEnabled(true);
         _submitButton.setOnClickListener(
            new ClickHandler(12, this)
        );


    }
}
