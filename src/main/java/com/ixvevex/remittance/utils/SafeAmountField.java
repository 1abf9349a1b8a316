/*
 * Static helpers for amount fields, one for input and one for display.
 */
package com.ixvevex.remittance.utils;

import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Locale;

/**
 * Amount fields: attach takes decimal amounts only; setAmount shows "amount currency", with the
 * amount to two decimals when it is a number, or its digits hidden when masked.
 */
public class SafeAmountField {

    public static void attach(EditText field) {
        field.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Accepts only digits and the dot.
        field.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
    }

    public static void setAmount(TextView view, String amount, String currency, boolean masked) {
        String shown;
        try {
            // Locale.US keeps a dot as the separator, with no grouping: "1234.5" gives "1234.50".
            shown = String.format(Locale.US, "%.2f", Double.parseDouble(amount));
        } catch (NumberFormatException | NullPointerException e) {
            // A non-number is shown as given, and null prints as "null".
            shown = String.valueOf(amount);
        }
        // Masking replaces every digit, so "12.50" becomes "**.**"; text with no digits is
        // unchanged.
        view.setText((masked ? shown.replaceAll("\\d", "*") : shown) + " " + currency);
    }
}
