package com.ixvevex.remittance.auth;

import M.F_2;
import android.os.Bundle;
import android.view.View;

import androidx.activity.p_2;

import com.ixvevex.remittance.R;
import com.ixvevex.remittance.activities.InsetsListener;

import f.h;


public class NewPasswordSetupActivity extends h {

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        p_2.a(this);
        // This screen sets its layout without first configuring an insets controller, unlike the
        // forgot and login screens.
        this.setContentView(R.layout.layout_new_password_setup);

        View mainView = findViewById(R.id.main);
        // Passes 6 here, where the forgot screen passes 4 and the login screen 5.
        InsetsListener insetsListener = new InsetsListener(DEFAULT_VALUE + 6);
        F_2.u(mainView, insetsListener);



    }
}
