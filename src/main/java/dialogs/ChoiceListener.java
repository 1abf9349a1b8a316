/*
 * Dialog button listener shared by two dialogs: the kind set at construction picks the branch, and
 * which is the tapped item or button.
 */
package dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import com.ixvevex.remittance.auth.LoginActivity;

/**
 * Kind 1 is the fingerprint prompt's negative button: back to PIN entry. Kind 2 is the image source
 * choice: 0 opens the camera (request 101), 1 the gallery (request 102).
 */
public final class ChoiceListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final int kind;

    public ChoiceListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Any kind other than 1 falls to the image branch, so kind 2 needs no case of its own.
        switch (kind) {
            case 1:
                ((LoginActivity) activity).passwordInput.requestFocus();
                return;
            default:
                // which 0 is the camera; any other value opens the gallery.
                if (which == 0) {
                    // The results come back to the activity's onActivityResult under request code
                    // 101 or 102.
                    activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 101);
                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    activity.startActivityForResult(intent, 102);
                }
        }
    }
}
