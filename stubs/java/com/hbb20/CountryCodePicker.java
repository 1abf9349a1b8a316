package com.hbb20;

import android.app.AlertDialog;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Stand-in for the CountryCodePicker widget, on libphonenumber. It shows the selected country's
 * calling code and opens a country list on a click; it watches the registered number field and
 * tells the validity listener when the number's validity changes.
 */
public class CountryCodePicker extends TextView {
    private static final PhoneNumberUtil UTIL = PhoneNumberUtil.getInstance();

    private String region = "US";
    private EditText numberField;
    private PhoneNumberValidityChangeListener validityListener;
    private OnCountryChangeListener countryListener;
    private Boolean lastValid;

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        showRegion();
        setOnClickListener(v -> showCountryList());
    }

    public void setDefaultCountryUsingNameCode(String nameCode) {
        selectRegion(nameCode);
    }

    /** Takes the SIM's country, else the network's, when one is known. */
    public void setAutoDetectedCountry(boolean detect) {
        TelephonyManager telephony = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (!detect || telephony == null) {
            return;
        }
        // Only the SIM and the network are tried here; the library's default detection order also
        // falls back to the device locale.
        String iso = telephony.getSimCountryIso();
        if (iso == null || iso.isEmpty()) {
            iso = telephony.getNetworkCountryIso();
        }
        if (iso != null && UTIL.getSupportedRegions().contains(iso.toUpperCase(Locale.ROOT))) {
            selectRegion(iso);
        }
    }

    public void setEditText_registeredCarrierNumber(EditText field) {
        numberField = field;
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                reportValidity();
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    public void setPhoneNumberValidityChangeListener(PhoneNumberValidityChangeListener listener) {
        validityListener = listener;
    }

    public void setOnCountryChangeListener(OnCountryChangeListener listener) {
        countryListener = listener;
    }

    /** The country code followed by the national number, digits only. */
    public String getFullNumber() {
        Phonenumber.PhoneNumber number = parse();
        if (number != null) {
            return "" + number.getCountryCode() + number.getNationalNumber();
        }
        return UTIL.getCountryCodeForRegion(region) + typed().replaceAll("\\D", "");
    }

    /** Whether the typed number is valid for the selected country. */
    public boolean isValidFullNumber() {
        Phonenumber.PhoneNumber number = parse();
        return number != null && UTIL.isValidNumberForRegion(number, region);
    }

    public String getSelectedCountryName() {
        return new Locale("", region).getDisplayCountry(Locale.ENGLISH);
    }

    public String getSelectedCountryNameCode() {
        return region;
    }

    private String typed() {
        return numberField == null || numberField.getText() == null ? "" : numberField.getText().toString();
    }

    private Phonenumber.PhoneNumber parse() {
        try {
            return UTIL.parse(typed(), region);
        } catch (Exception e) {
            return null;
        }
    }

    private void selectRegion(String nameCode) {
        region = nameCode.toUpperCase(Locale.ROOT);
        showRegion();
        reportValidity();
    }

    private void showRegion() {
        setText("+" + UTIL.getCountryCodeForRegion(region) + " " + region);
    }

    private void reportValidity() {
        if (numberField == null) {
            return;
        }
        boolean valid = isValidFullNumber();
        if (lastValid == null || lastValid != valid) {
            lastValid = valid;
            if (validityListener != null) {
                validityListener.onValidityChanged(valid);
            }
        }
    }

    private void showCountryList() {
        ArrayList<String> codes = new ArrayList<>(UTIL.getSupportedRegions());
        codes.sort((x, y) -> name(x).compareTo(name(y)));
        String[] names = new String[codes.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = name(codes.get(i)) + " (+" + UTIL.getCountryCodeForRegion(codes.get(i)) + ")";
        }
        // A plain list with no search box or flags, unlike the library's own country dialog.
        new AlertDialog.Builder(getContext()).setItems(names, (dialog, which) -> {
            selectRegion(codes.get(which));
            if (countryListener != null) {
                countryListener.onCountrySelected();
            }
        }).show();
    }

    /** Told whether the registered number is valid, each time that changes. */
    public interface PhoneNumberValidityChangeListener {
        void onValidityChanged(boolean isValidNumber);
    }

    /** Told when the user picks another country. */
    public interface OnCountryChangeListener {
        void onCountrySelected();
    }

    private static String name(String code) {
        return new Locale("", code).getDisplayCountry(Locale.ENGLISH);
    }
}
