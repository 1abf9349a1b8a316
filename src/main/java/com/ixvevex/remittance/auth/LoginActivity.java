/*
 * Drives a sign-in screen. onCreate gets a token from the native login() method and splits it on
 * colons to build the api endpoint. It then binds the phone, PIN and country picker views,
 * restores the saved country code and phone, and wires the watchers and click listeners. Finally
 * it reads auth_method and failed_attempts from preferences to show a fingerprint prompt, a
 * pattern view or neither. updateLoginButton gates the button on field validity, and requestLogin
 * posts the credentials as JSON through the shared request queue to api, so api must be set in
 * onCreate before a request is sent.
 */
package com.ixvevex.remittance.auth;

import L3.l_2;

import M.v0_2;
import M.w0_2;
import M.y0_2;

import app.remittance.events.EventTask;

import android.graphics.Color;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;

import com.bumptech.glide.Glide;
import com.ixvevex.remittance.R;
import com.ixvevex.remittance.activities.InsetsListener;
import com.ixvevex.remittance.extras.AppRequestQueue;
import com.ixvevex.remittance.extras.Loading;
import com.ixvevex.remittance.extras.PatternView;
import com.ixvevex.remittance.extras.ResponseMsg;
import com.ixvevex.remittance.extras.SharedPreferenceManager;
import com.ixvevex.remittance.utils.Base;
import com.google.android.material.textfield.TextInputEditText;
import com.hbb20.CountryCodePicker;

import dialogs.ChoiceListener;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {

    /**
     * Base for the integer codes passed to InsetsListener (plus 5) and to the two
     * LoginClickListener instances (0 and 1).
     */
    public static final int DEFAULT_VALUE = 0;

    public SharedPreferenceManager prefManager;
    public TextInputEditText passwordInput, phoneInput;
    public CountryCodePicker countryPicker;
    public Loading loadingDialog;
    public ResponseMsg responseMsg;
    public Button loginButton;
    public ImageView fingerprintIcon;
    public ImageView patternIcon;
    /**
     * Stays null unless the native token splits into exactly three parts, and requestLogin passes
     * it on as it is.
     */
    public String api;
    public LinearLayout authLayout;

    /**
     * Reloaded from the failed_attempts preference in onCreate, and a value of three or more hides
     * the alternative sign-in methods.
     */
    public int failedAttempts = DEFAULT_VALUE;

    public ConstraintLayout mainLayout;

    // Loads the native library that provides login()
    static {
        // Must run before onCreate calls login(), and if the library cannot be found the class
        // fails to initialise.
        System.loadLibrary("native-lib");
    }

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
        if (sdkVersion >= 30) {
            y0_2 controllerApi30 = new y0_2(window.getInsetsController(), decorController);
            insetsController = controllerApi30;
            controllerApi30.c = window;
        } else {
            insetsController = sdkVersion >= 26 ? new w0_2(window, decorController) : new v0_2(window, decorController);
        }
        insetsController.Q(false);

        this.setContentView(R.layout.layout_login);

        View mainView = findViewById(R.id.main);
        InsetsListener insetsListener = new InsetsListener(DEFAULT_VALUE + 5);
        ViewCompat.setOnApplyWindowInsetsListener(mainView, insetsListener);

        String token = login();
        // For example, a token "x:y:z" gives three parts: the first two go to Base.decode and the
        // third is appended to its result. Any other count leaves api unset.
        String[] parts = token.split(":");

        if (parts.length == 3) {
            api = Base.decode(parts[0], parts[1]) + parts[2];
        }

        // Bind views
        passwordInput = findViewById(R.id.editTextLoginPin);
        phoneInput = findViewById(R.id.editTextLoginPhone);
        countryPicker = findViewById(R.id.dialingCodePicker);
        loginButton = findViewById(R.id.buttonLogin);
        fingerprintIcon = findViewById(R.id.fingerprintIcon);
        patternIcon = findViewById(R.id.imageViewPattern);

        mainLayout = findViewById(R.id.constraintLayout);
        authLayout = findViewById(R.id.authLayout);


        loadingDialog = new Loading(this);
        responseMsg = new ResponseMsg(this);
        prefManager = new SharedPreferenceManager(this);
        // BD is only a fallback, and a saved country_code below replaces it.
        countryPicker.setDefaultCountryUsingNameCode("BD");
        countryPicker.setAutoDetectedCountry(true);
        // Linking the phone field lets isValidFullNumber in updateLoginButton check the number
        // typed into it.
        countryPicker.setEditText_registeredCarrierNumber(phoneInput);

        countryPicker.setPhoneNumberValidityChangeListener(new LoginCallback(this));

        // Load saved values
        try {
            String savedCrm = prefManager.preferences.getString("country_code", "");
            if (savedCrm != null && !savedCrm.isEmpty()) {
                countryPicker.setDefaultCountryUsingNameCode(savedCrm);
            }
        } catch (Exception ignored) {}

        try {
            String savedMobileNumber = prefManager.preferences.getString("auth_phone", "");
            if (savedMobileNumber != null && !savedMobileNumber.isEmpty()) {
                phoneInput.setText(savedMobileNumber);
            }
        } catch (Exception ignored) {}

        // Registered after the saved phone is restored, so that setText does not run the watcher.
        // One watcher instance serves both fields.
        LoginFieldWatcher watcher = new LoginFieldWatcher(this);

        passwordInput.addTextChangedListener(watcher);
        phoneInput.addTextChangedListener(watcher);

        // Code 0 marks the login button and code 1 the forgot link, and both are handled by the
        // same listener class.
        loginButton.setOnClickListener(
            new LoginClickListener(
                this,
                DEFAULT_VALUE
            )
        );

        Glide.with(this).load(R.drawable.fingerprint).into(fingerprintIcon);


        TextView tvAccount = findViewById(R.id.create_account_link);
        String fullText = getString(R.string.hint_not_create_it);
        SpannableString ss = new SpannableString(fullText);

        // Precondition: the hint_create_it text must occur inside hint_not_create_it. Otherwise
        // indexOf returns -1 and setSpan rejects the range with an exception.
        final int start = fullText.indexOf(getString(R.string.hint_create_it));
        final int end = start + getString(R.string.hint_create_it).length();

        ss.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The colour span and the click span cover the same range, so only the coloured words
        // react. LinkMovementMethod below is what makes the click span respond to touches.
        ss.setSpan(new CreateAccountSpan(this), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvAccount.setText(ss);
        tvAccount.setMovementMethod(LinkMovementMethod.getInstance());



        View forgotLinkView = findViewById(R.id.forgot_password_link);



        forgotLinkView.setOnClickListener(
            new LoginClickListener(
                this,
                DEFAULT_VALUE + 1
            )
        );






        int authMethod = prefManager.preferences.getInt("auth_method", 0);
        failedAttempts = prefManager.preferences.getInt("failed_attempts", 0);

        // The early return keeps the phone and PIN login wired above but skips fingerprint and
        // pattern setup. For example, a stored count of 3 hides authLayout even when auth_method
        // is 2.
        if (failedAttempts >= 3) {
            authLayout.setVisibility(View.GONE);
            return;
        }

        // auth_method 2 selects fingerprint and 1 selects pattern, and any other value, including
        // the default 0, hides authLayout. In fingerprint mode the negative button goes to
        // ChoiceListener with code 1, the scan result goes to FingerprintCallback, and both run on
        // the main executor.
        if (authMethod == 2) {
            authLayout.setVisibility(View.VISIBLE);
            fingerprintIcon.setVisibility(View.VISIBLE);
            patternIcon.setVisibility(View.GONE);

            // Build and show the fingerprint prompt
            new BiometricPrompt.Builder(this).setTitle("Fingerprint sign-in")
                .setSubtitle("Touch the sensor to sign in")
                .setNegativeButton("Use PIN", getMainExecutor(), new ChoiceListener(this, 1)).build()
                .authenticate(new CancellationSignal(), getMainExecutor(), new FingerprintCallback(this));

        } else if (authMethod == 1) {
            authLayout.setVisibility(View.VISIBLE);
            fingerprintIcon.setVisibility(View.GONE);
            patternIcon.setVisibility(View.VISIBLE);
            // Pattern mode hides mainLayout so the pattern view takes its place.
            mainLayout.setVisibility(View.GONE);

            PatternView patternView = findViewById(R.id.patternView);

            patternView.setVisibility(View.VISIBLE);

            // The radius defaults to 8 when dot_size was never saved.
            int dotSize = prefManager.preferences.getInt("dot_size", 8);
            try { patternView.setDotRadius(dotSize); } catch (NumberFormatException e) {}

            // EventTask code 5 is given the pattern view as well as the activity.
            patternView.setOnPatternListener(new EventTask(5, this, patternView));

        } else {
            authLayout.setVisibility(View.GONE);
        }
    }

    public void requestLogin(String phoneNumber, String passwordValue) {


        // The phone number is sent under the username key.
        JSONObject lobj = new JSONObject();
        try {
            lobj.put("username", phoneNumber);
            lobj.put("password", passwordValue);
        } catch (JSONException e) {
            // Any JSONException is rethrown unchecked, so requestLogin declares no exceptions.
            throw new RuntimeException(e);
        }

        // The code 4 handler receives the submitted password along with the activity.
        EventTask successListener = new EventTask(4, this, passwordValue);

        // The request targets api as built in onCreate and also receives a new LoginCallback.
        AppRequestQueue.get(this).add(new LoginRequest(this, api, lobj,
            successListener, new LoginCallback(this)));

    }

    /**
     * Enables the login button only if the phone number is non-empty and valid
     * and the password has at least 6 characters.
     */
    public final void updateLoginButton() {
        // Precondition: passwordInput and countryPicker must already be bound, since only the
        // phone field and its text are guarded against null.
        String phone = phoneInput != null && phoneInput.getText() != null
            ? phoneInput.getText().toString().trim()
            : "";
        String password = passwordInput.getText().toString().trim();
        boolean phoneFilled = !phone.isEmpty() && countryPicker.isValidFullNumber();

        int minPasswordLength = 6;

        // Example: with a valid phone, a PIN of " 12345 " trims to 5 characters and leaves the
        // button disabled, while "123456" enables it.
        loginButton.setEnabled(phoneFilled && password.length() >= minPasswordLength);
    }

    /**
     * Resolved from native-lib, and because onCreate splits its result, it must return a non-null
     * string.
     */
    private native String login();

}
