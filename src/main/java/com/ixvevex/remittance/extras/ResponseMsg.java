/*
 * Dialog whose layout is set in the constructor, so the title and message views exist from
 * creation; callers fill them with setContent and may call applyErrorStyle before showing it.
 */
package com.ixvevex.remittance.extras;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.ixvevex.remittance.R;

/**
 * Message dialog with a title, a message and an OK button that closes it.
 */
public class ResponseMsg extends Dialog {
    public final TextView titleView, messageView;

    public ResponseMsg(Context context) {
        super(context);
        setContentView(R.layout.response_msg);
        titleView = findViewById(R.id.response_title);
        messageView = findViewById(R.id.response_message);
        // OK only dismisses; nothing else runs.
        findViewById(R.id.response_ok).setOnClickListener(v -> dismiss());
    }

    public void setContent(String title, String message) {
        titleView.setText(title);
        messageView.setText(message);
    }

    /** Shows the title in red, as an error. */
    public void applyErrorStyle() {
        // Only the title colour changes, and it stays red through later setContent calls on the
        // same dialog.
        titleView.setTextColor(Color.RED);
    }
}
