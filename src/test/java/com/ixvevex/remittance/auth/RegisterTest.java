/*
 * Covers registration against the server: when submit becomes enabled, live checks for a taken
 * email or number, picking and encoding document images, turning a location fix into an address,
 * the permission and settings path, the order of submit checks, and what success and refusal show.
 * fill types every text field with a matching four-digit PIN and ticks the terms box, but sets no
 * image. Each test therefore sets the base64 fields itself or picks an image. The NID, passport
 * and akama sections follow the chosen document type, and submit needs that type's images.
 */
package com.ixvevex.remittance.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;

import com.ixvevex.remittance.AppTest;
import com.ixvevex.remittance.MainActivity;
import com.ixvevex.remittance.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends AppTest {

    private static RegisterActivity start() {
        return Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    /**
     * "2468" goes into both PIN fields so they match; the name is fixed, while email and phone
     * vary per test.
     */
    private static void fill(RegisterActivity reg, String email, String phone) {
        type(reg.nameInput, "New User");
        type(reg.emailInput, email);
        type(reg.phoneInput, phone);
        type(reg.passwordInput, "2468");
        type(reg.confirmPasswordInput, "2468");
        reg.termsCheckBox.setChecked(true);
    }

    private static void submitWithNid(RegisterActivity reg, String email, String phone) {
        fill(reg, email, phone);
        // Setting the base64 fields directly skips the image pickers.
        reg.nidFrontBase64 = "front";
        reg.nidBackBase64 = "back";
        reg.submitButton.performClick();
    }

    private static void chooseSource(int which) {
        // The source list's first item is "Take photo". Item 0 starts the camera and item 1 the
        // gallery.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Take photo", dialog.getListView().getAdapter().getItem(0));
        shadowOf(dialog).clickOnItem(which);
    }

    private static void grantLocation() {
        // Only fine location is granted, on the application, so screens built afterwards see it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
    }

    @Test
    public void submitWaitsForEveryFieldAndShowsTheChosenDocument() {
        RegisterActivity reg = start();
        assertFalse(reg.submitButton.isEnabled());
        assertEquals(View.VISIBLE, reg.nidLayout.getVisibility());
        fill(reg, "new@example.com", "1812345678");
        reg.nidFrontBase64 = "front";
        // Toggling the terms box with only the front image set must not enable submit.
        reg.termsCheckBox.setChecked(false);
        reg.termsCheckBox.setChecked(true);
        assertFalse(reg.submitButton.isEnabled());
        reg.nidBackBase64 = "back";
        // A confirm PIN one digit off keeps submit off until the two match again.
        type(reg.confirmPasswordInput, "2469");
        assertFalse(reg.submitButton.isEnabled());
        type(reg.confirmPasswordInput, "2468");
        // Once everything matches submit turns on, which the test waits for instead of asserting
        // at once.
        waitFor(reg.submitButton::isEnabled);
        reg.documentTypeGroup.check(R.id.rb_passport_o);
        assertEquals(View.GONE, reg.nidLayout.getVisibility());
        assertEquals(View.VISIBLE, reg.passportLayout.getVisibility());
        // Switching to passport hides the NID section and turns submit off again, since no
        // passport image is set.
        assertFalse(reg.submitButton.isEnabled());
        reg.documentTypeGroup.check(R.id.rb_akama_o);
        // The akama choice sets documentType to "akama" and swaps the passport section for the
        // akama one.
        assertEquals("akama", reg.documentType);
        assertEquals(View.VISIBLE, reg.akamaLayout.getVisibility());
        assertEquals(View.GONE, reg.passportLayout.getVisibility());
    }

    @Test
    public void takenEmailAndNumberShowTheServersMessage() {
        RegisterActivity reg = start();
        type(reg.emailInput, "demo@example.com");
        // The email is checked as it is typed. A taken address gets the server's message as its
        // error, and a free one clears it.
        waitFor(() -> reg.emailInput.getError() != null);
        assertEquals("This email is already registered", reg.emailInput.getError().toString());
        type(reg.emailInput, "free@example.com");
        waitFor(() -> reg.emailInput.getError() == null);
        type(reg.phoneInput, "1712345678");
        waitFor(() -> reg.phoneInput.getError() != null);
        assertEquals("This phone number is already registered", reg.phoneInput.getError().toString());
    }

    @Test
    public void pickedImagesAreScaledEncodedAndShown() throws Exception {
        RegisterActivity reg = start();
        ShadowActivity shadow = shadowOf(reg);
        fill(reg, "new@example.com", "1812345678");
        reg.nidBackBase64 = "back";
        reg.nidFrontImage.performClick();
        chooseSource(0);
        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera is asked for a result with request code 101, and its reply carries the bitmap
        // in the "data" extra.
        assertEquals(101, camera.requestCode);
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        shadow.receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        waitFor(() -> reg.nidFrontBase64 != null);
        byte[] jpeg = Base64.decode(reg.nidFrontBase64, Base64.DEFAULT);
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, size);
        // The 400 by 300 photo comes back as a 1024 by 768 JPEG: both sides are scaled by 2.56,
        // keeping the 4:3 shape.
        assertEquals(1024, size.outWidth);
        assertEquals(768, size.outHeight);
        // The label is made invisible rather than gone, so it still takes up its space in the
        // layout.
        assertEquals(View.INVISIBLE, reg.nidFrontLabel.getVisibility());
        assertNotNull(reg.nidFrontImage.getDrawable());
        // With both NID images set and every field filled, submit turns on.
        waitFor(reg.submitButton::isEnabled);

        reg.documentTypeGroup.check(R.id.rb_passport_o);
        reg.passportImage.performClick();
        chooseSource(1);
        ShadowActivity.IntentForResult gallery = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        assertEquals(102, gallery.requestCode);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(2048, 512, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The picked URI is backed by a 2048 by 512 PNG through the content resolver, so the
        // activity decodes actual image bytes.
        shadowOf(reg.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadow.receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        waitFor(() -> reg.passportBase64 != null);
        assertEquals(View.INVISIBLE, reg.passportLabel.getVisibility());
        // Picking the passport image leaves the NID back value untouched.
        assertEquals("back", reg.nidBackBase64);
    }

    @Test
    public void networkFixBecomesTheAddressUntilTheScreenCloses() {
        grantLocation();
        Address address = new Address(Locale.US);
        address.setAddressLine(0, "12 Road, Dhaka");
        address.setAdminArea("Dhaka Division");
        // TestGeocoder.addresses is set before the screen is built, and the fix below is expected
        // to resolve to this address.
        TestGeocoder.addresses = List.of(address);
        LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // Only the network provider is on, and the fix is simulated from that provider.
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        ActivityController<RegisterActivity> screen = Robolectric.buildActivity(RegisterActivity.class).setup();
        RegisterActivity reg = screen.get();
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(23.8);
        fix.setLongitude(90.4);
        shadowOf(reg.locationManager).simulateLocation(fix);
        waitFor(() -> reg.currentAddress != null);
        // The address line comes first, followed by the admin area in parentheses.
        assertEquals("12 Road, Dhaka(Dhaka Division)", reg.currentAddress);
        screen.destroy();
        // Destroying the screen removes its location listener.
        assertTrue(shadowOf(reg.locationManager).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void locationAsksForPermissionOrSettings() {
        RegisterActivity reg = start();
        // With no permission yet, the screen asks for it with request code 1.
        assertEquals(1, shadowOf(reg).getLastRequestedPermission().requestCode);
        grantLocation();
        // A result of 0 is PackageManager.PERMISSION_GRANTED, after which exactly one location
        // listener is registered.
        reg.onRequestPermissionsResult(1, new String[] {"android.permission.ACCESS_FINE_LOCATION"}, new int[] {0});
        assertEquals(1, shadowOf(reg.locationManager).getLocationUpdateListeners().size());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService("location");
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        RegisterActivity off = start();
        // With both providers off, a toast appears and the location settings screen is opened.
        assertEquals(off.getString(0x7f1301c6), ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(off).getNextStartedActivity().getAction());
    }

    @Test
    public void submitChecksRunInOrderAndStopAtTheFirst() {
        RegisterActivity reg = start();
        fill(reg, "bad-email", "17");
        // "bad-email" and "17" are both invalid, yet the first message is about the missing front
        // image. Each click shows only the first failing check, in the order front image, back
        // image, phone, email, PIN length, PIN match.
        reg.submitButton.performClick();
        assertEquals("NID front image is required.", ShadowToast.getTextOfLatestToast());
        reg.nidFrontBase64 = "front";
        reg.submitButton.performClick();
        assertEquals("NID back image is required.", ShadowToast.getTextOfLatestToast());
        reg.nidBackBase64 = "back";
        reg.submitButton.performClick();
        assertEquals(reg.getString(R.string.number_not), reg.phoneInput.getError().toString());
        type(reg.phoneInput, "1812345678");
        reg.submitButton.performClick();
        assertEquals("Invalid email address", reg.emailInput.getError().toString());
        type(reg.emailInput, "ok@example.com");
        type(reg.passwordInput, "12");
        reg.submitButton.performClick();
        assertEquals(reg.getString(R.string.pin_lenth_notice), reg.passwordInput.getError().toString());
        type(reg.passwordInput, "1234");
        reg.submitButton.performClick();
        assertEquals("PIN does not match", reg.confirmPasswordInput.getError().toString());
        // None of these failures shows the loading dialog.
        assertFalse(reg.loading.isShowing());
    }

    @Test
    public void goodFormRegistersSignsInAndOpensHome() {
        RegisterActivity reg = start();
        submitWithNid(reg, "new@example.com", "1812345678");
        // The loading dialog shows as soon as the valid form is sent.
        assertTrue(reg.loading.isShowing());
        waitFor(reg::isFinishing);
        assertFalse(reg.loading.isShowing());
        // After success the token, the PIN and the number are all saved, and home is started.
        assertFalse(reg.preferenceManager.getToken().isEmpty());
        assertEquals("2468", reg.preferenceManager.getPassword());
        assertEquals("1812345678", reg.preferenceManager.preferences.getString("auth_phone", null));
        assertEquals(MainActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusalsShowTheServersMessage() {
        RegisterActivity reg = start();
        submitWithNid(reg, "other@example.com", "1712345678");
        waitFor(reg.responseMsg::isShowing);
        // A taken phone number on submit gets the server's message in responseMsg.
        assertEquals("This phone number is already registered", reg.responseMsg.messageView.getText().toString());
        reg.responseMsg.dismiss();

        reg.documentTypeGroup.check(R.id.rb_passport_o);
        // With the passport type chosen and its image left empty, a new number gets past the taken
        // check. The refusal then arrives as a titled alert instead of through responseMsg.
        reg.passportBase64 = "";
        type(reg.phoneInput, "1912345678");
        reg.submitButton.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Document Image Error", shadowOf(alert).getTitle().toString());
        assertTrue(shadowOf(alert).getMessage().toString().contains("image"));
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> !alert.isShowing());
        // Confirming the alert closes it without opening responseMsg.
        assertFalse(reg.responseMsg.isShowing());
    }

    @Test
    public void countryChangeRevalidatesAndBackCloses() {
        RegisterActivity reg = start();
        type(reg.phoneInput, "1712345678");
        reg.countryPicker.performClick();
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        int saudi = 0;
        // Walks the country list to the first item starting with "Saudi Arabia"; getItem fails
        // past the end if no such item exists.
        while (!list.getListView().getAdapter().getItem(saudi).toString().startsWith("Saudi Arabia")) {
            saudi++;
        }
        shadowOf(list).clickOnItem(saudi);
        assertEquals("Saudi Arabia", reg.countryName);
        // Changing the country rechecks the number typed earlier, which is now rejected.
        assertEquals(reg.getString(R.string.number_not), reg.phoneInput.getError().toString());
        // Clicking the profile photo view finishes the screen.
        reg.profilePhoto.performClick();
        assertTrue(reg.isFinishing());
    }
}
