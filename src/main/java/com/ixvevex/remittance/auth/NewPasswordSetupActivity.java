/*
 * Shows a screen with no logic of its own. onCreate enables edge-to-edge drawing, inflates the
 * layout and attaches an InsetsListener to the root view, without the insets controller setup the
 * other two activities perform.
 */
package com.ixvevex.remittance.auth;

import android.os.Bundle;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import com.ixvevex.remittance.R;
import com.ixvevex.remittance.activities.InsetsListener;


public class NewPasswordSetupActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        this.setContentView(R.layout.layout_new_password_setup);

        View mainView = findViewById(R.id.main);
        // Evaluates to 6, the code this screen passes to InsetsListener.
        InsetsListener insetsListener = new InsetsListener(DEFAULT_VALUE + 6);
        ViewCompat.setOnApplyWindowInsetsListener(mainView, insetsListener);



    }
}
