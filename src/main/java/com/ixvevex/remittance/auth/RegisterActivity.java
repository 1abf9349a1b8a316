/*
 * Drives the registration form. onCreate builds the endpoint URLs, binds the views, starts
 * location updates or asks for permission, and wires the listeners. Every text change recomputes
 * whether submit is allowed, and email and phone edits also ask the server whether the value is
 * available. A picked image arrives in onActivityResult, is displayed, and is then scaled,
 * JPEG-compressed and Base64-encoded off the main thread by ImageProcessingTask, which stores the
 * result in the slot given by selectedImageIndex and rechecks the submit state. submitRegistration
 * posts a JSON body that carries only the selected document's images, along with
 * currentAddress-derived data supplied by the caller.
 */
package com.ixvevex.remittance.auth;

import L3.l_2;

import M.v0_2;
import M.w0_2;
import M.y0_2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import app.remittance.events.EventTask;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ixvevex.remittance.activities.InsetsListener;
import com.ixvevex.remittance.extras.AppRequestQueue;
import com.ixvevex.remittance.extras.Loading;
import com.ixvevex.remittance.extras.ResponseMsg;
import com.ixvevex.remittance.extras.SharedPreferenceManager;
import com.ixvevex.remittance.utils.Base;
import com.google.android.material.textfield.TextInputEditText;
import com.hbb20.CountryCodePicker;

import dialogs.ChoiceListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;


public class RegisterActivity extends AppCompatActivity {
    static { System.loadLibrary("native-lib"); }
    private native String register();
    private native String checkEmail();
    private native String checkNumber();
    private native String checkNid();

    /**
     * Passed as mode 0 to RegisterCallback, CheckedChangeForwarder and RegisterButtonListener.
     */
    public static final int defaultValue = 0;
    /**
     * Slot that receives the next picked image: 1 NID front, 2 NID back, 3 passport, 4 akama. Any
     * other value displays and stores nothing. showImagePickerDialog sets it before the picker
     * result arrives.
     */
    public int selectedImageIndex = 1;

    public String countryName;
    public ImageView profilePhoto, nidFrontImage, nidBackImage, passportImage, akamaImage;
    public TextView nidFrontLabel, nidBackLabel, passportLabel, akamaLabel;
    public TextInputEditText nameInput, emailInput, phoneInput, passwordInput, confirmPasswordInput;
    public Button submitButton;
    public CheckBox termsCheckBox;

    public RadioGroup documentTypeGroup;

    public View nidLayout, passportLayout, akamaLayout;
    /**
     * Drives the visible layout, submit readiness and the image keys in the request body.
     * updateSubmitState treats any value other than "nid" or "passport" like "akama".
     */
    public String documentType = "nid";

    /**
     * Each Base64 field stays null until its image is encoded, and null means that image is not
     * ready. A URL stays null if its native value does not split into exactly three parts.
     */
    public String nidFrontBase64, nidBackBase64, passportBase64, akamaBase64, registerUrl, emailCheckUrl,numberCheckUrl;
    public CountryCodePicker countryPicker;
    public LocationManager locationManager;
    public final LocationUpdateListener locationListener = new LocationUpdateListener(this);

    /**
     * Null until the first fix has been geocoded by LocationUpdateListener.
     */
    public String currentAddress;

    public SharedPreferenceManager preferenceManager;
    public ResponseMsg responseMsg;
    public Loading loading;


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
        setContentView(2131558463);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(2131362360), new InsetsListener(7));
        // Each native value holds three parts: two are decoded into a prefix, the third is appended.
        final String[] registerData = register().split(":");
        final String[] checkEmailData = checkEmail().split(":");
        final String[] checkNumberData = checkNumber().split(":");
        final String[] checkNidData = checkNid().split(":");
        // The length checks skip malformed values instead of throwing
        // ArrayIndexOutOfBoundsException.
        if (registerData.length == 3)
            registerUrl = Base.decode(registerData[0], registerData[1]) + registerData[2];
        if (checkEmailData.length == 3)
            emailCheckUrl = Base.decode(checkEmailData[0], checkEmailData[1]) + checkEmailData[2];
        if (checkNumberData.length == 3)
            numberCheckUrl = Base.decode(checkNumberData[0], checkNumberData[1]) + checkNumberData[2];
        if (checkNidData.length == 3)
            Base.decode(checkNidData[0], checkNidData[1]);
        profilePhoto = findViewById(2131361999);
        nidFrontImage = findViewById(2131362560);
        nidBackImage = findViewById(2131362559);
        passportImage = findViewById(2131362561);
        akamaImage = findViewById(2131362558);
        nidFrontLabel = findViewById(2131362810);
        nidBackLabel = findViewById(2131362809);
        passportLabel = findViewById(2131362811);
        akamaLabel = findViewById(2131362808);
        nameInput = findViewById(2131362447);
        emailInput = findViewById(2131362199);
        phoneInput = findViewById(2131362484);
        passwordInput = findViewById(2131362528);
        confirmPasswordInput = findViewById(2131362090);
        submitButton = findViewById(2131362585);
        termsCheckBox = findViewById(2131362713);
        countryPicker = findViewById(2131362109);
        documentTypeGroup = findViewById(2131362172);
        nidLayout = findViewById(2131362471);
        passportLayout = findViewById(2131362527);
        akamaLayout = findViewById(2131361961);
        // Kept for startLocationUpdates and onDestroy, which must use the same manager to add and
        // remove the listener.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        countryPicker.setDefaultCountryUsingNameCode("BD");
        countryPicker.setAutoDetectedCountry(true);
        // Linking the field lets the picker read the typed number, which isValidFullNumber and
        // getFullNumber depend on.
        countryPicker.setEditText_registeredCarrierNumber(phoneInput);
        countryPicker.setPhoneNumberValidityChangeListener(new RegisterCallback(this,1));
        countryName = countryPicker.getSelectedCountryName();
        preferenceManager = new SharedPreferenceManager(this);
        responseMsg = new ResponseMsg(this);
        loading = new Loading(this);
        // Location updates start only when fine location is already granted. Otherwise the
        // permission is requested with code 1, and onRequestPermissionsResult starts them. If
        // permission is granted but both providers are off, the user is sent to location settings.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        } else {
            final LocationManager service = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (!service.isProviderEnabled(LocationManager.GPS_PROVIDER) && !service.isProviderEnabled("network")) {
                Toast.makeText(this, 2131952070, Toast.LENGTH_SHORT).show();
                startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1001);
            } else {
                startLocationUpdates();
            }
        }
        countryPicker.setOnCountryChangeListener(new RegisterCallback(this,3));
        // Called once before any watcher is attached. With empty fields and no images, this starts
        // the button disabled.
        updateSubmitState();
        // The same watcher is added to all five fields, so any edit reruns updateSubmitState.
        nameInput.addTextChangedListener(textWatcher);
        emailInput.addTextChangedListener(textWatcher);
        phoneInput.addTextChangedListener(textWatcher);
        passwordInput.addTextChangedListener(textWatcher);
        confirmPasswordInput.addTextChangedListener(textWatcher);
        // These watchers receive the URLs built earlier in onCreate, so the native decoding must
        // happen before this point.
        emailInput.addTextChangedListener(new AvailabilityWatcher(this, "email",emailCheckUrl,emailInput));
        phoneInput.addTextChangedListener(new AvailabilityWatcher(this, "number",numberCheckUrl,phoneInput));
        // The phone field ends up with three watchers: submit state, availability check and this
        // navigation task.
        phoneInput.addTextChangedListener(new NavigationWatcher(new RegisterNavigationTask(this, 1)));
        documentTypeGroup.setOnCheckedChangeListener(new RegisterTypeChangeListener(this));
        // Applies the starting "nid" layout before any radio change fires.
        updateDocumentLayouts();
        // Click modes differ from selectedImageIndex numbering: 4 profile photo, 5 NID front, 0
        // NID back, 1 passport, 2 akama, 3 submit.
        profilePhoto.setOnClickListener(new RegisterButtonListener(this,4));
        termsCheckBox.setOnCheckedChangeListener(new CheckedChangeForwarder(this, defaultValue));
        nidFrontImage.setOnClickListener(new RegisterButtonListener(this,5));
        nidBackImage.setOnClickListener(new RegisterButtonListener(this, defaultValue));
        passportImage.setOnClickListener(new RegisterButtonListener(this,1));
        akamaImage.setOnClickListener(new RegisterButtonListener(this,2));
        submitButton.setOnClickListener(new RegisterButtonListener(this, 3));
    }

    /**
     * Runs in onTextChanged, which Android calls for every watcher before any afterTextChanged.
     * Submit state is therefore recomputed before the availability watchers send their requests.
     */
    public final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public final void beforeTextChanged(final CharSequence charSequence, final int start, final int count,
                                      final int after) {}

        @Override
        public final void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
            updateSubmitState();
        }

        @Override
        public final void afterTextChanged(final Editable editable) {}
    };

    /**
     * Sends a one-field JSON body {key: value} to url on the app's one queue. The input field is
     * passed to the success handler, and errors go to RegisterCallback mode 2.
     */
    public static void checkAvailability(final RegisterActivity activity, final String value,
                                          final String url, final TextInputEditText input, final String key) throws JSONException {
        final RequestQueue requestQueue = AppRequestQueue.get(activity);
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put(key, value);
        final JsonObjectRequest request = new AvailabilityRequest(activity, url, jsonObject,
                new EventTask(7, activity, input),
                new RegisterCallback(activity, 2));
        // Each attempt times out after 10 s and uses Volley's default retry count and backoff
        // multiplier. With a multiplier of 1, a retry gets 10000 + 10000 × 1 = 20000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // -1 is Activity.RESULT_OK. A cancelled pick or missing intent leaves all images
        // unchanged.
        if (resultCode == -1 && intent != null) {
            Bitmap bitmap = null;
            // Request 101 carries a bitmap in the "data" extra. Request 102 carries a content Uri,
            // which is read through the content resolver.
            if (requestCode == 101) {
                bitmap = (Bitmap) intent.getExtras().get("data");
            } else if (requestCode == 102) {
                final Uri data = intent.getData();
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bitmap != null) {
                if (selectedImageIndex == 1) {
                    nidFrontImage.setImageBitmap(bitmap);
                } else if (selectedImageIndex == 2) {
                    nidBackImage.setImageBitmap(bitmap);
                } else if (selectedImageIndex == 3) {
                    passportImage.setImageBitmap(bitmap);
                } else if (selectedImageIndex == 4) {
                    akamaImage.setImageBitmap(bitmap);
                }
                // The task captures the slot number now, so a later change to selectedImageIndex
                // cannot redirect this result.
                new ImageProcessingTask(selectedImageIndex).execute(new Bitmap[]{bitmap});
            }
        }
        // Request 1001 is checked regardless of resultCode. It warns when both providers are still
        // off, and otherwise starts location updates.
        if (requestCode == 1001) {
            final LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && !locationManager.isProviderEnabled("network")) {
                Toast.makeText(this, getString(2131952070), Toast.LENGTH_SHORT).show();
            } else {
                startLocationUpdates();
            }
        }
    }

    /**
     * Request 1 is the location permission asked in onCreate. Once granted, updates start as they
     * do there.
     */
    @Override
    public final void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 0 is PERMISSION_GRANTED. An empty result array, as when the request is interrupted,
        // starts nothing.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == 0) {
            startLocationUpdates();
        }
    }

    /**
     * Updates come from GPS, or the network when GPS is off, with zero minimum time and distance,
     * so every fix triggers geocoding in LocationUpdateListener.
     */
    public final void startLocationUpdates() {
        locationManager.requestLocationUpdates(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER : "network", 0L, 0.0f, locationListener);
    }

    /**
     * Stops the location updates, so the listener no longer holds this screen.
     */
    @Override
    public final void onDestroy() {
        locationManager.removeUpdates(locationListener);
        super.onDestroy();
    }

    /**
     * Enables submit only when all of the following hold: all five fields are non-empty, the
     * picker accepts the phone number, the password equals its confirmation, the current document
     * type's images are encoded, terms are checked, and name, email and phone carry no error. For
     * example, NID with only the front encoded keeps submit disabled.
     */
    public final void updateSubmitState() {
        final String name = getTrimmedText(nameInput);
        final String email = getTrimmedText(emailInput);
        final String phone = getTrimmedText(phoneInput);
        final String password = getTrimmedText(passwordInput);
        final String confirmPassword = getTrimmedText(confirmPasswordInput);
        final boolean checked = termsCheckBox.isChecked();
        final boolean phoneValid = !phone.isEmpty() && countryPicker.isValidFullNumber();
        // Both sides are trimmed first, so "abc " and "abc" count as matching.
        final boolean passwordsMatch = !password.isEmpty() && password.equals(confirmPassword);
        boolean documentsReady;
        if ("nid".equals(documentType)) {
            documentsReady = (nidFrontBase64 != null && nidBackBase64 != null);
        } else if ("passport".equals(documentType)) {
            documentsReady = (passportBase64 != null);
        } else {
            documentsReady = (akamaBase64 != null);
        }
        final boolean allFilled = !name.isEmpty() && !email.isEmpty() && !phone.isEmpty() && !password.isEmpty() && !confirmPassword.isEmpty() && documentsReady && phoneValid && passwordsMatch && checked;
        // An error set by a validity or availability response blocks submit even when every value
        // is filled. Password fields are not checked here.
        final boolean noErrors = nameInput.getError() == null && emailInput.getError() == null && phoneInput.getError() == null;
        boolean enabled = allFilled && noErrors;
        submitButton.setEnabled(enabled);
    }

    /**
     * Returns "" for a null field or null text, so callers never need their own null checks.
     */
    public static String getTrimmedText(final TextInputEditText textInputEditText) {
        String trim;
        if (textInputEditText != null && textInputEditText.getText() != null) {
            trim = textInputEditText.getText().toString().trim();
        } else {
            trim = "";
        }
        return trim;
    }

    /**
     * Performs no validation, because callers pass already-checked values. The body always has the
     * seven base keys plus the image keys for docType, and an unknown docType adds no images. The
     * password is also given to the success handler. This request keeps Volley's default retry
     * policy, and errors go to RegisterCallback mode 0.
     */
    public final void submitRegistration(final String name, final String email, final String phone, final String password, final String docType,
                                    final String nidFront, final String nidBack, final String passportImage, final String akamaImage, final String country,
                                    final String address) throws JSONException {
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("name", name);
        jsonObject.put("email", email);
        jsonObject.put("phone", phone);
        jsonObject.put("documentType", docType);
        jsonObject.put("country", country);
        jsonObject.put("address", address);
        jsonObject.put("password", password);
        if ("nid".equals(docType)) {
            jsonObject.put("nidFront", nidFront);
            jsonObject.put("nidBack", nidBack);
        } else if ("passport".equals(docType)) {
            jsonObject.put("passportImage", passportImage);
        } else if ("akama".equals(docType)) {
            jsonObject.put("akamaImage", akamaImage);
        }
        AppRequestQueue.get(this).add(new RegisterRequest(this, registerUrl, jsonObject,
                new EventTask(6, this, password),
                new RegisterCallback(this, defaultValue)));
    }

    @SuppressLint({"StaticFieldLeak"})
    public class ImageProcessingTask extends AsyncTask {
        // Uses the same 1–4 slot numbering as selectedImageIndex.
        public final int imageIndex;

        public ImageProcessingTask(final int imageIndex) {
            this.imageIndex = imageIndex;
        }

        @Override
        public final Object doInBackground(final Object[] bitmaps) {
            // Only the first bitmap of the array is processed.
            final Bitmap bitmap = ((Bitmap[]) bitmaps)[0];
            final int width = bitmap.getWidth();
            final int height = bitmap.getHeight();
            // Scale so that the longer side becomes 1024 px.
            final float min = Math.min(1024.0f / width, 1024.0f / height);
            final Bitmap createScaledBitmap = Bitmap.createScaledBitmap(bitmap,
                    Math.round(width * min), Math.round(height * min), true);
            final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            createScaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
            // JPEG quality is 80. Flag 0 is Base64.DEFAULT, which inserts line breaks into the
            // encoded text.
            return android.util.Base64.encodeToString(byteArrayOutputStream.toByteArray(), 0);
        }

        @Override
        public final void onPostExecute(final Object result) {
            final String encoded = (String) result;
            if (imageIndex == 1) {
                nidFrontBase64 = encoded;
                // INVISIBLE hides the hint label while keeping its space, so the layout does not
                // shift.
                nidFrontLabel.setVisibility(View.INVISIBLE);
            } else if (imageIndex == 2) {
                nidBackBase64 = encoded;
                nidBackLabel.setVisibility(View.INVISIBLE);
            } else if (imageIndex == 3) {
                passportBase64 = encoded;
                passportLabel.setVisibility(View.INVISIBLE);
            } else if (imageIndex == 4) {
                akamaBase64 = encoded;
                akamaLabel.setVisibility(View.INVISIBLE);
            }
            // This recheck is what can enable submit once the last required image is encoded.
            updateSubmitState();
        }
    }

    /**
     * The slot is stored before the dialog opens, so the later onActivityResult knows where the
     * image goes. The two choices are handled by ChoiceListener mode 2.
     */
    public final void showImagePickerDialog(final int selectedImageIndex) {
        this.selectedImageIndex = selectedImageIndex;
        final MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(this);
        dialogBuilder.setTitle(2131951714);
        final String[] options = {getString(2131952056), getString(2131951717)};
        final ChoiceListener listener = new ChoiceListener(this, 2);
        dialogBuilder.setItems(options, listener);
        dialogBuilder.show();
    }

    /**
     * Exactly one section is visible for each of the three known types, and an unknown type hides
     * all three.
     */
    public final void updateDocumentLayouts() {
        nidLayout.setVisibility("nid".equals(documentType) ? View.VISIBLE : View.GONE);
        passportLayout.setVisibility("passport".equals(documentType) ? View.VISIBLE : View.GONE);
        akamaLayout.setVisibility("akama".equals(documentType) ? View.VISIBLE : View.GONE);
    }

    /**
     * Uses the same rule as LoginCallback.onValidityChanged: blank clears the error, and an
     * invalid number sets it. It does not refresh the submit button itself.
     */
    public final void validateNumber() {
        if (getTrimmedText(phoneInput).isEmpty()) {
            phoneInput.setError(null);
            return;
        }
        if (!countryPicker.isValidFullNumber()) {
            phoneInput.setError(getString(2131951834));
        } else {
            phoneInput.setError(null);
        }
    }
}
