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

import A3.t_2;
import A3.v_2;

/**
 * Stand-in for the CountryCodePicker widget, on libphonenumber. It shows the selected country's
 * calling code and opens a country list on a click; it watches the registered number field and
 * tells the validity listener when the number's validity changes.
 */
public class CountryCodePicker extends TextView {
    private static final PhoneNumberUtil UTIL = PhoneNumberUtil.getInstance();

    private String region = "US";
    private EditText numberField;
    private v_2 validityListener;
    private t_2 countryListener;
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

    public void setPhoneNumberValidityChangeListener(v_2 listener) {
        validityListener = listener;
    }

    public void setOnCountryChangeListener(t_2 listener) {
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
    public boolean d() {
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
        boolean valid = d();
        if (lastValid == null || lastValid != valid) {
            lastValid = valid;
            if (validityListener != null) {
                validityListener.a(valid);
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
        new AlertDialog.Builder(getContext()).setItems(names, (dialog, which) -> {
            selectRegion(codes.get(which));
            if (countryListener != null) {
                countryListener.b();
            }
        }).show();
    }

    private static String name(String code) {
        return new Locale("", code).getDisplayCountry(Locale.ENGLISH);
    }
}
