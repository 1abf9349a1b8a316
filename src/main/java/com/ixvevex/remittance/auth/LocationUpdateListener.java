/*
 * Turns each location fix into one readable place string and stores it in
 * RegisterActivity.currentAddress. The string is built from the geocoder's first result. A failed
 * or empty lookup leaves the previous value in place.
 */
package com.ixvevex.remittance.auth;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

class LocationUpdateListener implements LocationListener {
    public final RegisterActivity activity;

    public LocationUpdateListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLocationChanged(Location location) {
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        RegisterActivity activity = this.activity;
        Geocoder geocoder = new Geocoder(activity, Locale.getDefault());
        try {
            // The lookup runs inside the location callback and asks for at most one result.
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                String addressLine = address.getAddressLine(0);
                String administrativeArea = address.getAdminArea();
                // Example: address line "A St 1" and area "North" give "A St 1(North)", with no
                // space before the parenthesis. A null part prints as "null".
                activity.currentAddress = addressLine + "(" + administrativeArea + ")";
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }
}
