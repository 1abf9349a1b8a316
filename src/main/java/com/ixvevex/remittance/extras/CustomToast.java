/*
 * Shows a short toast built from the custom_toast layout, with the message placed in its text
 * view.
 */
package com.ixvevex.remittance.extras;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvevex.remittance.R;

public class CustomToast {

    public static void showToast(Context context, String message) {
        LayoutInflater inflater = LayoutInflater.from( context );
        View layout = inflater.inflate( R.layout.custom_toast, null );
        TextView text = layout.findViewById( R.id.text );
        text.setText( message );

        Toast toast = new Toast( context );
        toast.setDuration( Toast.LENGTH_SHORT );
        toast.setView( layout );
        // Pins the toast to the top edge and stretches it across the screen width, with no offset.
        toast.setGravity( Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0 );
        toast.show();
    }
}
