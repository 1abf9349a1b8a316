/*
 * A non-cancelable dialog built from the remittance_dialog layout, with a scrollable message and
 * an OK button that dismisses it. Its views are public fields, and they stay null until onCreate
 * runs.
 */
package com.ixvevex.remittance.extras;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Window;
import android.widget.TextView;

import com.ixvevex.remittance.R;

import java.util.Objects;

public class NoticeDialog extends Dialog {

    public static final int DEFAULT_VALUE = 0;
    public TextView okButton, messageView, footerView;



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.remittance_dialog);

        SharedPreferenceManager preferences = new SharedPreferenceManager(getContext());

        okButton = findViewById(R.id.ok_btn);
        messageView =findViewById( R.id.textView10 );
        footerView = findViewById( R.id.footer );
        // ScrollingMovementMethod lets long text scroll inside the TextView without a ScrollView
        // around it.
        messageView.setMovementMethod( new ScrollingMovementMethod());
        messageView.setVerticalScrollBarEnabled( true );

        okButton.setOnClickListener( v->{
            this.dismiss();
        });


        Window window = getWindow();
        // A transparent background leaves only the layout's own shape visible.
        Objects.requireNonNull(window).setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(android.R.color.transparent)));
        // Back and outside taps are ignored, which leaves the OK button to close the dialog.
        setCancelable(false);




    }

    public NoticeDialog(Context context) {
        super(context);
    }

    public interface DialogCallback {

    }





}
