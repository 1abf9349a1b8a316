package com.google.android.material.chip;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.ixvevex.remittance.auth.CheckedChangeForwarder;

/**
 * Stand-in for Material's Chip on the framework CheckBox. Field n is the chip's own checked
 * listener, reached through the CheckedChangeForwarder set on the CheckBox.
 */
public class Chip extends CheckBox {
    public CompoundButton.OnCheckedChangeListener n;

    public Chip(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnCheckedChangeListener(new CheckedChangeForwarder(this, 1));
    }

    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        n = listener;
    }
}
