/*
 * Routes a compound button's checked change by mode. Mode 0 asks a RegisterActivity target to
 * refresh its submit state, and any other mode hands the event to a Chip target's own listener.
 */
package com.ixvevex.remittance.auth;

import android.view.KeyEvent;
import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

public final class CheckedChangeForwarder implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final KeyEvent.Callback target;

    public CheckedChangeForwarder(KeyEvent.Callback callback, int mode) {
        this.mode = mode;
        this.target = callback;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        KeyEvent.Callback callback = this.target;
        switch (this.mode) {
            // Mode 0 needs a target that really is a RegisterActivity, because any other callback
            // type throws ClassCastException at the cast.
            case 0:
                int i = RegisterActivity.defaultValue;
                ((RegisterActivity) callback).updateSubmitState();
                break;
            default:
                Chip chip = (Chip) callback;
                CompoundButton.OnCheckedChangeListener onCheckedChangeListener = chip.n;
                // When the chip has no stored listener, the change is dropped.
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(compoundButton, isChecked);
                }
                break;
        }
    }
}
